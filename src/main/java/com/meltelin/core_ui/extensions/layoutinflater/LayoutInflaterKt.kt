/*
 * Inflates a layout resource on its own, with no parent view.
 */
package com.meltelin.core_ui.extensions.layoutinflater

import android.view.LayoutInflater
import android.view.View

fun LayoutInflater.inflate(resource: Int): View = inflate(resource, null)
