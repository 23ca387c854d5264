/*
 * Holds a pair of byte counts, needed and total, that can be read from JSON and passed through an
 * Android Parcel; both counts default to zero.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoExportSize(
    val neededBytes: Long = 0,
    val totalBytes: Long = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeLong(neededBytes)
            writeLong(totalBytes)
        }

    class Creator : Parcelable.Creator<VideoExportSize> {
        override fun newArray(size: Int): Array<VideoExportSize?> = arrayOfNulls(size)
        /**
         * Reads the two longs in the same order writeToParcel wrote them; swapping either side
         * would mix up the counts.
         */
        override fun createFromParcel(parcel: Parcel) =
            VideoExportSize(
                neededBytes = parcel.readLong(),
                totalBytes = parcel.readLong())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoExportSize> = Creator()
    }
}
