/*
 * Holds a mutable sort field and direction as plain strings, defaulting to NAME in ascending
 * order, and can be written to a Parcel or to JSON.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi looks up this class's adapter by the name
 * IdentitySortJsonAdapter in the same package.
 */
@JsonClass(generateAdapter = true)
data class IdentitySort(
    var field: String = DEFAULT_SORT_OPTION.asString,
    var sortDirection: String = DEFAULT_ORDER_OPTION.asString,
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel: field first, then
     * sortDirection.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field)
        parcel.writeString(sortDirection)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        val DEFAULT_SORT_OPTION: IdentitySortOption = IdentitySortOption.NAME
        val DEFAULT_ORDER_OPTION: IdentityOrderOption = IdentityOrderOption.ASCENDING

        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentitySort> {
            override fun createFromParcel(parcel: Parcel): IdentitySort {
                // Reads the two strings in the order writeToParcel wrote them; a null string makes
                // !! throw NullPointerException.
                return IdentitySort(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<IdentitySort?> {
                return arrayOfNulls(size)
            }
        }
    }
}
