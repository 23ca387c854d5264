/*
 * Makes a page of detected objects parcelable. The map is written as its entry count, then each
 * key string followed by its HyperZoomObjects. A presence flag comes next and, only when the value
 * is present, the nextEndTimeSec long. createFromParcel reads the same sequence back in that
 * order.
 */
package com.meltelin.cameras.people

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this annotation with HyperZoomPageJsonAdapter for JSON conversion.
 */
@JsonClass(generateAdapter = true)
data class HyperZoomPage(
    val detectedObjects: Map<String, HyperZoomObjects> = emptyMap(),
    val nextEndTimeSec: Long? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(detectedObjects.size)
        detectedObjects.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, 0)
        }
        // Example: nextEndTimeSec = 42 writes 1 then 42, while null writes only 0, so the reader
        // must check the flag before reading a long.
        parcel.writeInt(if (nextEndTimeSec != null) 1 else 0)
        nextEndTimeSec?.let { parcel.writeLong(it) }
    }

    companion object CREATOR : Parcelable.Creator<HyperZoomPage> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HyperZoomPage {
            val size = parcel.readInt()
            // A LinkedHashMap keeps the entries in the order they were written; keys are read as
            // String? and cast to non-null keys on return.
            val map = LinkedHashMap<String?, HyperZoomObjects>(size)
            repeat(size) {
                val key = parcel.readString()
                val value = HyperZoomObjects.CREATOR.createFromParcel(parcel)
                map[key] = value
            }
            val hasNext = parcel.readInt() != 0
            val nextSec = if (hasNext) parcel.readLong() else null
            return HyperZoomPage(map as Map<String, HyperZoomObjects>, nextSec)
        }

        override fun newArray(size: Int): Array<HyperZoomPage?> = arrayOfNulls(size)
    }
}
