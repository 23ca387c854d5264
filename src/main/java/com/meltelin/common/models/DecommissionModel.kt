/*
 * Wraps one cameraId string, mapped by its cameraId key in JSON and written to a parcel as a
 * single string.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DecommissionModel(@Json(name = "cameraId") val cameraId: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DecommissionModel> {
        override fun createFromParcel(parcel: Parcel): DecommissionModel {
            // The !! throws if the parcel held a null string, so cameraId never holds null.
            return DecommissionModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DecommissionModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DecommissionModel> = Creator()
    }
}
