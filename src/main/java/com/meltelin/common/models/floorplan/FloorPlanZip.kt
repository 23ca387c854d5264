/*
 * Bundles a FloorPlanInfo, a last-modified time in seconds and a URL, and moves them through JSON
 * (key "last_modified") and Android Parcels. Writing and reading a parcel must follow the same
 * sequence: the nested FloorPlanInfo, then the long, then the string.
 */
package com.meltelin.common.models.floorplan

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FloorPlanZip(
        val bounds: FloorPlanInfo,
        @Json(name = "last_modified")
        val lastModifiedSeconds: Long,
        val url: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The nested info is written inline with no type header, so createFromParcel must read it
        // first through FloorPlanInfo.CREATOR.
        bounds.writeToParcel(parcel, 0)
        writeLong(lastModifiedSeconds)
        writeString(url)
    }

    class Creator : Parcelable.Creator<FloorPlanZip> {
        override fun createFromParcel(parcel: Parcel): FloorPlanZip = with(parcel) {
            FloorPlanZip(
                    bounds = FloorPlanInfo.CREATOR.createFromParcel(parcel),
                    lastModifiedSeconds = readLong(),
                    url = readString()!!)
        }

        override fun newArray(size: Int): Array<FloorPlanZip?> =
                Array<FloorPlanZip?>(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FloorPlanZip> = Creator()
    }
}
