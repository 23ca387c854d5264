/*
 * Holds one FaceID identity and passes it between Android components as a Parcelable, with its
 * JSON adapter requested through the Moshi annotation. writeToParcel emits the fields in a fixed
 * order and the nested Creator reads them back in that same order, so the two must change
 * together. Each nullable field is written as a presence flag followed by its value. deepCopy
 * makes an independent copy through a Gson JSON round trip.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.squareup.moshi.JsonClass

/**
 * Identity used by FaceID.
 * @param detectedFace - Optional DetectedFace. If present and it has an image URL, that URL is
 * prioritized over profileImage.identityFaceUrl.
 */
@JsonClass(generateAdapter = true)
data class Identity(
  val personId: String = "",
  val created: Long = -1L,
  val identityFaces: List<IdentityFaces>? = null,
  val isAlert: Boolean? = null,
  val isHidden: Boolean? = null,
  val isAutomaticallyFiltered: Boolean? = null,
  val lastSeenSec: Long = -1L,
  val name: String? = null,
  val profileImage: ProfileImage = ProfileImage(),
  val seenTimes: Int = 0,
  val updated: Long = -1L,
  var detectedFace: DetectedFace? = null,
) : Parcelable {
  /**
   * Uses the detected face's image URL when there is one and otherwise falls back to the profile
   * image URL, so a detectedFace whose imageUrl is null still yields profileImage.identityFaceUrl.
   */
  val profileUrl: String?
    get() = detectedFace?.imageUrl ?: profileImage.identityFaceUrl

  /**
   * Declared outside the constructor, so it is left out of equals, hashCode, copy and the parcel,
   * and an unparcelled instance has it null.
   */
  var profileCreated: Boolean? = null

  /**
   * Writes this object to a JSON string and parses it back, so the result shares no nested list or
   * object with this instance.
   */
  fun deepCopy(): Identity {
    val gson = Gson()
    val gsonString = gson.toJson(this)

    val gson2 = Gson()
    return gson2.fromJson(gsonString, Identity::class.java)
  }

  class Creator : Parcelable.Creator<Identity> {
    /**
     * Reads in exactly the order writeToParcel writes, where a 0 flag before a nullable field
     * means null; personId must have been written non-null or the !! throws.
     */
    override fun createFromParcel(parcel: Parcel): Identity = Identity(
      personId = parcel.readString()!!,
      created = parcel.readLong(),
      identityFaces = if (parcel.readInt() != 0) List(parcel.readInt()) { IdentityFaces.CREATOR.createFromParcel(parcel) } else null,
      isAlert = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
      isHidden = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
      isAutomaticallyFiltered = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
      lastSeenSec = parcel.readLong(),
      name = parcel.readString(),
      profileImage = ProfileImage.CREATOR.createFromParcel(parcel),
      seenTimes = parcel.readInt(),
      updated = parcel.readLong(),
      detectedFace = if (parcel.readInt() != 0) DetectedFace.CREATOR.createFromParcel(parcel) else null,
    )

    override fun newArray(size: Int): Array<Identity?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Identity> = Creator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(personId)
    parcel.writeLong(created)
    if (identityFaces != null) {
      parcel.writeInt(1)
      parcel.writeInt(identityFaces.size)
      identityFaces.forEach { it.writeToParcel(parcel, 0) }
    } else {
      parcel.writeInt(0)
    }
    if (isAlert != null) {
      parcel.writeInt(1)
      // A present false is written as the flags 1 then 0, which keeps it distinct from null,
      // written as a single 0.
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
    if (isAutomaticallyFiltered != null) {
      parcel.writeInt(1)
      parcel.writeInt(if (isAutomaticallyFiltered) 1 else 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeLong(lastSeenSec)
    parcel.writeString(name)
    profileImage.writeToParcel(parcel, 0)
    parcel.writeInt(seenTimes)
    parcel.writeLong(updated)
    // Copied to a local so the mutable property can be smart-cast after the null check.
    val detectedFace = detectedFace
    if (detectedFace != null) {
      parcel.writeInt(1)
      detectedFace.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }
}
