/*
 * Paging parameters for identity list calls, defaulting to includeTotalItems false, a limit of
 * 1000 and no nextToken. Moshi serialises them, and the parcel form is an int flag, then the
 * limit, then the nullable token.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class IdentityPaging constructor(val includeTotalItems: Boolean = false,
      val limit: Int = 1000, val nextToken: String? = null) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    writeInt(if (includeTotalItems) 1 else 0)
    writeInt(limit)
    writeString(nextToken)
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdentityPaging> = object : Parcelable.Creator<IdentityPaging> {
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // Kotlin evaluates arguments left to right, so the reads follow the write order.
        IdentityPaging(readInt() != 0, readInt(), readString())
      }
      override fun newArray(size: Int): Array<IdentityPaging?> = arrayOfNulls(size)
    }
  }
}
