/*
 * A three-string value type that can travel as JSON through its generated Moshi adapter and
 * between components through a Parcel. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Data class for local camera authentication.
 */
@JsonClass(generateAdapter = true)
data class LanAuthToken(val cameraId: String = "",
                        val lanServerAuth: String = "",
                        val localUrl: String = ""): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The order cameraId, lanServerAuth, localUrl is the order createFromParcel reads
                // back.
                parcel.writeString(cameraId)
                parcel.writeString(lanServerAuth)
                parcel.writeString(localUrl)
        }

        /**
         * Zero, because the parcelled content holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }
        companion object CREATOR : Parcelable.Creator<LanAuthToken> {
                /**
                 * Each !! throws if the parcel yields a null string.
                 */
                override fun createFromParcel(source: Parcel): LanAuthToken {
                        return LanAuthToken(
                                source.readString()!!,
                                source.readString()!!,
                                source.readString()!!)
                }
                override fun newArray(size: Int): Array<LanAuthToken?> {
                        return Array(size) { null }
                }
        }
}
