/*
 * Describes a request to create a share for one target entity, with optional contacts info and an
 * audio flag, and round-trips it through an Android Parcel.
 */
package com.meltelin.core_infra.share.api

import android.os.Parcel
import android.os.Parcelable

data class CreateShareRequestBody(
  val downloadableArchive: Boolean,
  val expiration: Long,
  val liveVideoOnly: Boolean,
  val targetEntityId: String,
  val contactsInfo: List<String> = listOf(),
  val hasAudio: Boolean = false,
) : Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Fields go out in declaration order with Booleans as 1 or 0, matching the positional
        // reads in createFromParcel.
        parcel.writeInt(if (downloadableArchive) 1 else 0)
        parcel.writeLong(expiration)
        parcel.writeInt(if (liveVideoOnly) 1 else 0)
        parcel.writeString(targetEntityId)
        // contactsInfo defaults to an empty list, so an empty list is written rather than null and
        // createStringArrayList gives back a non-null list.
        parcel.writeStringList(contactsInfo)
        parcel.writeInt(if (hasAudio) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CreateShareRequestBody> {
        override fun createFromParcel(parcel: Parcel): CreateShareRequestBody =
            CreateShareRequestBody(
              parcel.readInt() != 0,
              parcel.readLong(),
              parcel.readInt() != 0,
              parcel.readString()!!,
              parcel.createStringArrayList()!!,
              parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<CreateShareRequestBody?> = arrayOfNulls(size)
    }
}
