/*
 * Holds two flags and an ip string, each with a default used when JSON omits it, and copies them
 * into and out of a Parcel field by field.
 */
package com.meltelin.common.models.cameras

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalCameraPing(
    val accepting: Boolean = false,
    val ip: String = "",
    val signatureValid: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // compareTo(false) writes 1 for true and 0 for false; createFromParcel must read the
            // same three values in this order and turns non-zero back into true.
            writeInt(accepting.compareTo(false))
            writeString(ip)
            writeInt(signatureValid.compareTo(false))
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalCameraPing> {
            override fun createFromParcel(parcel: Parcel): LocalCameraPing =
                    LocalCameraPing(parcel.readInt() != 0, parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<LocalCameraPing?> = arrayOfNulls(size)
        }
    }
}
