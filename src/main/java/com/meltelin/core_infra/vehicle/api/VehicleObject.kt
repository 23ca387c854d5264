/*
 * Vehicle record read and written as JSON through Moshi and passed as a Parcelable; all seven
 * fields are non-null.
 */
package com.meltelin.core_infra.vehicle.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VehicleObject(
    val cameraId: String,
    val color: String,
    val colorConfidence: Double,
    val location: String,
    val timeMsVehicleId: String,
    val timeSec: Long,
    val vehicleType: String
): Parcelable
