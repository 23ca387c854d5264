/*
 * Immutable record of whether an organization id holds a permission and its creation time,
 * flattened into a Parcel as a string, an int flag and a long.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable

data class AdminRolePermission(
    val orgId: String,
    val hasPermission: Boolean,
    val creationTime: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdminRolePermission> = object : Parcelable.Creator<AdminRolePermission> {
            // Reads must follow writeToParcel's order; the cast holds because orgId is a non-null
            // property and so is always written non-null.
            override fun createFromParcel(parcel: Parcel): AdminRolePermission = AdminRolePermission(
                parcel.readString() as String,
                parcel.readInt() != 0,
                parcel.readLong()
            )
            override fun newArray(size: Int): Array<AdminRolePermission?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgId)
        parcel.writeInt(if (hasPermission) 1 else 0)
        parcel.writeLong(creationTime)
    }
}
