/*
 * Parcelable pair of required Double bounds; their order is not checked.
 */
package com.meltelin.android.sensor.helper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SensorRange(val lowerBound: Double, val upperBound: Double) :
    Parcelable
