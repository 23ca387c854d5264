/*
 * Holds the tile info for the most zoomed level, which is read from the JSON key "0". It crosses
 * Android components as a Parcelable by writing and reading that single TileInfo.
 */
package com.meltelin.common.models.floorplan

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Zoom info model.
 *
 * @property mostZoomed Info about the most zoomed in level.
 */
@JsonClass(generateAdapter = true)
data class ZoomInfo(
  @Json(name = "0")
  val mostZoomed: TileInfo
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ZoomInfo> = Creator()
  }

  class Creator : Parcelable.Creator<ZoomInfo> {
    /**
     * Reads with TileInfo.CREATOR because writeToParcel writes only mostZoomed's own data.
     */
    override fun createFromParcel(parcel: Parcel) = ZoomInfo(TileInfo.CREATOR.createFromParcel(parcel))

    override fun newArray(size: Int) = arrayOfNulls<ZoomInfo?>(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    mostZoomed.writeToParcel(parcel, 0)
  }
}
