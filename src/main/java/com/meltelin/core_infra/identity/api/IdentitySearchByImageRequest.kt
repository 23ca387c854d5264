/*
 * Request to search an organization's identities by an image location, optionally with a match
 * threshold, paging and a sort that defaults to similarity descending. It is serialized to JSON by
 * a Moshi generated adapter and passed between Android components as a Parcelable.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.IdentitySort

@JsonClass(generateAdapter = true)
data class IdentitySearchByImageRequest(
    val organizationId: String,
    val imageLocation: String,
    val matchThreshold: Float? = null,
    var paging: IdentityPaging? = null,
    val sort: IdentitySort = IdentitySort("similarity", "desc")
) : IdentityRequest(), Parcelable {

  /**
   * Nullable fields are written as an int presence flag, 1 or 0, followed by the value only when
   * present; createFromParcel reads in exactly this order, so both must change together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(organizationId)
    parcel.writeString(imageLocation)
    matchThreshold?.let {
      parcel.writeInt(1)
      parcel.writeFloat(it)
    } ?: run {
      parcel.writeInt(0)
    }
    paging?.let {
      parcel.writeInt(1)
      it.writeToParcel(parcel, 0)
    } ?: run {
      parcel.writeInt(0)
    }
    sort.writeToParcel(parcel, 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<IdentitySearchByImageRequest> {
    override fun createFromParcel(parcel: Parcel): IdentitySearchByImageRequest {
      return IdentitySearchByImageRequest(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
          parcel.readInt().takeIf { it != 0 }?.let { IdentityPaging.CREATOR.createFromParcel(parcel) },
          IdentitySort.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<IdentitySearchByImageRequest?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdentitySearchByImageRequest> = Creator()
  }
}
