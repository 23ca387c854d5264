/*
 * Parcelable holder for a camera group id, with a Moshi adapter generated for JSON conversion.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SensorCameraGroup(
    val cameraGroupId: String
) : Parcelable
