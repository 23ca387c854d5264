/*
 * Holds one nullable two-factor key and implements Parcelable so that it can travel inside an
 * Android Parcel.
 */
package com.meltelin.core_infra.login.api

import android.os.Parcel
import android.os.Parcelable

data class SecurityEntity(
    val twoFactorKey: String?
) : Parcelable {
    /**
     * Reads one string, mirroring the single writeString in writeToParcel, so the read and write
     * orders must stay in step.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(twoFactorKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecurityEntity> {
        override fun createFromParcel(parcel: Parcel): SecurityEntity {
            return SecurityEntity(parcel)
        }

        override fun newArray(size: Int): Array<SecurityEntity?> {
            return arrayOfNulls(size)
        }
    }
}
