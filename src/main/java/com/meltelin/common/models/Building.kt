/*
 * Holds one building's identifiers, address, name, floor ids and optional coordinates, mapped to
 * JSON keys by the @Json names and passed between Android components in a Parcel. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order, because a Parcel carries
 * no field names.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Building (
    @Json(name = "buildingId")
    val id: String = "",

    @Json(name = "address")
    val address: String? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "floors")
    val floorIds: List<String> = listOf(),

    @Json(name = "organizationId")
    val orgId: String = "",

    @Json(name = "latitude")
    val latitude: Double? = null,

    @Json(name = "longitude")
    val longitude: Double? = null,

    val userId: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(address)
        parcel.writeString(name)
        parcel.writeStringList(floorIds)
        parcel.writeString(orgId)
        // A Parcel has no null double, so a 1 or 0 flag comes before each coordinate. For example,
        // a null latitude and a longitude of 2.5 write 0, then 1 and 2.5.
        if (latitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } else {
            parcel.writeInt(0)
        }

        if (longitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Building> {
        override fun createFromParcel(parcel: Parcel): Building {
            return Building(
                id = parcel.readString()!!,
                address = parcel.readString(),
                name = parcel.readString(),
                floorIds = parcel.createStringArrayList()!!,
                orgId = parcel.readString()!!,
                latitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                userId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Building?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Building> = Creator()
    }
}
