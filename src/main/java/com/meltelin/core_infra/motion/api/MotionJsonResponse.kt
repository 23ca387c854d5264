/*
 * Holds one page of motion search results: the events, an optional next end time in seconds, and a
 * has_more flag. The Parcelable form is laid out by hand. It writes the event count followed by
 * each event, then a 0/1 presence flag with the long written only when present, then hasMore as a
 * 0/1 int. createFromParcel reads in exactly this order, so a change to one side must be matched
 * in the other.
 */
package com.meltelin.core_infra.motion.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MotionJsonResponse(
    @Json(name = "motionAt")
    val motionEvents: List<MotionEvent> = emptyList(),
    val nextEndTimeSec: Long? = null,
    @Json(name = "has_more")
    val hasMore: Boolean = false,
)  : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(motionEvents.size)
        motionEvents.forEach {
            it.writeToParcel(parcel, 0)
        }

        // also returns its non-null receiver, so the elvis branch runs only when nextEndTimeSec is
        // null and writes just the 0 flag.
        nextEndTimeSec?.also {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeInt(if (hasMore) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MotionJsonResponse> {
        override fun createFromParcel(parcel: Parcel): MotionJsonResponse {
            // The count comes first, so a count of 0 yields an empty list and no event data is
            // read.
            val motionEvents = parcel.readInt().let { size ->
                (0 until size).map {
                    MotionEvent.CREATOR.createFromParcel(parcel)
                }
            }

            val nextEndTimeSec = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            }

            val hasMore = parcel.readInt() != 0

            return MotionJsonResponse(
                motionEvents = motionEvents,
                nextEndTimeSec = nextEndTimeSec,
                hasMore = hasMore,
            )
        }

        override fun newArray(size: Int): Array<MotionJsonResponse?> {
            return arrayOfNulls(size)
        }
    }
}
