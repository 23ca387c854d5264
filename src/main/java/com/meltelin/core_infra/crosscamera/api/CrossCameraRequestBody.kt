/*
 * Carries the parameters of a cross-camera search request and lets Android pass it between
 * components as a Parcel. writeToParcel writes every field in constructor order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Each nullable Long is written as an int presence flag followed by the value.
 */
package com.meltelin.core_infra.crosscamera.api

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.cameras.apis.AttributesFilter

data class CrossCameraRequestBody(
    val cameraIds: List<String>,
    val targetCameraId: String,
    val startTimeSec: Long?,
    val endTimeSec: Long?,
    val organizationId: String,
    val limit: Int = 1000,
    val matchThreshold: Int = 83,
    val personId: String? = null,
    val image: String = "",
    val searchImageLocation: String = "",
    val searchImageBucket: String = "",
    val attributesFilter: AttributesFilter? = null,
    var nextToken: Long? = null // Use var so it can be mutated
) : Parcelable {

    /**
     * Each write here pairs with a read at the same position in createFromParcel; adding or
     * reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cameraIds)
        parcel.writeString(targetCameraId)
        // A null startTimeSec writes only 0, while a value of 1700 writes 1 and then 1700, so the
        // reader checks the flag before it reads a long.
        if (startTimeSec != null) {
            parcel.writeInt(1)
            parcel.writeLong(startTimeSec)
        } else {
            parcel.writeInt(0)
        }
        if (endTimeSec != null) {
            parcel.writeInt(1)
            parcel.writeLong(endTimeSec)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(organizationId)
        parcel.writeInt(limit)
        parcel.writeInt(matchThreshold)
        parcel.writeString(personId)
        parcel.writeString(image)
        parcel.writeString(searchImageLocation)
        parcel.writeString(searchImageBucket)
        parcel.writeParcelable(attributesFilter, flags)
        if (nextToken != null) {
            parcel.writeInt(1)
            parcel.writeLong(nextToken!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CrossCameraRequestBody> {
        /**
         * The !! calls throw if the parcel holds null for a non-null String; personId is the only
         * String read without one.
         */
        override fun createFromParcel(parcel: Parcel): CrossCameraRequestBody = CrossCameraRequestBody(
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(CrossCameraRequestBody::class.java.classLoader),
            if (parcel.readInt() != 0) parcel.readLong() else null
        )

        override fun newArray(size: Int): Array<CrossCameraRequestBody?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrossCameraRequestBody> = Creator()
    }
}
