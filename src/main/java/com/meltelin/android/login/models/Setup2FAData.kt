/*
 * Carries the sign-in details needed for two-factor setup between Android components by flattening
 * them into a Parcel and rebuilding them through the CREATOR companion.
 */
package com.meltelin.android.login.models

import android.os.Parcel
import android.os.Parcelable

import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization

data class Setup2FAData(
    val emailAddress: String,
    val password: String,
    val organizationShortName: String?,
    val resetToken: String,
    val loginAccountSwitch: Boolean,
    val linkedAccount: VLinkedAccount?,
    val linkedOrganization: VLinkedOrganization?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, and the Boolean is stored as 1 or
     * 0 through writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(emailAddress)
        writeString(password)
        writeString(organizationShortName)
        writeString(resetToken)
        writeInt(if (loginAccountSwitch) 1 else 0)
        writeParcelable(linkedAccount, flags)
        writeParcelable(linkedOrganization, flags)
    }

    companion object CREATOR : Parcelable.Creator<Setup2FAData> {
        override fun createFromParcel(parcel: Parcel): Setup2FAData = with(parcel) {
            // Reads fields back in write order. A null in any of the three non-null strings throws
            // because of the !! assertions, and both nested parcelables load through this class's
            // class loader.
            return Setup2FAData(readString()!!, readString()!!, readString(), readString()!!, readInt() != 0, readParcelable(Setup2FAData::class.java.classLoader), readParcelable(Setup2FAData::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<Setup2FAData?> {
            return arrayOfNulls(size)
        }
    }
}
