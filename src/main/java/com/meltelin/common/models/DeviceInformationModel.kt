/*
 * Wraps a device serial number, keyed as serialNumber in JSON and written to a parcel as its only
 * string.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInformationModel(@Json(name = "serialNumber") val serialNumber: String) :
    Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(serialNumber)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<DeviceInformationModel> {
    override fun createFromParcel(parcel: Parcel): DeviceInformationModel {
      // Reads back the single string that writeToParcel wrote; !! throws on null, so serialNumber
      // never holds null.
      return DeviceInformationModel(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<DeviceInformationModel?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DeviceInformationModel> = Creator()
  }
}
