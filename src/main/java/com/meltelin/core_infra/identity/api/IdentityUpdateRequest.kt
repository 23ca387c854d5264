/*
 * Holds the values sent to update one person's identity within an organization, and can be written
 * as JSON or to an Android Parcel. Only organizationId and personId are required; the other fields
 * are null when unset. The parcel constructor must read values in exactly the order and form that
 * writeToParcel writes them.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class IdentityUpdateRequest(
    val organizationId: String,
    val personId: String,
    val faceId: String? = null,
    val image: IdentityImage? = null,
    val isAlert: Boolean? = null,
    val isHidden: Boolean? = null,
    val name: String? = null
) : IdentityRequest(), Parcelable {

    /**
     * Each nullable image or Boolean is preceded by a presence flag of 1 or 0, and the value
     * itself is read only after a 1.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) parcelableCreator<IdentityImage>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        parcel.writeString(personId)
        parcel.writeString(faceId)
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (isAlert != null) {
            parcel.writeInt(1)
            // Booleans are stored as ints, so isAlert = false writes 1 then 0, while a null
            // isAlert writes a single 0.
            parcel.writeInt(if (isAlert) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isHidden != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isHidden) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<IdentityUpdateRequest> {
        override fun createFromParcel(parcel: Parcel) = IdentityUpdateRequest(parcel)
        override fun newArray(size: Int) = arrayOfNulls<IdentityUpdateRequest?>(size)
    }
}
