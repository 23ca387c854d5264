/*
 * Groups the focus, piris and zoom motor readings and parcels them by delegating to MotorValues,
 * so the parcel holds nine ints in a row with no field markers.
 */
package com.meltelin.cameras.model

import android.os.Parcel
import android.os.Parcelable

data class Motors (val focus: MotorValues = MotorValues(), val piris: MotorValues = MotorValues(), val zoom: MotorValues = MotorValues()) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Motors> {
            override fun createFromParcel(parcel: Parcel): Motors {
                // Each MotorValues read consumes three ints, so these calls must keep the focus,
                // piris, zoom order used by writeToParcel or values land in the wrong motor.
                return Motors(
                    MotorValues.CREATOR.createFromParcel(parcel),
                    MotorValues.CREATOR.createFromParcel(parcel),
                    MotorValues.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Motors?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        focus.writeToParcel(dest, 0)
        piris.writeToParcel(dest, 0)
        zoom.writeToParcel(dest, 0)
    }
}
