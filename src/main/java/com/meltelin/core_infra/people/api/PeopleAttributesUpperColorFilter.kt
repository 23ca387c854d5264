/*
 * Holds an upper-body color value for filtering people, with a confidence that defaults to the
 * shared color confidence. It crosses Android parcel boundaries by writing the value and then the
 * confidence.
 */
package com.meltelin.core_infra.people.api

import android.os.Parcel
import android.os.Parcelable

data class PeopleAttributesUpperColorFilter(
    override val value: String,
    override val confidence: Double = PeopleFilterConfidence.colorConfidence
) : PeopleAttributesFilter<String>(value, confidence), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeDouble(confidence)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeopleAttributesUpperColorFilter> {
        override fun createFromParcel(parcel: Parcel): PeopleAttributesUpperColorFilter {
            // Reads in the same order writeToParcel writes, string then double; a null string in
            // the parcel makes the !! throw.
            return PeopleAttributesUpperColorFilter(parcel.readString()!!, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PeopleAttributesUpperColorFilter?> {
            return arrayOfNulls(size)
        }
    }
}
