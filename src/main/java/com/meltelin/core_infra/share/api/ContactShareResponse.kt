/*
 * Wraps the contact links returned for a share and parcels them as a count followed by each link
 * written inline by ContactLink itself.
 */
package com.meltelin.core_infra.share.api

import android.os.Parcel
import android.os.Parcelable

data class ContactShareResponse(
  val contactLinks: List<ContactLink>,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(contactLinks.size)
        contactLinks.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactShareResponse> {
        override fun createFromParcel(parcel: Parcel): ContactShareResponse {
            val size = parcel.readInt()
            val contactLinks = ArrayList<ContactLink>(size)
            // Reads exactly the count written first, with each ContactLink consuming its five
            // strings; a negative count makes the ArrayList constructor throw.
            repeat(size) { contactLinks.add(ContactLink.CREATOR.createFromParcel(parcel)) }
            return ContactShareResponse(contactLinks)
        }

        override fun newArray(size: Int): Array<ContactShareResponse?> = arrayOfNulls(size)
    }
}
