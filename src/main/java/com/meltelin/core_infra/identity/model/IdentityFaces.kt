/*
 * Holds one face image of an identity, made of an id, a URL and a quality score, and round-trips
 * it through a Parcel in the order id, URL, quality. The quality defaults to -1f when it is not
 * supplied.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityFaces(
  val identityFaceId: String = "",
  val identityFaceUrl: String = "",
  val identityFaceQuality: Float = -1f
) : Parcelable {

  class Creator : Parcelable.Creator<IdentityFaces> {
    /**
     * Both strings are read as non-null, which matches writeToParcel writing them from non-null
     * properties.
     */
    override fun createFromParcel(parcel: Parcel): IdentityFaces = IdentityFaces(
      identityFaceId = parcel.readString()!!,
      identityFaceUrl = parcel.readString()!!,
      identityFaceQuality = parcel.readFloat(),
    )

    override fun newArray(size: Int): Array<IdentityFaces?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdentityFaces> = Creator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(identityFaceId)
    parcel.writeString(identityFaceUrl)
    parcel.writeFloat(identityFaceQuality)
  }
}
