/*
 * Wraps a single long, now, which defaults to zero; it can be read from JSON through a generated
 * Moshi adapter and sent through a Parcel.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Data class for containing local camera auth response.
 */
@JsonClass(generateAdapter = true)
data class LocalCameraAuthResponseModel(val now: Long = 0): Parcelable {
        /**
         * Zero, because the parcelled content holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(now)
        }
        companion object CREATOR : Parcelable.Creator<LocalCameraAuthResponseModel> {
                override fun createFromParcel(source: Parcel): LocalCameraAuthResponseModel {
                        // Reads back the single long that writeToParcel wrote, so nothing else may
                        // be written before it.
                        return LocalCameraAuthResponseModel(source.readLong())
                }
                override fun newArray(size: Int): Array<LocalCameraAuthResponseModel?> {
                        return Array(size) { null }
                }
        }
}
