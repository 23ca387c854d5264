/*
 * InitializeDeviceModel carries three required strings: serialNumber, userId and organizationId.
 * It implements Parcelable by writing them in that order and reading them back in the same order
 * through Creator.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitializeDeviceModel (
        @Json(name = "serialNumber") val serialNumber: String,
        @Json(name = "userId") val userId: String,
        @Json(name = "organizationId") val organizationId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNumber)
        parcel.writeString(userId)
        parcel.writeString(organizationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InitializeDeviceModel> {
        override fun createFromParcel(parcel: Parcel): InitializeDeviceModel {
            // Each read must return non-null, because a null string in the parcel throws
            // NullPointerException from the !! operator.
            return InitializeDeviceModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InitializeDeviceModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This static field lets Android's Parcel machinery locate the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InitializeDeviceModel> = Creator()
    }
}
