/*
 * Holds per-camera statistics for one time range and stride as a Room row whose key is all four of
 * those values, and moves the row between Android components through a hand-written Parcel format.
 * writeToParcel and CREATOR.createFromParcel must stay in step, because each field is read back in
 * the order it was written. The bucket map goes out as a count followed by key/bucket pairs, and
 * totals goes out behind a 1/0 presence flag.
 */
package com.meltelin.core_infra.stats.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import com.meltelin.core_infra.stats.api.StatsBucket
import com.meltelin.core_infra.stats.api.Totals
import kotlinx.parcelize.parcelableCreator

@Entity(tableName = "camera_stats_sum", primaryKeys = ["cameraId", "beginTime", "endTime", "stride"])
data class CameraStatsModel(
    val cameraId: String,
    val beginTime: Long,
    val endTime: Long,
    val stride: Long,
    val buckets: Map<Long, StatsBucket>,
    @Embedded val totals: Totals?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cameraId)
    parcel.writeLong(beginTime)
    parcel.writeLong(endTime)
    parcel.writeLong(stride)
    // The count tells the reader how many pairs follow. For example, two buckets write 2, then
    // key, bucket, key, bucket.
    parcel.writeInt(buckets.size)
    buckets.forEach { (key, value) ->
      parcel.writeLong(key)
      value.writeToParcel(parcel, 0)
    }
    // The flag lets the reader rebuild a null totals without expecting any Totals data after it.
    if (totals != null) {
      parcel.writeInt(1)
      totals.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object CREATOR : Parcelable.Creator<CameraStatsModel> {
    override fun createFromParcel(parcel: Parcel): CameraStatsModel {
      val cameraId = parcel.readString()!!
      val beginTime = parcel.readLong()
      val endTime = parcel.readLong()
      val stride = parcel.readLong()
      val bucketsSize = parcel.readInt()
      val buckets = LinkedHashMap<Long, StatsBucket>(bucketsSize)
      for (i in 0 until bucketsSize) {
        val key = parcel.readLong()
        val value = parcelableCreator<StatsBucket>().createFromParcel(parcel)
        buckets[key] = value
      }
      val totals = if (parcel.readInt() != 0) parcelableCreator<Totals>().createFromParcel(parcel) else null
      return CameraStatsModel(cameraId, beginTime, endTime, stride, buckets, totals)
    }

    override fun newArray(size: Int): Array<CameraStatsModel?> = arrayOfNulls(size)
  }
}
