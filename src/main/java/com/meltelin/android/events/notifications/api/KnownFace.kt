/*
 * Carries one known face resource and parcels it with the same layout as HyperzoomFace: a presence
 * flag and the optional resourceParams, then the two strings.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KnownFace(
  val resourceParams: ResourceParams? = null,
  val resourceType: String = "",
  val resourceUrl: String = ""
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      if (resourceParams != null) {
        writeInt(1)
        resourceParams.writeToParcel(this, 0)
      } else {
        writeInt(0)
      }
      writeString(resourceType)
      writeString(resourceUrl)
    }
  }

  class Creator : Parcelable.Creator<KnownFace> {
    override fun createFromParcel(parcel: Parcel): KnownFace {
      return with(parcel) {
        // Reads in the exact order writeToParcel wrote, and the !! holds because writeToParcel
        // always writes non-null strings.
        KnownFace(
          if (parcel.readInt() != 0) ResourceParams.CREATOR.createFromParcel(parcel) else null,
          readString()!!,
          readString()!!
        )
      }
    }

    override fun newArray(size: Int): Array<KnownFace?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<KnownFace> = Creator()
  }
}
