/*
 * Carries the filters and paging state for a notifications query and flattens it into an Android
 * Parcel so it can travel between components. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in that same order. Adding, removing or reordering
 * a field therefore means changing both methods together. The nullable end time is sent as a
 * presence int followed by the value. The nested DevFlags is written by its own writeToParcel and
 * rebuilt with its parcelize creator.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class NotificationsRequestBody(val eventTypes: List<String> = emptyList(),
                                    val sites: List<String> = emptyList(),
                                    val cameraIds: List<String> = emptyList(),
                                    val objectsFilter: List<String> = emptyList(),
                                    val startTimeSeconds: Long,
                                    val endTimeSeconds: Long?,
                                    val organizationId: String,
                                    val limit: Int = 100,
                                    var pageToken: String = "",
                                    val dev: DevFlags = DevFlags()) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NotificationsRequestBody> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val eventTypes = createStringArrayList()
            val sites = createStringArrayList()
            val cameraIds = createStringArrayList()
            val objectFilters = createStringArrayList()
            val startTime = readLong()
            // Reads the 1/0 presence flag written by writeToParcel; a 0 leaves the end time null
            // and consumes no long from the parcel.
            val endTime = if (readInt() != 0) readLong() else null
            // Throws if the parcel holds a null string at this position, which ends the whole
            // read.
            val organizationId = readString()!!
            val limit = readInt()
            val pageToken = readString()!!
            val dev = parcelableCreator<DevFlags>().createFromParcel(this)
            NotificationsRequestBody(eventTypes, sites, cameraIds, objectFilters, startTime, endTime,
                organizationId, limit, pageToken, dev
            )
        }

        override fun newArray(size: Int): Array<NotificationsRequestBody?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeStringList(eventTypes)
        writeStringList(sites)
        writeStringList(cameraIds)
        writeStringList(objectsFilter)
        writeLong(startTimeSeconds)
        if (endTimeSeconds != null) {
            writeInt(1)
            writeLong(endTimeSeconds)
        } else {
            writeInt(0)
        }
        writeString(organizationId)
        writeInt(limit)
        writeString(pageToken)
        dev.writeToParcel(this, 0)
    }

}
