/*
 * Carries one face resource and lets Android pass it between components as a Parcelable, with a
 * Moshi JSON adapter requested through the annotation.
 */
package com.meltelin.android.events.notifications.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HyperzoomFace(
  val resourceParams: ResourceParams? = null,
  val resourceType: String = "",
  val resourceUrl: String = ""
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      // A 1 or 0 flag comes before the optional resourceParams so the Creator knows whether to
      // read it, and the Creator reads the fields in exactly this order.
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

  class Creator : Parcelable.Creator<HyperzoomFace> {
    override fun createFromParcel(parcel: Parcel): HyperzoomFace {
      return with(parcel) {
        HyperzoomFace(
          if (parcel.readInt() != 0) ResourceParams.CREATOR.createFromParcel(parcel) else null,
          readString()!!,
          readString()!!
        )
      }
    }

    override fun newArray(size: Int): Array<HyperzoomFace?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HyperzoomFace> = Creator()
  }
}
