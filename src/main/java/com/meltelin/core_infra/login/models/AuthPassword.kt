/*
 * Stores two login settings as Booleans and moves them through a Parcel as two Ints, smsEnabled
 * first.
 */
package com.meltelin.core_infra.login.models

import android.os.Parcel
import android.os.Parcelable

data class AuthPassword(
    val smsEnabled: Boolean = false,
    val twoFactorRequired: Boolean = false
) : Parcelable {
    /**
     * Must read in the order writeToParcel writes. Any nonzero Int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.smsEnabled) 1 else 0)
        parcel.writeInt(if (this.twoFactorRequired) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AuthPassword> {
        override fun createFromParcel(parcel: Parcel) = AuthPassword(parcel)
        override fun newArray(size: Int): Array<AuthPassword?> = arrayOfNulls(size)
    }
}
