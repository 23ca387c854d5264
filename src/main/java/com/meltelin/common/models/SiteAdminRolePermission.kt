/*
 * Carries a camera group ID, a permission flag and a creation time through a Parcel. They are
 * written as String, Int (1 or 0) and Long, and CREATOR reads them back in that same order.
 */
package com.meltelin.common.models

import android.os.Parcel
import android.os.Parcelable

data class SiteAdminRolePermission(
    val cameraGroupId: String,
    val hasPermission: Boolean,
    val creationTime: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cameraGroupId)
        parcel.writeInt(if (hasPermission) 1 else 0)
        parcel.writeLong(creationTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SiteAdminRolePermission> {
        override fun createFromParcel(parcel: Parcel): SiteAdminRolePermission {
            // Argument order must match writeToParcel, and any nonzero Int reads as true. The !!
            // throws on a null string, which writeToParcel never writes because cameraGroupId is
            // non-null.
            return SiteAdminRolePermission(parcel.readString()!!, parcel.readInt() != 0, parcel.readLong())
        }

        override fun newArray(size: Int): Array<SiteAdminRolePermission?> {
            return arrayOfNulls(size)
        }
    }
}
