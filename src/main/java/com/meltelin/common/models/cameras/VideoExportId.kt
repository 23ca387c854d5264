/*
 * Wraps a single video export id so it can be read from JSON by its generated adapter and passed
 * in a Parcel. The parcel holds just that one string, and a null there throws on reading.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoExportId(val videoExportId: String = "") : Parcelable {
    constructor(parcel: Parcel) : this(
        videoExportId = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoExportId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoExportId> {
        override fun createFromParcel(parcel: Parcel) = VideoExportId(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VideoExportId?>(size)
    }
}
