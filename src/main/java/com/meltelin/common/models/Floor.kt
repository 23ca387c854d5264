package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This model holds the information about a floor: its Id, its name, its sort order and the
 * building it belongs to.
 *
 * @property id is the unique ID of the floor
 * @property name is the name of the floor
 * @property sortOrder is the order in which floors are sorted.
 */
@JsonClass(generateAdapter = true)
data class Floor(@Json(name = "floorId") val id: String = "",
                 @Json(name = "name") val name: String? = null,
                 @Json(name = "sortOrder") val sortOrder: Int = Int.MAX_VALUE,
                 @Json(name = "buildingId") val buildingId: String = "",
                 val userId: String = ""): Parcelable, Comparable<Floor> {

    /**
     * Compares by sortOrder only. Floors with no sortOrder get the default Int.MAX_VALUE and sort
     * last. Two different floors with equal sortOrder compare as 0.
     */
    override fun compareTo(other: Floor): Int = sortOrder.compareTo(other.sortOrder)

    /**
     * Field order must match createFromParcel. name is the only field written that may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(sortOrder)
        parcel.writeString(buildingId)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<Floor> {
        /**
         * Every field except name is read with !!, so a null string in those positions throws.
         */
        override fun createFromParcel(parcel: Parcel): Floor = Floor(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int): Array<Floor?> = arrayOfNulls(size)
    }
}
