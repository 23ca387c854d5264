/*
 * Holds the Auth value for a successful account creation, as a CreateAccountModel subtype that
 * Moshi can map and Android can parcel.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.common.models.login.Auth
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CreateAccountSuccess(
    val auth: Auth
) : CreateAccountModel(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flags are dropped and 0 is passed on; Creator must read Auth back from the same
        // position, since it is the parcel's only content.
        auth.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreateAccountSuccess> {
        override fun createFromParcel(parcel: Parcel): CreateAccountSuccess {
            return CreateAccountSuccess(parcelableCreator<Auth>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CreateAccountSuccess?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateAccountSuccess> = Creator()
    }
}
