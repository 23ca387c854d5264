/*
 * A filter whose fields are all optional, carried between Android components as a Parcelable and
 * read and written as JSON through IdentityFilterJsonAdapter. Parceling writes each nullable
 * Boolean, Float and Long as a presence int (1 or 0), followed by the value only when it is
 * present. The Parcel constructor reads the fields back in that same order, so writeToParcel and
 * the constructor must change together.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityFilter(
    var hasName: Boolean? = null,
    var isAlert: Boolean? = null,
    var isHidden: Boolean? = false,
    var name: String? = null,
    val profileImageQualityThreshold: Float? = null,
    val updatedBefore: Long? = null
) : Parcelable {

    /**
     * Each Boolean takes one or two ints. For example, isAlert=false arrives as 1 then 0 and
     * becomes false, while a lone 0 becomes null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0  else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        hasName?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        isAlert?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        isHidden?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        // writeString records null by itself, so name gets no presence int, and the constructor
        // reads it with a plain readString.
        parcel.writeString(name)

        profileImageQualityThreshold?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        updatedBefore?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IdentityFilter> {
        override fun createFromParcel(parcel: Parcel): IdentityFilter {
            return IdentityFilter(parcel)
        }

        override fun newArray(size: Int): Array<IdentityFilter?> {
            return arrayOfNulls(size)
        }
    }
}
