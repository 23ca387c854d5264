/*
 * Holds three integer readings for one motor, each defaulting to -1 when not given, and flattens
 * them into an Android Parcel as three ints that the creator reads back.
 */
package com.meltelin.cameras.model

import android.os.Parcel
import android.os.Parcelable

data class MotorValues(val high: Int = -1, val low: Int = -1, val value: Int = -1) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MotorValues> {
            override fun createFromParcel(parcel: Parcel): MotorValues {
                // Reads in the same order writeToParcel writes: high, low, value; reordering
                // either side silently swaps fields.
                return MotorValues(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MotorValues?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(high)
        dest.writeInt(low)
        dest.writeInt(value)
    }
}
