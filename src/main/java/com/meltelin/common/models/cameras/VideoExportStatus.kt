/*
 * A mutable record of one video export request, holding its camera, user, requested time window
 * and export state, that can be read from JSON and sent through an Android Parcel. writeToParcel
 * and Creator.createFromParcel must agree field by field on order and encoding. Nullable values
 * carry a leading int flag, and booleans travel as ints.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoExportStatus(
    var cacheId: String = "",
    var cameraId: String = "",
    var downloaded: Boolean? = false,
    var endAfter: Long = 0,
    var startBefore: Long = 0,
    var timeExported: Long? = 0,
    var timeRequested: Long = 0,
    var userId: String = "",
    var public: Boolean = false,
    /** ID of the videoExport request. */
    var videoExportId: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(cacheId)
            writeString(cameraId)
            // Copied to a local so the null check smart-casts, since a mutable property cannot be
            // smart-cast.
            val finalDownloaded = downloaded
            if (finalDownloaded != null) {
                // Flag 1 means a value follows: true writes 1 then 1, false writes 1 then 0, and
                // null writes a single 0 with nothing after it.
                writeInt(1)
                val downloadedInt = if (finalDownloaded) 1 else 0
                writeInt(downloadedInt)
            } else {
                writeInt(0)
            }
            writeLong(endAfter)
            writeLong(startBefore)
            val finalTimeExported = timeExported
            if (finalTimeExported != null) {
                writeInt(1)
                writeLong(finalTimeExported)
            } else {
                writeInt(0)
            }
            writeLong(timeRequested)
            writeString(userId)
            val publicInt = if (this@VideoExportStatus.public) 1 else 0
            writeInt(publicInt)
            writeString(videoExportId)
        }


    class Creator : Parcelable.Creator<VideoExportStatus> {
        override fun newArray(size: Int) = arrayOfNulls<VideoExportStatus>(size)
        /**
         * The arguments are positional, so they must follow both the constructor's parameter order
         * and the write order above. The !! on strings holds because writeToParcel only writes
         * non-null strings.
         */
        override fun createFromParcel(parcel: Parcel) =
            VideoExportStatus(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoExportStatus> = Creator()
    }
}
