/*
 * Parcels the auth challenges, the email address and the optional organization short name field by
 * field. CREATOR rebuilds them in the same order they were written.
 */
package com.meltelin.android.login.event

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.core_infra.login.models.AuthChallenges

internal data class LoginPasswordEvent(
    val authChallenges: AuthChallenges,
    val emailAddress: String,
    val organizationShortName: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Parcel stores values by position, not by name, so this write order must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(authChallenges, flags)
        parcel.writeString(emailAddress)
        parcel.writeString(organizationShortName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginPasswordEvent> {
            // Only the short name may come back null; the challenges and the email are asserted
            // non-null with !!.
            override fun createFromParcel(source: Parcel) =
                LoginPasswordEvent(
                    source.readParcelable<AuthChallenges>(LoginPasswordEvent::class.java.classLoader)!!,
                    source.readString()!!,
                    source.readString()
                )
            override fun newArray(size: Int) = arrayOfNulls<LoginPasswordEvent>(size)
        }
    }


}
