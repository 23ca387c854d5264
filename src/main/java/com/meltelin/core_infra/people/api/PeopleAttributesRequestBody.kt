/*
 * Describes one people search: camera ids, a time window in seconds, up to four optional attribute
 * filters, a result limit that defaults to 100, and an optional token. PeopleApi.peopleSearch
 * sends it as the request body, and it can also cross a Parcel, where writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.meltelin.core_infra.people.api

import android.os.Parcel
import android.os.Parcelable

data class PeopleAttributesRequestBody(
    val cameraIds: List<String>,
    val startTimeSec: Long,
    val endTimeSec: Long,
    val genderFilter: PeopleAttributesGenderFilter? = null,
    val upperColorFilter: PeopleAttributesUpperColorFilter? = null,
    val lowerColorFilter: PeopleAttributesLowerColorFilter? = null,
    val backpackFilter: PeopleAttributesBackpackFilter? = null,
    val limit: Int = 100,
    var nextToken: Long? = null,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeStringList(cameraIds)
        parcel.writeLong(startTimeSec)
        parcel.writeLong(endTimeSec)
        // Each optional filter is written as 1 followed by its own fields, or as 0 alone. For
        // example, a body with only a gender filter writes 1, the string and the double, then 0, 0
        // and 0.
        genderFilter?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        upperColorFilter?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        lowerColorFilter?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        backpackFilter?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(limit)
        // nextToken comes after the limit and uses the same flag scheme, so a null token writes
        // only 0.
        nextToken?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PeopleAttributesRequestBody> {
                // Each presence int is checked before the matching filter's CREATOR is called. If
                // the write order and this read order differ, every later field shifts out of
                // place.
                override fun createFromParcel(parcel: Parcel): PeopleAttributesRequestBody =
                    PeopleAttributesRequestBody(
                        parcel.createStringArrayList()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        if (parcel.readInt() != 0) PeopleAttributesGenderFilter.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) PeopleAttributesUpperColorFilter.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) PeopleAttributesLowerColorFilter.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) PeopleAttributesBackpackFilter.CREATOR.createFromParcel(parcel) else null,
                        parcel.readInt(),
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                    )

                override fun newArray(size: Int): Array<PeopleAttributesRequestBody?> = arrayOfNulls(size)
            }
    }
}
