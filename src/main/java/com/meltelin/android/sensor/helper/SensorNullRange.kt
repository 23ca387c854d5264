/*
 * Parcelable bounds where either side may be null, meaning absent.
 */
package com.meltelin.android.sensor.helper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SensorNullRange(val lowerBound: Double?, val upperBound: Double?) :
    Parcelable
