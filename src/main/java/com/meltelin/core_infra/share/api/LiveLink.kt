package com.meltelin.core_infra.share.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class representing the share link results.
 *
 * @property associateEntityId The id of the associated entity.
 * @property email The email address for the invited guest.
 * @property phoneNumber The phone number for the invited guest.
 * @property liveLinkId The ID for the newly created share link.
 * @property targetEntityId The id of the target entity.
 */
data class LiveLink(
    val associateEntityId: String?,
    val email: String?,
    val phoneNumber: String?,
    val liveLinkId: String?,
    val targetEntityId: String?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order must match the constructor argument order in createFromParcel. Every field
    // is a String, so a mismatch would swap values silently. Null fields round-trip as null.
    parcel.writeString(associateEntityId)
    parcel.writeString(email)
    parcel.writeString(phoneNumber)
    parcel.writeString(liveLinkId)
    parcel.writeString(targetEntityId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LiveLink> {
    override fun createFromParcel(parcel: Parcel): LiveLink {
      // Arguments are read in write order: associateEntityId, email, phoneNumber, liveLinkId,
      // targetEntityId.
      return LiveLink(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
      )
    }

    override fun newArray(size: Int): Array<LiveLink?> {
      return arrayOfNulls(size)
    }
  }
}
