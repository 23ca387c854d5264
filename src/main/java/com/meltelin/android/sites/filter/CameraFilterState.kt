/*
 * Holds a list of camera ids and makes it Parcelable by hand. The parcel constructor reads back
 * the single string list that writeToParcel writes, so both must keep the same fields in the same
 * order.
 */
package com.meltelin.android.sites.filter

import android.os.Parcel
import android.os.Parcelable

@Suppress("UNCHECKED_CAST")
data class CameraFilterState(var cameraIds: List<String> = emptyList()) : Parcelable {

    /**
     * Creator constructor for Parcelable
     */
    constructor(parcel: Parcel) : this(
        cameraIds = parcel.createStringArrayList() as List<String>
    )

    override fun describeContents() = 0

    /**
     * Writes to parcel according to the order of constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cameraIds)
    }

    /**
     * Parcelable Creator.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraFilterState> = Creator()
    }

    class Creator : Parcelable.Creator<CameraFilterState> {
        override fun createFromParcel(parcel: Parcel) = CameraFilterState(parcel)
        override fun newArray(size: Int): Array<CameraFilterState?> = arrayOfNulls(size)
    }

}
