/*
 * Holds the parameters of a search for one target camera's subject across a list of cameras within
 * a start and end time, and lets them cross Android process or component boundaries through a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so the two must change together. The companion CREATOR is what rebuilds instances from a Parcel.
 * The optional filter is written behind an int flag so a reader can tell whether it is present.
 */
package com.meltelin.cameras.apis.data

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.cameras.apis.AttributesFilter

data class CrossCameraSearchBody (
    val cameraIds: List<String>,
    val targetCameraId: String,
    val startTimeSec: Long,
    val endTimeSec: Long,
    val organizationId: String,
    val limit: Int = 1000,
    val matchThreshold: Int = 83,
    val personId: String = "",
    val image: String = "",
    val searchImageLocation: String = "",
    val attributesFilter: AttributesFilter? = null
) : Parcelable {
    /**
     * Rebuilds an instance from values read in the same order as writeToParcel; each !! throws if
     * a string or list comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) AttributesFilter.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel values carry no names, so any change of order or type here must be mirrored in
        // the Parcel constructor.
        parcel.writeStringList(cameraIds)
        parcel.writeString(targetCameraId)
        parcel.writeLong(startTimeSec)
        parcel.writeLong(endTimeSec)
        parcel.writeString(organizationId)
        parcel.writeInt(limit)
        parcel.writeInt(matchThreshold)
        parcel.writeString(personId)
        parcel.writeString(image)
        parcel.writeString(searchImageLocation)
        // A leading 1 or 0 tells the reader whether a filter follows
        if (attributesFilter != null) {
            parcel.writeInt(1)
            attributesFilter.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, so the companion keeps that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<CrossCameraSearchBody> {
        override fun createFromParcel(parcel: Parcel): CrossCameraSearchBody {
            return CrossCameraSearchBody(parcel)
        }

        override fun newArray(size: Int): Array<CrossCameraSearchBody?> {
            return arrayOfNulls(size)
        }
    }
}
