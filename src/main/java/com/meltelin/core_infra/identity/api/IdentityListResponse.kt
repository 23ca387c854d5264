/*
 * Carries one page of Identity results with its paging state, read from JSON by a Moshi-generated
 * adapter and passed between Android components as a Parcelable. The parcel holds the list size,
 * then each identity, then the paging, and createFromParcel must read them in that same order.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.Identity

@JsonClass(generateAdapter = true)
public data class IdentityListResponse constructor(val identities: List<Identity> = listOf(),
      val paging: IdentityPaging = IdentityPaging()) :
      IdentityResponse(), Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    writeInt(identities.size)
    identities.forEach { it.writeToParcel(this, 0) }
    paging.writeToParcel(this, 0)
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdentityListResponse> = object : Parcelable.Creator<IdentityListResponse> {
      override fun createFromParcel(parcel: Parcel): IdentityListResponse = with(parcel) {
        IdentityListResponse(
            MutableList(readInt()) {
              Identity.CREATOR.createFromParcel(parcel)
            },
            IdentityPaging.CREATOR.createFromParcel(parcel))
      }
      override fun newArray(size: Int): Array<IdentityListResponse?> = arrayOfNulls(size)
    }
  }
}
