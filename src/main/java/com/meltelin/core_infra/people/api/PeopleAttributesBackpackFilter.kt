/*
 * Holds a Boolean backpack condition with a confidence that defaults to 0.9. It flattens both to a
 * Parcel as an int flag followed by a double, and CREATOR rebuilds them in that order.
 */
package com.meltelin.core_infra.people.api

import android.os.Parcel
import android.os.Parcelable

data class PeopleAttributesBackpackFilter(
    override val value: Boolean,
    override val confidence: Double = 0.9,
) : PeopleAttributesFilter<Boolean>(value, confidence), Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The value is stored as an int, 1 for true and 0 for false; createFromParcel reads any
        // nonzero int back as true.
        parcel.writeInt(if (value) 1 else 0)
        parcel.writeDouble(confidence)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PeopleAttributesBackpackFilter> {
                override fun createFromParcel(parcel: Parcel): PeopleAttributesBackpackFilter =
                    PeopleAttributesBackpackFilter(
                        parcel.readInt() != 0,
                        parcel.readDouble(),
                    )

                override fun newArray(size: Int): Array<PeopleAttributesBackpackFilter?> = arrayOfNulls(size)
            }
    }
}
