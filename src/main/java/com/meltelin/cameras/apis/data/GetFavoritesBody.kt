/*
 * Wraps a single organization id so it can be passed through a Parcel, with writeToParcel and the
 * Parcel constructor handling that one string.
 */
package com.meltelin.cameras.apis.data

import android.os.Parcel
import android.os.Parcelable

data class GetFavoritesBody (val organizationId: String) : Parcelable {
    /**
     * Throws if the parcel yields a null string, since organizationId cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetFavoritesBody> {
        override fun createFromParcel(parcel: Parcel): GetFavoritesBody {
            return GetFavoritesBody(parcel)
        }

        override fun newArray(size: Int): Array<GetFavoritesBody?> {
            return arrayOfNulls(size)
        }
    }
}
