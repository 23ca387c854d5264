/*
 * Holds a page of EventGroup results together with an organization id and an optional token,
 * parsed from JSON and also parcelable. The Parcel constructor reads the group count, then each
 * group through EventGroup.CREATOR, then organizationId and pageToken, in the same order that
 * writeToParcel writes them.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Wrapper class for EventsJsonResponse [com.meltelin.android.events.notifications.api.EventsJsonResponse].
 *
 *
 */
@JsonClass(generateAdapter = true)
data class EventsJsonResponse(
    val eventGroups: List<EventGroup> = emptyList(),
    val organizationId: String = "",
    val pageToken: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
            ArrayList<EventGroup>().apply {
                val size = parcel.readInt()
                for (i in size downTo 1) {
                    add(EventGroup.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * organizationId is never null when written, so the readString()!! in the Parcel constructor
     * holds for parcels written here. A null pageToken round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(eventGroups.size)
        eventGroups.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(organizationId)
        parcel.writeString(pageToken)
    }

    companion object CREATOR : Parcelable.Creator<EventsJsonResponse> {
        override fun createFromParcel(parcel: Parcel): EventsJsonResponse {
            return EventsJsonResponse(parcel)
        }

        override fun newArray(size: Int): Array<EventsJsonResponse?> {
            return arrayOfNulls(size)
        }
    }
}
