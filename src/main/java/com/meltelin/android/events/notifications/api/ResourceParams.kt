/*
 * Holds the identifiers for one notification resource: a camera, a hyperzoom index, a millisecond
 * timestamp and a blob location. It moves across Parcels through CREATOR and writeToParcel, and to
 * and from JSON through the generated Moshi adapter.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceParams(val cameraId: String = "",
                          val hyperzoomIndex: Int = -1,
                          val tsMs: Long = -1,
                          val blobLocation: String = ""): Parcelable {
    companion object CREATOR : Parcelable.Creator<ResourceParams> {
        /**
         * Reads the four values in the order writeToParcel writes them: string, int, long, string.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ResourceParams(
                readString(),
                readInt(),
                readLong(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<ResourceParams?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(cameraId)
        writeInt(hyperzoomIndex)
        writeLong(tsMs)
        writeString(blobLocation)
    }
}
