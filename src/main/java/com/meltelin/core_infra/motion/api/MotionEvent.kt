/*
 * Holds one motion event's time in milliseconds and duration in seconds, decoded from JSON by a
 * generated Moshi adapter and passed between Android components as a Parcelable. If JSON omits
 * timeMillis it becomes -1. The parcel holds the long and then the int, and createFromParcel must
 * read them back in that same order.
 */
package com.meltelin.core_infra.motion.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MotionEvent(
    val timeMillis: Long = -1L,
    val durationSecs: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeMillis)
        parcel.writeInt(durationSecs)
    }

    companion object CREATOR : Parcelable.Creator<MotionEvent> {
        override fun createFromParcel(parcel: Parcel): MotionEvent {
            return MotionEvent(parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MotionEvent?> {
            return arrayOfNulls(size)
        }
    }
}
