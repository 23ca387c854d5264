/*
 * Carries a network type and a connected flag between Android components as a Parcelable. The enum
 * is written by name and the flag as an int.
 */
package com.meltelin.core_infra.network

import android.os.Parcel
import android.os.Parcelable

data class ConnectivityState(
    val type: NetworkType,
    val connected: Boolean
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes: the name string first, then the int, where
     * any non-zero value means connected.
     */
    private constructor(parcel: Parcel) : this(
        NetworkType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(if (connected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConnectivityState> {
        override fun createFromParcel(parcel: Parcel): ConnectivityState {
            return ConnectivityState(parcel)
        }

        override fun newArray(size: Int): Array<ConnectivityState?> {
            return arrayOfNulls(size)
        }
    }
}
