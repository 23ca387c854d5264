/*
 * Holds one archive thumbnail entry: its image location, caption and notes, footage timing, export
 * status, and the export and camera it belongs to. It can be sent through a Parcel: writeToParcel
 * writes the fields in a fixed order and the nested Creator reads them back in that same order.
 * The companion object supplies comparators for sorting lists of entries by archive date, footage
 * date, camera name or location.
 */
package com.meltelin.android.archive.adapter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.VideoExport
import com.meltelin.core_infra.network.NetworkUtil
import kotlin.comparisons.compareBy
import kotlin.comparisons.compareByDescending

/**
 * notesText and editable are var, so they can change after construction.
 */
data class ArchiveThumbnailItem(
    private val imgUri: Uri,
    val captionText: String?,
    val linkText: String?,
    val hideLinkText: Boolean,
    var notesText: String?,
    val timeRequested: Long,
    val timestamp: Long, // start timestamp of the footage
    val cameraName: String,
    val duration: Long,
    val inProgress: Boolean, // true if the clip is still exporting
    val failed: Boolean, // true if the clip has failed
    val export: VideoExport,
    val camera: Camera,
    var editable: Boolean = true,
    val isPublic: Boolean = false,
    val isSelected: Boolean = false
) : ArchiveItem(0), Parcelable {

    val imageUri: Uri
        /**
         * Returns the thumbnail image's [Uri].
         * @return The [Uri] of the thumbnail image.
         */
        get() = imgUri

    /**
     * A new GlideUrl is built on every read rather than cached, so each access calls NetworkUtil
     * again.
     */
    val imageUrl: GlideUrl
        /**
         * Returns a [GlideUrl] which encapsulates the thumbnail url and the headers that must be sent with it.
         * @return The [GlideUrl] of the thumbnail image, with associated headers embedded.
         */
        get() = NetworkUtil.getGlideUrlWithHeaders(imgUri)

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in Creator.createFromParcel field for field.
     * Inserting, removing or reordering one side alone shifts every later value into the wrong
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(imgUri, flags)
        writeString(captionText)
        writeString(linkText)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        writeInt(if (hideLinkText) 1 else 0)
        writeString(notesText)
        writeLong(timeRequested)
        writeLong(timestamp)
        writeString(cameraName)
        writeLong(duration)
        writeInt(if (inProgress) 1 else 0)
        writeInt(if (failed) 1 else 0)
        writeParcelable(export, flags)
        writeParcelable(camera, flags)
        writeInt(if (editable) 1 else 0)
        writeInt(if (isPublic) 1 else 0)
        writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<ArchiveThumbnailItem> {
        /**
         * The non-null asserts on imgUri, cameraName, export and camera hold for parcels written
         * by writeToParcel, because those fields are non-null when written.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ArchiveThumbnailItem(
                readParcelable<Uri>(ArchiveThumbnailItem::class.java.classLoader)!!,
                readString(),
                readString(),
                readInt() != 0,
                readString(),
                readLong(),
                readLong(),
                readString()!!,
                readLong(),
                readInt() != 0,
                readInt() != 0,
                readParcelable<VideoExport>(ArchiveThumbnailItem::class.java.classLoader)!!,
                readParcelable<Camera>(ArchiveThumbnailItem::class.java.classLoader)!!,
                readInt() != 0,
                readInt() != 0,
                readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<ArchiveThumbnailItem?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Ties on timeRequested fall back to cameraName. For example, two entries with the same
         * request time sort by camera name, so "Gate" comes before "Lobby".
         */
        val dateArchivedAscComparator: Comparator<ArchiveThumbnailItem> =
            compareBy<ArchiveThumbnailItem> { it.timeRequested }.thenBy { it.cameraName }

        /**
         * Both keys are descending, so this gives exactly the reverse of the ascending order.
         */
        val dateArchivedDescComparator: Comparator<ArchiveThumbnailItem> =
            compareByDescending<ArchiveThumbnailItem> { it.timeRequested }.thenByDescending { it.cameraName }

        /**
         * When footage start times are equal, the shorter clip comes first, then the clips are
         * ordered by camera name.
         */
        val dateOfFootageAscComparator: Comparator<ArchiveThumbnailItem> =
            compareBy<ArchiveThumbnailItem> { it.timestamp }.thenBy { it.duration }
                .thenBy { it.cameraName }

        val dateOfFootageDescComparator: Comparator<ArchiveThumbnailItem> =
            compareByDescending<ArchiveThumbnailItem> { it.timestamp }.thenByDescending { it.duration }
                .thenByDescending { it.cameraName }

        /**
         * There is no tie-break here, so entries from the same camera compare as equal.
         */
        val cameraNameAscComparator: Comparator<ArchiveThumbnailItem> =
            compareBy<ArchiveThumbnailItem> { it.cameraName }

        val cameraNameDescComparator: Comparator<ArchiveThumbnailItem> =
            compareByDescending<ArchiveThumbnailItem> { it.cameraName }

        /**
         * Sorts by the camera's location label, then by camera name within one location.
         */
        val locationOfFootageAscComparator: Comparator<ArchiveThumbnailItem> =
            compareBy<ArchiveThumbnailItem> { it.camera.location.label }.thenBy { it.cameraName }

        val locationOfFootageDescComparator: Comparator<ArchiveThumbnailItem> =
            compareByDescending<ArchiveThumbnailItem> { it.camera.location.label }.thenByDescending { it.cameraName }

        @JvmField
        val CREATOR: Parcelable.Creator<ArchiveThumbnailItem> = Creator()
    }
}
