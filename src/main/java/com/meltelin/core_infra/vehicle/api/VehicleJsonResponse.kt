/*
 * Holds one page of vehicle search results and an optional token for the next page. Moshi builds
 * it from JSON, and Parcel copying is written by hand. The parcel layout is the list size, then
 * each VehicleObject's own parcel form, then a 1 or 0 flag that is followed by the token long only
 * after a 1.
 */
package com.meltelin.core_infra.vehicle.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Response schema for vehicle search requests.
 *
 * @param detectedObjects is a list of detected vehicles.
 *
 * @param nextToken is the token used to fetch the next page of results, if any.
 */

@JsonClass(generateAdapter = true)
data class VehicleJsonResponse(
    val detectedObjects: List<VehicleObject> = listOf(),
    val nextToken: Long? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(detectedObjects.size)
        detectedObjects.forEach {
            it.writeToParcel(parcel, 0)
        }
        // A flag int goes before the token because a primitive long cannot hold null, so a null
        // token writes only 0.
        nextToken?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleJsonResponse> {
        override fun createFromParcel(parcel: Parcel): VehicleJsonResponse {
            // Reads must mirror writeToParcel: size first, then objects, then the token flag. A
            // negative size makes the ArrayList constructor throw.
            val detectedObjectsSize = parcel.readInt()
            val detectedObjects = ArrayList<VehicleObject>(detectedObjectsSize)
            // Reads exactly detectedObjectsSize objects, and none when the size is 0.
            repeat((0 until detectedObjectsSize).count()) {
                detectedObjects.add(parcelableCreator<VehicleObject>().createFromParcel(parcel))
            }

            // The flag is read only after all the objects, and a 0 gives a null token without
            // reading a long.
            return VehicleJsonResponse(
                detectedObjects,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<VehicleJsonResponse?> = arrayOfNulls(size)
    }
}
