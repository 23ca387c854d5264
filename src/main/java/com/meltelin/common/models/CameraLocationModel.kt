/*
 * Describes a camera's placement as an id, a label, a latitude, a longitude and an angle, and
 * every field except cameraId has a default. JSON stores the coordinates under the keys lat and
 * lon. The model is written to and read from a Parcel in one fixed field order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraLocationModel(
        @Json(name = "cameraId")
        val cameraId: String,
        @Json(name = "label")
        val label: String = "",
        @Json(name = "lat")
        val latitude: Double = 0.0,
        @Json(name = "lon")
        val longitude: Double = 0.0,
        @Json(name = "angle")
        val angle: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The five writes must stay in the same order as the reads in createFromParcel, because a
        // Parcel carries no field names.
        parcel.writeString(cameraId)
        parcel.writeString(label)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(angle)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CameraLocationModel> {
        override fun createFromParcel(`in`: Parcel): CameraLocationModel {
            return CameraLocationModel(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readDouble(),
                    `in`.readDouble(),
                    `in`.readDouble())
        }

        override fun newArray(size: Int): Array<CameraLocationModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraLocationModel> = Creator()
    }

    override fun toString(): String {
        return "CameraLocationModel(cameraId=$cameraId, label=$label, latitude=$latitude, longitude=$longitude, angle=$angle)"
    }


}
