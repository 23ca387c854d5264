/*
 * Carries the settings a timeline player starts with and flattens them into a Parcel so they can
 * be passed between Android components. writeToParcel writes every field in a fixed order:
 * booleans as 1 or 0 ints, the optional overlay model behind a presence flag, and the mode by its
 * enum name. createFromParcel reads them back in exactly that order. Any field added, removed or
 * reordered must change both methods together, or every later value is read from the wrong slot.
 */
package com.meltelin.android.timeline

import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable

import com.meltelin.android.archive.data.ArchiveCreateModel

data class TimelinePlayerConfiguration(
    val screenWidth: Int,
    val screenWidthLandscape: Int,
    val startHidden: Boolean,
    val hiddenPercentage: Float,
    val startPlayback: Boolean = false,
    val orientation: Int = Configuration.ORIENTATION_PORTRAIT,
    val clearImageOnClean: Boolean = true,
    val liveOnlyMode: Boolean = false,
    val timelineRangeOverlayModel: ArchiveCreateModel? = null,
    val showCameraStatus: Boolean = true,
    val roundStartToNearestHour: Boolean = true,
    val timelineMode: TimelineMode = TimelineMode.DEFAULT,
    val disableDayPicker: Boolean = false,
    val hasCrossCameraMode: Boolean = false,
    val lastSelectedCrossCamIndex: Int = -1,
    val shiftAudioButtonWithTimeline: Boolean = false,
    val controllerTag: String? = null,
    val crossCameraOnlyMode: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(screenWidth)
        parcel.writeInt(screenWidthLandscape)
        parcel.writeInt(if (startHidden) 1 else 0)
        parcel.writeFloat(hiddenPercentage)
        parcel.writeInt(if (startPlayback) 1 else 0)
        parcel.writeInt(orientation)
        parcel.writeInt(if (clearImageOnClean) 1 else 0)
        parcel.writeInt(if (liveOnlyMode) 1 else 0)
        // A leading 1 or 0 tells the reader whether the model's own fields follow, since a null
        // cannot be written in their place.
        if (timelineRangeOverlayModel != null) {
            parcel.writeInt(1)
            timelineRangeOverlayModel.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (showCameraStatus) 1 else 0)
        parcel.writeInt(if (roundStartToNearestHour) 1 else 0)
        // Stored by name, so createFromParcel's valueOf throws if the name no longer matches a
        // TimelineMode constant.
        parcel.writeString(timelineMode.name)
        parcel.writeInt(if (disableDayPicker) 1 else 0)
        parcel.writeInt(if (hasCrossCameraMode) 1 else 0)
        // Written as a raw int, so the default of -1 round-trips unchanged.
        parcel.writeInt(lastSelectedCrossCamIndex)
        parcel.writeInt(if (shiftAudioButtonWithTimeline) 1 else 0)
        // May be null, since Parcel.writeString accepts null and readString returns it as null.
        parcel.writeString(controllerTag)
        parcel.writeInt(if (crossCameraOnlyMode) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TimelinePlayerConfiguration> {
        override fun createFromParcel(parcel: Parcel): TimelinePlayerConfiguration {
            return TimelinePlayerConfiguration(
                screenWidth = parcel.readInt(),
                screenWidthLandscape = parcel.readInt(),
                startHidden = parcel.readInt() != 0,
                hiddenPercentage = parcel.readFloat(),
                startPlayback = parcel.readInt() != 0,
                orientation = parcel.readInt(),
                clearImageOnClean = parcel.readInt() != 0,
                liveOnlyMode = parcel.readInt() != 0,
                timelineRangeOverlayModel = if (parcel.readInt() != 0) {
                    ArchiveCreateModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                showCameraStatus = parcel.readInt() != 0,
                roundStartToNearestHour = parcel.readInt() != 0,
                timelineMode = TimelineMode.valueOf(parcel.readString()!!),
                disableDayPicker = parcel.readInt() != 0,
                hasCrossCameraMode = parcel.readInt() != 0,
                lastSelectedCrossCamIndex = parcel.readInt(),
                shiftAudioButtonWithTimeline = parcel.readInt() != 0,
                controllerTag = parcel.readString(),
                crossCameraOnlyMode = parcel.readInt() != 0
            )
        }

        /**
         * Elements start as null until they are filled.
         */
        override fun newArray(size: Int): Array<TimelinePlayerConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
