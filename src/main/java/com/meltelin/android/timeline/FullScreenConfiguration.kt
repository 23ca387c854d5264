/*
 * Packs everything a full-screen timeline screen needs into a Parcelable: the camera, portrait and
 * landscape widths, the starting timestamp, player settings, the archive day range and the archive
 * flags. writeToParcel writes the fields in declaration order. CREATOR reads them back in exactly
 * that order. The nested camera and player objects are handled by their own parcel code.
 */
package com.meltelin.android.timeline

import android.os.Parcel
import android.os.Parcelable

data class FullScreenConfiguration(
        val cameraInfo: CameraInfo,
        val screenWidth: Int,
        val screenWidthLandscape: Int,
        val initialTimestamp: Long,
        val id: Int,
        val playerConfiguration: TimelinePlayerConfiguration,
        val oldestDayTimeSec: Long,
        val newestDayTimeSec: Long,
        val startForArchive: Boolean = false,
        val controllerTag: String? = null,
        var supportArchive: Boolean = true) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Nested objects are written inline with no type marker, so the reader must call the
		// matching CREATOR directly at this same position.
		cameraInfo.writeToParcel(parcel, 0)
		parcel.writeInt(screenWidth)
		parcel.writeInt(screenWidthLandscape)
		parcel.writeLong(initialTimestamp)
		parcel.writeInt(id)
		playerConfiguration.writeToParcel(parcel, 0)
		parcel.writeLong(oldestDayTimeSec)
		parcel.writeLong(newestDayTimeSec)
		// Booleans travel as ints, 1 or 0, and the reader treats any nonzero value as true.
		parcel.writeInt(if (startForArchive) 1 else 0)
		// writeString accepts null, so a missing controllerTag reads back as null.
		parcel.writeString(controllerTag)
		parcel.writeInt(if (supportArchive) 1 else 0)
	}

	companion object {
		@JvmField
        val CREATOR: Parcelable.Creator<FullScreenConfiguration> = object : Parcelable.Creator<FullScreenConfiguration> {
			override fun createFromParcel(parcel: Parcel): FullScreenConfiguration {
				// Arguments are read positionally and must follow the write order exactly, or
				// values land in the wrong fields.
				return FullScreenConfiguration(
					CameraInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    TimelinePlayerConfiguration.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0
				)
			}

			override fun newArray(size: Int): Array<FullScreenConfiguration?> {
				return arrayOfNulls(size)
			}
		}
	}
}
