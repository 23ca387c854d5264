/*
 * Holds the five string identifiers of one contact share link and packs them into an Android
 * Parcel, with writeToParcel and createFromParcel handling the same fields in the same order.
 */
package com.meltelin.core_infra.share.api

import android.os.Parcel
import android.os.Parcelable

data class ContactLink(
  val cacheId: String,
  val contactId: String,
  val liveLinkId: String,
  val organizationId: String,
  val targetEntityId: String,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Reading is positional, so this write order must stay in step with the constructor
        // arguments in createFromParcel.
        parcel.writeString(cacheId)
        parcel.writeString(contactId)
        parcel.writeString(liveLinkId)
        parcel.writeString(organizationId)
        parcel.writeString(targetEntityId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactLink> {
        override fun createFromParcel(parcel: Parcel): ContactLink =
            ContactLink(
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString()!!,
              parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<ContactLink?> = arrayOfNulls(size)
    }
}
