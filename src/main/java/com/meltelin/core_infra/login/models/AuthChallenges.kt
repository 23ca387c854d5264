/*
 * Lets the password and samlSSO login options travel inside an Android Parcel. Each is written as
 * an Int presence flag (1 or 0), followed by its own fields only when the flag is 1.
 */
package com.meltelin.core_infra.login.models

import android.os.Parcel
import android.os.Parcelable

data class AuthChallenges(
    val password: AuthPassword? = AuthPassword(false, false),
    val samlSSO: SamlSSO? = null
) : Parcelable {
    /**
     * Reads in writeToParcel's order: a flag and then a body for password, then the same for
     * samlSSO. A zero flag gives null, so a password written as null comes back null, not the
     * default AuthPassword(false, false).
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) AuthPassword.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) SamlSSO.CREATOR.createFromParcel(parcel) else null })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.password != null) {
            parcel.writeInt(1)
            this.password.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (this.samlSSO != null) {
            parcel.writeInt(1)
            this.samlSSO.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AuthChallenges> {
        override fun createFromParcel(parcel: Parcel) = AuthChallenges(parcel)
        override fun newArray(size: Int): Array<AuthChallenges?> = arrayOfNulls(size)
    }
}
