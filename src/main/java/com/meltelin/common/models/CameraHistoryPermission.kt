/*
 * Holds one camera's history-permission flag and its creation time, and flattens them into an
 * Android Parcel. Creator rebuilds the object by reading the fields back in the order they were
 * written.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable

data class CameraHistoryPermission(val cameraId: String,
                                   val hasPermission: Boolean,
                                   val creationTime: Long): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(cameraId)
    // The flag is stored as 1 or 0, and createFromParcel reads any nonzero int as true.
    parcel.writeInt(if (hasPermission) 1 else 0)
    parcel.writeLong(creationTime)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<CameraHistoryPermission> {
    override fun createFromParcel(`in`: Parcel): CameraHistoryPermission {
      return CameraHistoryPermission(
              `in`.readString()!!,
              `in`.readInt() != 0,
              `in`.readLong())
    }

    override fun newArray(size: Int): Array<CameraHistoryPermission?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CameraHistoryPermission> = Creator()
  }

}
