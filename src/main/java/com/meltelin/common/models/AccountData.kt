/*
 * Holds whether SMS is enabled and an optional sent value, both defaulted so JSON may omit them,
 * and flattens them into a Parcel as an int flag followed by a nullable string.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountData(
    val smsEnabled: Boolean = false,
    val smsSent: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountData> = object : Parcelable.Creator<AccountData> {
            // Fields are read in writeToParcel's order, and any nonzero int reads back as true,
            // matching the 1 or 0 written there.
            override fun createFromParcel(parcel: Parcel): AccountData = AccountData(
                parcel.readInt() != 0,
                parcel.readString()
            )
            override fun newArray(size: Int): Array<AccountData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (smsEnabled) 1 else 0)
        parcel.writeString(smsSent)
    }
}
