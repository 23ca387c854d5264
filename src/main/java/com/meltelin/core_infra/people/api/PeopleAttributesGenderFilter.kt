/*
 * Carries a gender string with a confidence that defaults to 0.9. writeToParcel writes the string
 * and then the double, and CREATOR reads them back in that same order.
 */
package com.meltelin.core_infra.people.api

import android.os.Parcel
import android.os.Parcelable

data class PeopleAttributesGenderFilter(
    override val value: String,
    override val confidence: Double = 0.9,
) : PeopleAttributesFilter<String>(value, confidence), Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(value)
        parcel.writeDouble(confidence)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PeopleAttributesGenderFilter> {
                // The value is never null when written, so the !! throws only if the parcel holds
                // a null at this position, as happens when the read order drifts from
                // writeToParcel.
                override fun createFromParcel(parcel: Parcel): PeopleAttributesGenderFilter =
                    PeopleAttributesGenderFilter(
                        parcel.readString()!!,
                        parcel.readDouble(),
                    )

                override fun newArray(size: Int): Array<PeopleAttributesGenderFilter?> = arrayOfNulls(size)
            }
    }
}
