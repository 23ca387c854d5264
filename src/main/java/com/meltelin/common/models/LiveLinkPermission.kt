/*
 * Holds a camera id, a permission flag and a creation time, and writes them to an Android Parcel
 * and reads them back in the same order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable

data class LiveLinkPermission(
    val cameraId: String,
    val hasPermission: Boolean,
    val creationTime: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeInt(if (hasPermission) 1 else 0)
        parcel.writeLong(creationTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveLinkPermission> {
        override fun createFromParcel(parcel: Parcel): LiveLinkPermission {
            // Reads in write order: the string, then the int as the flag, then the long; any
            // nonzero int counts as true.
            return LiveLinkPermission(parcel.readString()!!, parcel.readInt() != 0, parcel.readLong())
        }

        override fun newArray(size: Int): Array<LiveLinkPermission?> {
            return arrayOfNulls(size)
        }
    }
}
