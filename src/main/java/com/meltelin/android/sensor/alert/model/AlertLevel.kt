/*
 * An alert level with range and label strings, a colour, and numeric bounds. High comes before low
 * in the constructor.
 */
package com.meltelin.android.sensor.alert.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

data class AlertLevel(
    @StringRes val rangeStringRes: Int, @StringRes val textStringRes: Int,
    @ColorRes val colorRes: Int, val rangeHigh: Double, val rangeLow: Double
)
