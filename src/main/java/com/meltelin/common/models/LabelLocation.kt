package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Location information for a label.
 *
 * @property latitude Latitude location of the label
 * @property longitude Longitude location of the label
 */
@JsonClass(generateAdapter = true)
data class LabelLocation (
    @Json(name = "lat") val latitude: Double = 0.0,
    @Json(name = "lng") val longitude: Double = 0.0,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Latitude is written first, then longitude, matching the order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LabelLocation> {
            // Kotlin evaluates arguments left to right, so the first readDouble fills latitude.
            override fun createFromParcel(parcel: Parcel) : LabelLocation =
                LabelLocation(parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int): Array<LabelLocation?> = Array(size) { null }
        }
    }
}
