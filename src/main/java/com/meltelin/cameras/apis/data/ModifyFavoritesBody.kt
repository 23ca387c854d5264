/*
 * Carries an organization id with the ids to add to and remove from its favorites, and passes them
 * through a Parcel. Both arrays default to empty, and the Parcel constructor reads the fields in
 * the order writeToParcel writes them.
 */
package com.meltelin.cameras.apis.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The equals and hashCode generated for this data class compare toAdd and toRemove by reference,
 * not by their contents.
 */
data class ModifyFavoritesBody (
    val organizationId: String,
    val toAdd: Array<String> = emptyArray(),
    val toRemove: Array<String> = emptyArray()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArray()!!,
        parcel.createStringArray()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        parcel.writeStringArray(toAdd)
        parcel.writeStringArray(toRemove)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModifyFavoritesBody> {
        override fun createFromParcel(parcel: Parcel): ModifyFavoritesBody {
            return ModifyFavoritesBody(parcel)
        }

        override fun newArray(size: Int): Array<ModifyFavoritesBody?> {
            return arrayOfNulls(size)
        }
    }
}
