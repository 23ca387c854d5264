/*
 * Holds one face sighting, whose JSON is handled by SeenPersonJsonAdapter and whose Android
 * parceling is done by hand: writeToParcel and Creator.createFromParcel must write and read the
 * same fields in the same order, so a new property needs matching changes in both.
 */
package com.meltelin.core_infra.faces.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeenPerson(
  val blobLocation: String,
  val boundingBoxCoordinates: List<Int> = emptyList(),
  val bucket: String = "",
  val location: String = "",
  val personId: String? = null,
  val timestamp: Long = -1L,
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(blobLocation)
    // The list is written as a count followed by that many ints, and createFromParcel reads the
    // count first to size and fill a new list.
    parcel.writeInt(boundingBoxCoordinates.size)
    for (boundingBoxCoordinate in boundingBoxCoordinates) {
      parcel.writeInt(boundingBoxCoordinate)
    }
    parcel.writeString(bucket)
    parcel.writeString(location)
    parcel.writeString(personId)
    parcel.writeLong(timestamp)
  }

  /**
   * Zero means none of the written contents are file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<SeenPerson> {
    override fun createFromParcel(parcel: Parcel): SeenPerson {
      return SeenPerson(
          blobLocation = parcel.readString() as String,
          boundingBoxCoordinates = parcel.readInt().let { countBoundingBox ->
            ArrayList<Int>(countBoundingBox)
                .apply { for (i in 1..countBoundingBox) add(parcel.readInt()) }
          },
          bucket = parcel.readString() as String,
          location = parcel.readString() as String,
          personId = parcel.readString(),
          timestamp = parcel.readLong()
      )
    }

    override fun newArray(size: Int): Array<SeenPerson?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SeenPerson> = Creator()
  }
}
