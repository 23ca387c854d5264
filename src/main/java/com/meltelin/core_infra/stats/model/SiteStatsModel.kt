/*
 * Holds statistics summed for a camera group over one time range and stride, stored in Room under
 * a key of all four values and passed between Android components as a Parcel. The layout is the
 * same as the per-camera summary: the identifier, three longs, a bucket count with its key/bucket
 * pairs, then a 1/0 flag and the optional totals. createFromParcel reads the fields back in
 * exactly that order.
 */
package com.meltelin.core_infra.stats.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import com.meltelin.core_infra.stats.api.StatsBucket
import com.meltelin.core_infra.stats.api.Totals
import kotlinx.parcelize.parcelableCreator

@Entity(tableName = "site_stats_sum", primaryKeys = ["cameraGroupId", "beginTime", "endTime", "stride"])
data class SiteStatsModel(
    val cameraGroupId: String,
    val beginTime: Long,
    val endTime: Long,
    val stride: Long,
    val buckets: Map<Long, StatsBucket>,
    @Embedded val totals: Totals?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cameraGroupId)
    parcel.writeLong(beginTime)
    parcel.writeLong(endTime)
    parcel.writeLong(stride)
    parcel.writeInt(buckets.size)
    buckets.forEach { (key, value) ->
      parcel.writeLong(key)
      value.writeToParcel(parcel, 0)
    }
    if (totals != null) {
      parcel.writeInt(1)
      totals.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object CREATOR : Parcelable.Creator<SiteStatsModel> {
    override fun createFromParcel(parcel: Parcel): SiteStatsModel {
      val cameraGroupId = parcel.readString()!!
      val beginTime = parcel.readLong()
      val endTime = parcel.readLong()
      val stride = parcel.readLong()
      val bucketsSize = parcel.readInt()
      // The map is sized to the count read just above, and LinkedHashMap keeps the pairs in the
      // order they were written.
      val buckets = LinkedHashMap<Long, StatsBucket>(bucketsSize)
      for (i in 0 until bucketsSize) {
        val key = parcel.readLong()
        val value = parcelableCreator<StatsBucket>().createFromParcel(parcel)
        buckets[key] = value
      }
      // Any nonzero flag means a Totals follows. A written 0 yields null and nothing more is read.
      val totals = if (parcel.readInt() != 0) parcelableCreator<Totals>().createFromParcel(parcel) else null
      return SiteStatsModel(cameraGroupId, beginTime, endTime, stride, buckets, totals)
    }

    override fun newArray(size: Int): Array<SiteStatsModel?> = arrayOfNulls(size)
  }
}
