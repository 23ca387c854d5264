/*
 * Parcelable marker type with no fields. Writing stores a single int 1, and reading turns that int
 * back into a fresh instance, or into null when it is 0. The static CREATOR field gives the
 * Android Parcel machinery access to the reader.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class SensorDecommissionResponse : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This int is the whole parcel payload and is the value createFromParcel checks.
        parcel.writeInt(1)
    }

    public class Creator : Parcelable.Creator<SensorDecommissionResponse> {
        override fun createFromParcel(parcel: Parcel): SensorDecommissionResponse? {
            if (parcel.readInt() != 0) {
                return SensorDecommissionResponse()
            } else {
                return null
            }
        }

        override fun newArray(size: Int): Array<SensorDecommissionResponse?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensorDecommissionResponse> = Creator()
    }
}
