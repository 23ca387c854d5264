/*
 * Represents a patch response that carries no fields. Parceling writes only a presence marker, and
 * its Creator turns a marker of 0 into null.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SensorPatchResponse() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Marker that an instance is present
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SensorPatchResponse> {
        override fun createFromParcel(parcel: Parcel): SensorPatchResponse? {
            // writeToParcel always writes 1, so a round trip through this class always gives back
            // a fresh instance.
            return if (parcel.readInt() != 0) SensorPatchResponse() else null
        }

        override fun newArray(size: Int): Array<SensorPatchResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensorPatchResponse> = Creator()
    }
}
