/*
 * Carries a camera id and a camera group id, both required in JSON under cameraId and
 * cameraGroupId, and moves them through a Parcel as two strings in that order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraEditSiteModel(
        @Json(name = "cameraId")
        val cameraId: String,
        @Json(name = "cameraGroupId")
        val cameraGroupId: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeString(cameraGroupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CameraEditSiteModel> {
        override fun createFromParcel(parcel: Parcel): CameraEditSiteModel {
            // Reads in writeToParcel's order; a null string from a Parcel written differently
            // fails at !!.
            return CameraEditSiteModel(
                cameraId = parcel.readString()!!,
                cameraGroupId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CameraEditSiteModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraEditSiteModel> = Creator()
    }
}
