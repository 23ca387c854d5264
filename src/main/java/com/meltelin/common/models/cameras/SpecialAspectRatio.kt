/*
 * Holds a named fisheye mode with its height and width, which default to "", -1 and -1. The class
 * is read from JSON by Moshi and passed between Android components as a Parcelable.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialAspectRatio(
  @Json(name = "fisheyeMode") val fisheyeMode: String = "",
  @Json(name = "height") val height: Int = -1,
  @Json(name = "width") val width: Int = -1
): Parcelable {

  /**
   * The write order must match the read order in createFromParcel: fisheyeMode, height, width.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(fisheyeMode)
    parcel.writeInt(height)
    parcel.writeInt(width)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<SpecialAspectRatio> {
    override fun createFromParcel(`in`: Parcel): SpecialAspectRatio {
      return SpecialAspectRatio(`in`.readString()!!, `in`.readInt(), `in`.readInt())
    }

    override fun newArray(size: Int): Array<SpecialAspectRatio?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field, which Android looks up when unparceling.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SpecialAspectRatio> = Creator()
  }
}
