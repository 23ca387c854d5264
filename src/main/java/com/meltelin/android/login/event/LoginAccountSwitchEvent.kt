/*
 * Implements Parcelable by hand. writeToParcel writes the account first and then the organization,
 * and CREATOR reads them back in that same order using this class's loader.
 */
package com.meltelin.android.login.event

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.accounts.VLinkedAccount
import com.meltelin.common.models.accounts.VLinkedOrganization

/**
 * The linked account and organization to switch to.
 */
internal data class LoginAccountSwitchEvent(
        val vLinkedAccount: VLinkedAccount,
        val vLinkedOrganization: VLinkedOrganization
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vLinkedAccount, flags)
        parcel.writeParcelable(vLinkedOrganization, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginAccountSwitchEvent> {
            // The !! throws if either value reads back null, so both must have been written
            // non-null.
            override fun createFromParcel(source: Parcel) = LoginAccountSwitchEvent(
                source.readParcelable<VLinkedAccount>(LoginAccountSwitchEvent::class.java.classLoader)!!,
                source.readParcelable<VLinkedOrganization>(LoginAccountSwitchEvent::class.java.classLoader)!!
            )
            override fun newArray(size: Int) = arrayOfNulls<LoginAccountSwitchEvent>(size)
        }
    }
}
