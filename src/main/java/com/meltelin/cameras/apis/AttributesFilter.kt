/*
 * Holds person attributes, each with a confidence, and carries them through Android Parcels.
 * writeToParcel and createFromParcel walk the same sequence of ints, strings and doubles, so
 * reordering one without the other misreads every later field.
 */
package com.meltelin.cameras.apis

import android.os.Parcel
import android.os.Parcelable

/**
 * Each confidence defaults to 0.9 when its attribute is given and to null otherwise. The private
 * confidences still take part in equals and hashCode.
 */
data class AttributesFilter(val backpack: Boolean? = null, val gender: String? = null,
                            val upper: String? = null, val lower: String? = null,
                            private val backpackConfidence: Double? = if (backpack == null) null else .9,
                            private val genderConfidence: Double? = if (gender == null) null else .9,
                            private val lowerScore: Double? = if (lower == null) null else .9,
                            private val upperScore: Double? = if (upper == null) null else .9) : Parcelable {

    /**
     * Trace for AttributesFilter(backpack = true): ints 1 and 1, then three null strings, then 1
     * and 0.9 for backpackConfidence, then a 0 flag for each of the other three confidences.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as a flag int followed by 1 or 0.
        if (backpack != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (backpack) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so the strings carry no separate flag.
        parcel.writeString(gender)
        parcel.writeString(upper)
        parcel.writeString(lower)
        if (backpackConfidence != null) {
            parcel.writeInt(1)
            parcel.writeDouble(backpackConfidence)
        } else {
            parcel.writeInt(0)
        }
        if (genderConfidence != null) {
            parcel.writeInt(1)
            parcel.writeDouble(genderConfidence)
        } else {
            parcel.writeInt(0)
        }
        // lowerScore is written before upperScore, the reverse of the string order, which matches
        // the constructor's parameter order used positionally when reading.
        if (lowerScore != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lowerScore)
        } else {
            parcel.writeInt(0)
        }
        if (upperScore != null) {
            parcel.writeInt(1)
            parcel.writeDouble(upperScore)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android find it as the Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<AttributesFilter> {
        /**
         * Passing the read confidences explicitly keeps stored nulls instead of recomputing the
         * 0.9 defaults.
         */
        override fun createFromParcel(parcel: Parcel): AttributesFilter {
            // Each nullable value is preceded by a presence flag
            return AttributesFilter(
                    parcel.readInt().takeUnless {it == 0}?.let { parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeUnless {it == 0}?.let { parcel.readDouble() },
                    parcel.readInt().takeUnless {it == 0}?.let { parcel.readDouble() },
                    parcel.readInt().takeUnless {it == 0}?.let { parcel.readDouble() },
                    parcel.readInt().takeUnless {it == 0}?.let { parcel.readDouble() })
        }

        override fun newArray(size: Int): Array<AttributesFilter?> {
            return arrayOfNulls(size)
        }
    }

}
