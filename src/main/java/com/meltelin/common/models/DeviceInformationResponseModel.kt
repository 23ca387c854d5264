package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  Holds the device information of a response. It stores DeviceType and ModelNumber.
 *
 *  @property deviceType the type of the device.
 *  @property modelNumber the model number of the device.
 */
@JsonClass(generateAdapter = true)
data class DeviceInformationResponseModel(@Json(name = "deviceType") val deviceType: String,
                                          @Json(name = "modelNumber") val modelNumber: Int): Parcelable {

    /**
     * Write order must match the read order in createFromParcel: deviceType first, then
     * modelNumber.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceType)
        parcel.writeInt(modelNumber)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceInformationResponseModel> {
        /**
         * Reads fields in the order writeToParcel wrote them. A null deviceType string in the
         * parcel throws through !!.
         */
        override fun createFromParcel(parcel: Parcel): DeviceInformationResponseModel =
                DeviceInformationResponseModel(
                        parcel.readString()!!,
                        parcel.readInt())

        override fun newArray(size: Int): Array<DeviceInformationResponseModel?> = arrayOfNulls(size)
    }
}
