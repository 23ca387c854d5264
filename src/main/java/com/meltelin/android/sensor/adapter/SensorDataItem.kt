/*
 * Sealed base type for sensor rows bound through ViewBinding T.
 */
package com.meltelin.android.sensor.adapter

import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

sealed class SensorDataItem<T : ViewBinding> : BindableItem<T>()
