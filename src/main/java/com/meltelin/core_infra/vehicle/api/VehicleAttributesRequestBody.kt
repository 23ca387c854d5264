package com.meltelin.core_infra.vehicle.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Request body schema for vehicle search requests.
 *
 * @param startTimeSec The lower time boundary filter range (in seconds)
 * @param endTimeSec The upper time boundary filter range (in seconds)
 * @param cameraIds The cameras to search over
 * @param limit The maximum number of items to return.
 * @param nextToken The token used to fetch the next page of results.
 */
data class VehicleAttributesRequestBody(
    val cameraIds: List<String>,
    val startTimeSec: Long,
    val endTimeSec: Long,
    val colorFilter: VehicleAttributesFilter? = null,
    val bodyFilter: VehicleAttributesFilter? = null,
    val limit: Int = 100,
    var nextToken: Long? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly, so a new field has to
     * be added to both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cameraIds)
        parcel.writeLong(startTimeSec)
        parcel.writeLong(endTimeSec)
        // Either filter may be null; writeParcelable records the null and readParcelable then
        // returns null.
        parcel.writeParcelable(colorFilter, flags)
        parcel.writeParcelable(bodyFilter, flags)
        parcel.writeInt(limit)
        // A 1 or 0 flag comes before nextToken so that null survives the round trip.
        nextToken?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleAttributesRequestBody> {
        /**
         * Arguments are read positionally in the order writeToParcel wrote them; a nonzero flag
         * means a nextToken follows.
         */
        override fun createFromParcel(parcel: Parcel) = VehicleAttributesRequestBody(
            parcel.createStringArrayList()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable(VehicleAttributesRequestBody::class.java.classLoader),
            parcel.readParcelable(VehicleAttributesRequestBody::class.java.classLoader),
            parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readLong()
            else null
        )

        override fun newArray(size: Int): Array<VehicleAttributesRequestBody?> = arrayOfNulls(size)
    }
}
