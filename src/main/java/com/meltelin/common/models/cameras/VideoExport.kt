/*
 * Holds one exported video clip record: the camera it came from, its time bounds, a status and a
 * label, and the export's own id. The record can be filtered by text and passed between Android
 * components in a Parcel. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. JSON conversion is done by a
 * separate generated adapter, which the annotation enables.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.common.AppState

@JsonClass(generateAdapter = true)
data class VideoExport(
    var cameraId: String = "",
    var canceled: Boolean? = false,
    var endAfter: Long = 0L,
    var label: String? = "",
    var startBefore: Long = 0L,
    var status: String = "",
    var timeExported: Long = 0L,
    var videoExportId: String = ""
) : Parcelable {
    /**
     * Reads back what writeToParcel wrote. For canceled, a leading 0 means null; otherwise the
     * next int gives the value. A null cameraId, status or videoExportId in the parcel throws at
     * the !! checks.
     */
    constructor(parcel: Parcel) : this(
        cameraId = parcel.readString()!!,
        canceled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        endAfter = parcel.readLong(),
        label = parcel.readString(),
        startBefore = parcel.readLong(),
        status = parcel.readString()!!,
        timeExported = parcel.readLong(),
        videoExportId = parcel.readString()!!
    )

    /**
     * A null or blank query matches everything. Otherwise the record matches when the label, or
     * the name of the camera found by cameraId, contains the query. For example, label "Front
     * gate" with query "gate" gives true. A camera that cannot be found counts as no match.
     */
    fun contains(string: String?, ignoreCase: Boolean = false): Boolean {
        if (string.isNullOrBlank()) {
            return true
        }

        return label?.contains(string, ignoreCase) == true ||
                AppState.getCameraById(cameraId)?.name?.contains(string, ignoreCase) == true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        // A presence flag precedes the nullable value.
        val canceled = canceled
        if (canceled != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canceled) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(endAfter)
        parcel.writeString(label)
        parcel.writeLong(startBefore)
        parcel.writeString(status)
        parcel.writeLong(timeExported)
        parcel.writeString(videoExportId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoExport> {
        override fun createFromParcel(parcel: Parcel) = VideoExport(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VideoExport?>(size)
    }
}
