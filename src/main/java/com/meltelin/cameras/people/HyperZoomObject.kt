/*
 * Holds one zoomed detection with its boxes, confidences, image size, location path and time in
 * seconds, read from JSON by Moshi and passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order. The
 * two lazy time values are derived per instance and are not parceled, so they are recomputed after
 * unparceling.
 */
package com.meltelin.cameras.people

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.CalendarConsts
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HyperZoomObject(val boundingBoxes: BoundingBoxes = BoundingBoxes(),
                           val confidences: Confidences = Confidences(),
                           val imgDimensions: List<Int> = emptyList(),
                           val location: String = "",
                           val timeSec: Long = -1L): Parcelable {
  /**
   * Derived only from timeSec, so it drops any finer timestamp carried in location.
   */
  val timeMillisRounded by lazy { timeSec * CalendarConsts.ONE_SECOND }
  val timeMillis by lazy {
    // location is appended to a placeholder host only so that Uri can parse its query. For
    // location "/clip?ts_ms=1500", timeMillis is 1500, and without ts_ms it falls back to scaled
    // timeSec. A non-numeric ts_ms makes toLong throw NumberFormatException.
    val uri = Uri.parse("https://host.example$location")
    val ts = uri.getQueryParameter("ts_ms")

    ts?.toLong() ?: (timeSec * CalendarConsts.ONE_SECOND)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    boundingBoxes.writeToParcel(dest, 0)
    confidences.writeToParcel(dest, 0)
    // The size goes before the elements so that createFromParcel knows how many ints to read back.
    dest.writeInt(imgDimensions.size)
    imgDimensions.forEach { dest.writeInt(it) }
    dest.writeString(location)
    dest.writeLong(timeSec)
  }

  class Creator : Parcelable.Creator<HyperZoomObject> {
    override fun createFromParcel(source: Parcel): HyperZoomObject {
      return HyperZoomObject(parcelableCreator<BoundingBoxes>().createFromParcel(source),
        parcelableCreator<Confidences>().createFromParcel(source),
        ArrayList<Int>().apply {
          var imgDimensionsSize = source.readInt()
          while (imgDimensionsSize != 0) {
            add(source.readInt())
            imgDimensionsSize--
          }
        },
        source.readString()!!,
        source.readLong())
    }

    override fun newArray(size: Int): Array<HyperZoomObject?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HyperZoomObject> = Creator()
  }
}
