/*
 * Error payload carrying an optional nested AccountData, an id and a message; it extends
 * CreateAccountModel, is parcelable, and has a generated JSON adapter.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountError(
    val data: AccountData? = null,
    val id: String = "",
    val message: String? = ""
) : CreateAccountModel(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountError> = object : Parcelable.Creator<AccountError> {
            override fun createFromParcel(parcel: Parcel): AccountError = AccountError(
                if (parcel.readInt() != 0) AccountData.CREATOR.createFromParcel(
                    parcel
                ) else null,
                parcel.readString() as String,
                parcel.readString()
            )
            override fun newArray(size: Int): Array<AccountError?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 flag precedes the nested data so the creator knows whether to read an
        // AccountData before the two strings.
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(id)
        parcel.writeString(message)
    }
}
