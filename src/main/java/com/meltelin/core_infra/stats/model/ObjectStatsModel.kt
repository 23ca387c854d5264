/*
 * Holds per-camera object bucket statistics for one time range and stride as a Room row keyed by
 * all four values, and writes it to a Parcel by hand. The layout matches the other stats models
 * except that there is no totals field. The parcel therefore ends after the last key/bucket pair,
 * and createFromParcel reads nothing further.
 */
package com.meltelin.core_infra.stats.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import com.meltelin.core_infra.stats.api.ObjectBucket
import kotlinx.parcelize.parcelableCreator

@Entity(tableName = "object_stats", primaryKeys = ["cameraId", "beginTime", "endTime", "stride"])
data class ObjectStatsModel(
    val cameraId: String,
    val beginTime: Long,
    val endTime: Long,
    val stride: Long,
    val buckets: Map<Long, ObjectBucket>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cameraId)
    parcel.writeLong(beginTime)
    parcel.writeLong(endTime)
    parcel.writeLong(stride)
    parcel.writeInt(buckets.size)
    buckets.forEach { (key, value) ->
      parcel.writeLong(key)
      value.writeToParcel(parcel, 0)
    }
  }

  companion object CREATOR : Parcelable.Creator<ObjectStatsModel> {
    override fun createFromParcel(parcel: Parcel): ObjectStatsModel {
      // The non-null assertion throws if the parcel holds a null string here, because cameraId
      // cannot be null.
      val cameraId = parcel.readString()!!
      val beginTime = parcel.readLong()
      val endTime = parcel.readLong()
      val stride = parcel.readLong()
      val bucketsSize = parcel.readInt()
      val buckets = LinkedHashMap<Long, ObjectBucket>(bucketsSize)
      for (i in 0 until bucketsSize) {
        val key = parcel.readLong()
        val value = parcelableCreator<ObjectBucket>().createFromParcel(parcel)
        buckets[key] = value
      }
      return ObjectStatsModel(cameraId, beginTime, endTime, stride, buckets)
    }

    override fun newArray(size: Int): Array<ObjectStatsModel?> = arrayOfNulls(size)
  }
}
