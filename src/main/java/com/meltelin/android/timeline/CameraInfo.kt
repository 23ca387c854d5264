/*
 * Carries a camera, its time zone, the player's start-mode flags and a start/end timestamp pair,
 * which default to -1. It is hand-written as Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. Booleans travel as
 * 1/0 ints.
 */
package com.meltelin.android.timeline

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.cameras.Camera
import org.threeten.bp.ZoneId

/**
 * Information used by camera player
 */
data class CameraInfo(
    val camera: Camera,
    val timeZone: ZoneId,
    val startLive: Boolean = false,
    val startHistory: Boolean = false,
    val startArchive: Boolean = false,
    val dynamicHistory: Boolean = false,
    val dynamicHistoryStartWithTimestamps: Boolean = false,
    val isLive: Boolean = false,
    val startTimestamp: Long = -1,
    val endTimestamp: Long = -1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here needs a matching read at the same position in createFromParcel, or
     * every later field is read wrongly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(camera, flags)
        dest.writeSerializable(timeZone)
        dest.writeInt(if (startLive) 1 else 0)
        dest.writeInt(if (startHistory) 1 else 0)
        dest.writeInt(if (startArchive) 1 else 0)
        dest.writeInt(if (dynamicHistory) 1 else 0)
        dest.writeInt(if (dynamicHistoryStartWithTimestamps) 1 else 0)
        dest.writeInt(if (isLive) 1 else 0)
        dest.writeLong(startTimestamp)
        dest.writeLong(endTimestamp)
    }

    class Creator : Parcelable.Creator<CameraInfo> {
        override fun createFromParcel(`in`: Parcel): CameraInfo {
            // Any nonzero int reads back as true. The camera is forced non-null with !!, so a null
            // parcelable throws here.
            return CameraInfo(
                camera = `in`.readParcelable(CameraInfo::class.java.classLoader)!!,
                timeZone = `in`.readSerializable() as ZoneId,
                startLive = `in`.readInt() != 0,
                startHistory = `in`.readInt() != 0,
                startArchive = `in`.readInt() != 0,
                dynamicHistory = `in`.readInt() != 0,
                dynamicHistoryStartWithTimestamps = `in`.readInt() != 0,
                isLive = `in`.readInt() != 0,
                startTimestamp = `in`.readLong(),
                endTimestamp = `in`.readLong()
            )
        }

        override fun newArray(size: Int): Array<CameraInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraInfo> = Creator()
    }
}
