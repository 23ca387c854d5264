/*
 * Carries a page of detected people objects plus an optional token for the next page. It is parsed
 * from JSON by its Moshi adapter and passed between Android components as a Parcelable. The parcel
 * layout is count, the objects, then a flag int and the token.
 */
package com.meltelin.core_infra.people.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.cameras.people.DetectedObject

@JsonClass(generateAdapter = true)
data class PeopleJsonResponse(val detectedObjects: List<DetectedObject> = listOf(), val nextToken: Long? = null) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(detectedObjects.size)
        detectedObjects.toTypedArray().forEach { parcel.writeParcelable(it, flags) }
        // A 1 or 0 flag comes before the long, so the reader can tell a missing token apart from
        // any long value.
        if (nextToken != null) {
            parcel.writeInt(1)
            parcel.writeLong(nextToken)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeopleJsonResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PeopleJsonResponse {
            val size = parcel.readInt()
            // The loop reads exactly the written count of objects, which keeps the following flag
            // and token aligned.
            val detectedObjects = ArrayList<DetectedObject?>(size)
            for (i in 0 until size) {
                detectedObjects.add(
                    parcel.readParcelable(PeopleJsonResponse::class.java.classLoader)
                )
            }
            val nextToken = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else null
            return PeopleJsonResponse(detectedObjects as List<DetectedObject>, nextToken)
        }

        override fun newArray(size: Int): Array<PeopleJsonResponse?> {
            return arrayOfNulls(size)
        }
    }
}
