/*
 * Holds one organization's fields and moves them through a Parcel in a fixed order.
 * toVLinkedOrganization copies them into a VLinkedOrganization with a caller-given userId in
 * front.
 */
package com.meltelin.core_infra.login.models

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.accounts.VLinkedOrganization

data class LinkedOrganization(
    val contactUserId: String?,
    val created: Long,
    val defaultCameraGroupId: String?,
    val modified: Long?,
    val name: String?,
    val organizationId: String,
    val shortName: String?
): Parcelable {
    /**
     * Reads must match writeToParcel field for field. The nullable modified comes behind an Int
     * flag: 0 means null, anything else means a Long follows. organizationId uses !!, so a null
     * string there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()
    )

    /**
     * userId is not stored here. The caller passes it in, and it becomes the first argument.
     */
    fun toVLinkedOrganization(userId: String) = VLinkedOrganization(
        userId,
        contactUserId,
        created,
        defaultCameraGroupId,
        modified,
        name,
        organizationId,
        shortName
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactUserId)
        parcel.writeLong(created)
        parcel.writeString(defaultCameraGroupId)
        // A Long slot cannot hold null, so a 0/1 flag records presence. For example, modified = 42
        // writes 1 and then 42, while null writes only 0.
        if (modified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(modified)
        }
        parcel.writeString(name)
        parcel.writeString(organizationId)
        parcel.writeString(shortName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LinkedOrganization> {
        override fun createFromParcel(parcel: Parcel): LinkedOrganization = LinkedOrganization(parcel)
        override fun newArray(size: Int): Array<LinkedOrganization?> = arrayOfNulls(size)
    }
}
