/*
 * Metadata holds optional hyperzoom and known-face data, a name, a person id and a count that
 * defaults to 0. It is read from JSON through a generated adapter and passed between Android
 * components as a Parcelable. writeToParcel puts a 1 or 0 flag before each nested face, then the
 * two strings and the count, and Creator reads them back in that same order.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
        val hyperzoomFace: HyperzoomFace? = null,
        val knownFace: KnownFace? = null,
        val name: String? = null,
        val personId: String? = null,
        val count: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets the reader know whether a nested object follows; without it a null face
        // could not be told apart from the next field's bytes.
        if (hyperzoomFace != null) {
            dest.writeInt(1)
            hyperzoomFace.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (knownFace != null) {
            dest.writeInt(1)
            knownFace.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(personId)
        dest.writeInt(count)
    }

    class Creator : Parcelable.Creator<Metadata> {
        /**
         * Arguments are evaluated left to right, which matches the write order exactly; reordering
         * either side corrupts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = Metadata(
                if (parcel.readInt() != 0) HyperzoomFace.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) KnownFace.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Metadata>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = Creator()
    }
}
