/*
 * Holds one event's timestamp, its detected object filters and its Metadata, and can be read from
 * JSON or passed between Android components as a Parcel. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them: the filter count, each filter's enum name, the
 * timestamp, then the metadata.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Pojo class for EventTimestamp [com.meltelin.android.events.notifications.api.EventTimestamp].
 *
 *
 */
@JsonClass(generateAdapter = true)
data class EventTimestamp(
    val objects: List<NotificationsType.ObjectFilters> = emptyList(),
    val timestamp: Long = -1,
    val metadata: Metadata
) : Parcelable {

    constructor(parcel: Parcel) : this(
            ArrayList<NotificationsType.ObjectFilters>().apply {
                val size = parcel.readInt()
                // Runs size times, so a count of zero gives an empty list. A name that is not an
                // ObjectFilters constant makes valueOf throw.
                for (i in size downTo 1) {
                    add(NotificationsType.ObjectFilters.valueOf(parcel.readString()!!))
                }
            },
            parcel.readLong(),
            Metadata.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(objects.size)
        objects.forEach { parcel.writeString(it.name) }
        parcel.writeLong(timestamp)
        // Writes the metadata with flags 0; the Parcel constructor reads it back through
        // Metadata.CREATOR.
        metadata.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<EventTimestamp> {
        override fun createFromParcel(parcel: Parcel): EventTimestamp {
            return EventTimestamp(parcel)
        }

        override fun newArray(size: Int): Array<EventTimestamp?> {
            return arrayOfNulls(size)
        }
    }
}
