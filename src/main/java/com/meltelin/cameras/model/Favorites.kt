/*
 * Pairs an orgId with a list of favorite strings, usable as a Moshi JSON model and as an Android
 * Parcelable.
 */
package com.meltelin.cameras.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Favorites(
        var orgId: String,
        val favorites: List<String>
) : Parcelable {
    /**
     * Reads orgId and then the list in the order writeToParcel writes them; the !! assertions
     * throw if either was stored as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.createStringArrayList()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgId)
        parcel.writeStringList(favorites)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Favorites> {
        override fun createFromParcel(parcel: Parcel): Favorites {
            return Favorites(parcel)
        }

        override fun newArray(size: Int): Array<Favorites?> {
            return arrayOfNulls(size)
        }
    }
}
