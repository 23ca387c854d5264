/*
 * Makes a list of HyperZoomObject parcelable by writing its size followed by each element. It
 * rebuilds the list by reading that size and then that many elements through
 * HyperZoomObject.CREATOR.
 */
package com.meltelin.cameras.people

import android.os.Parcel
import android.os.Parcelable

data class HyperZoomObjects(
    val listOfHyperZoomObject: List<HyperZoomObject> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(listOfHyperZoomObject.size)
        listOfHyperZoomObject.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object CREATOR : Parcelable.Creator<HyperZoomObjects> {
        override fun createFromParcel(parcel: Parcel): HyperZoomObjects {
            val size = parcel.readInt()
            val list = ArrayList<HyperZoomObject>(size)
            // Reads must follow the order used in writeToParcel; a count that disagrees with the
            // elements written would misalign every later read from the parcel.
            repeat(size) {
                list.add(HyperZoomObject.CREATOR.createFromParcel(parcel))
            }
            return HyperZoomObjects(list)
        }

        override fun newArray(size: Int): Array<HyperZoomObjects?> = arrayOfNulls(size)
    }
}
