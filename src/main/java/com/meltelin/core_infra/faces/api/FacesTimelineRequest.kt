/*
 * Carries a camera id, a time window in seconds, a paging token and a page size for a faces
 * timeline query, and can travel as JSON through Moshi or inside a Parcel. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, with an int flag before each
 * nullable long.
 */
package com.meltelin.core_infra.faces.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacesTimelineRequest(
    val cameraId: String,
    val startTimeSec: Long,
    val endTimeSec: Long? = null,
    var nextToken: Long? = null,
    val limit: Int = FACE_SEARCH_DEFAULT_LIMIT
) : Parcelable {

    /**
     * Each nullable long is read only when the flag int before it is nonzero, so reordering either
     * side breaks the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeLong(startTimeSec)
        if (endTimeSec != null) {
            parcel.writeInt(1)
            parcel.writeLong(endTimeSec)
        } else {
            parcel.writeInt(0)
        }
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val nextToken = this.nextToken
        if (nextToken != null) {
            parcel.writeInt(1)
            parcel.writeLong(nextToken)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(limit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Used both as the constructor default and by the JSON adapter when limit is absent.
         */
        const val FACE_SEARCH_DEFAULT_LIMIT = 30

        @JvmField
        val CREATOR: Parcelable.Creator<FacesTimelineRequest> =
            object : Parcelable.Creator<FacesTimelineRequest> {
                override fun createFromParcel(parcel: Parcel): FacesTimelineRequest {
                    return FacesTimelineRequest(parcel)
                }

                override fun newArray(size: Int): Array<FacesTimelineRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
