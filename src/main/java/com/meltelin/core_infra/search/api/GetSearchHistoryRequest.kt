/*
 * Carries an organization id and a user id as one search-history request value that can pass
 * through an Android Parcel, with JSON handled by a Moshi adapter.
 */
package com.meltelin.core_infra.search.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSearchHistoryRequest(
    val organizationId: String,
    val userId: String,
) : SearchHistoryRequest(), Parcelable {

  /**
   * The field order here must match createFromParcel, which reads the two strings back by position
   * and asserts that each one is non-null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) =
      with(parcel) {
        writeString(organizationId)
        writeString(userId)
      }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<GetSearchHistoryRequest> {
    override fun createFromParcel(parcel: Parcel): GetSearchHistoryRequest =
        GetSearchHistoryRequest(
            parcel.readString()!!,
            parcel.readString()!!,
        )

    override fun newArray(size: Int): Array<GetSearchHistoryRequest?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GetSearchHistoryRequest> = Creator()
  }
}
