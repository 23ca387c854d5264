/*
 * Shortcut that gives any view binding the context of its root view.
 */
package com.meltelin.core_ui.viewbinding

import android.content.Context
import androidx.viewbinding.ViewBinding

fun ViewBinding.requireContext(): Context = root.context
