/*
 * Gives the dial rows one sealed base, so only subclasses in this package and module can extend
 * it.
 */
package com.meltelin.android.sensor.alert.view

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

sealed class VerticalDialItem<T: ViewBinding> : BindableItem<T>()
