/*
 * Describes a request to share with a list of contacts, covering archive download, live-only
 * video, email and phone delivery, audio and an expiration value, and round-trips it through an
 * Android Parcel.
 */
package com.meltelin.core_infra.share.api

import android.os.Parcel
import android.os.Parcelable

data class ContactShareRequestBody(
  val downloadableArchive: Boolean,
  val contactIds: List<String>,
  val expiration: Long,
  val liveVideoOnly: Boolean,
  val organizationId: String,
  val shareByEmail: Boolean,
  val shareByPhone: Boolean,
  val targetEntityId: String,
  val hasAudio: Boolean = false,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Each Boolean becomes an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (downloadableArchive) 1 else 0)
        parcel.writeStringList(contactIds)
        parcel.writeLong(expiration)
        parcel.writeInt(if (liveVideoOnly) 1 else 0)
        parcel.writeString(organizationId)
        parcel.writeInt(if (shareByEmail) 1 else 0)
        parcel.writeInt(if (shareByPhone) 1 else 0)
        parcel.writeString(targetEntityId)
        parcel.writeInt(if (hasAudio) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactShareRequestBody> {
        override fun createFromParcel(parcel: Parcel): ContactShareRequestBody =
            ContactShareRequestBody(
              parcel.readInt() != 0,
              parcel.createStringArrayList()!!,
              parcel.readLong(),
              parcel.readInt() != 0,
              parcel.readString()!!,
              parcel.readInt() != 0,
              parcel.readInt() != 0,
              parcel.readString()!!,
              parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<ContactShareRequestBody?> = arrayOfNulls(size)
    }
}
