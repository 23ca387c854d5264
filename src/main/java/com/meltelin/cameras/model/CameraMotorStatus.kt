/*
 * Holds one camera's motor snapshot (cameraId, creationTime, focus, piris, zoom and a nested
 * Motors) as a Moshi JSON model that can also travel through an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and the nested Motors
 * is written and read in place through its own CREATOR.
 */
package com.meltelin.cameras.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraMotorStatus(
        var cameraId: String = "",
        var creationTime: Long = -1L,
        val focus: Int = -1,
        val piris: Int = -1,
        val zoom: Int = -1,
        val motors: Motors
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; changing one order without the other shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            Motors.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeLong(creationTime)
        parcel.writeInt(focus)
        parcel.writeInt(piris)
        parcel.writeInt(zoom)
        // Motors is written last because the Parcel constructor reads it last.
        motors.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraMotorStatus> {
        override fun createFromParcel(parcel: Parcel): CameraMotorStatus {
            return CameraMotorStatus(parcel)
        }

        override fun newArray(size: Int): Array<CameraMotorStatus?> {
            return arrayOfNulls(size)
        }
    }
}
