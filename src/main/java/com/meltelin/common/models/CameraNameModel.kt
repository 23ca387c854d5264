/*
 * Pairs a camera id with its name. Both fields are read from JSON keys of the same names, and they
 * are written to and read from an Android Parcel in the order cameraId, then name.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Wrapper class around camera ID and name
@JsonClass(generateAdapter = true)
data class CameraNameModel(
        @Json(name = "cameraId")
        val cameraId: String,
        @Json(name = "name")
        val name: String) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraId)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CameraNameModel> {
        override fun createFromParcel(`in`: Parcel): CameraNameModel {
            // Both strings are read back in write order. The !! fails only if a null string comes
            // out of the Parcel, and writeToParcel never puts one in.
            return CameraNameModel(
                    `in`.readString()!!,
                    `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<CameraNameModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraNameModel> = Creator()
    }

    override fun toString(): String {
        return "CameraNameModel(cameraId=$cameraId, name=$name)"
    }


}
