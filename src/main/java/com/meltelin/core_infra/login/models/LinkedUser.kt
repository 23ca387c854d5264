/*
 * Holds one user's fields and moves them through a Parcel in a fixed order. toVLinkedUser copies
 * all five into a VLinkedUser.
 */
package com.meltelin.core_infra.login.models

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.accounts.VLinkedUser

data class LinkedUser(
    val appNotificationTokens: List<String>?,
    val created: Long,
    val email: String,
    val modified: Long?,
    val userId: String
): Parcelable {
    /**
     * The order mirrors writeToParcel. createStringArrayList gives null back for a list written as
     * null. modified uses a 0/1 flag. email and userId use !!, so a null read there throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readString()!!
    )

    fun toVLinkedUser() = VLinkedUser(
        appNotificationTokens, created, email, modified, userId
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(appNotificationTokens)
        parcel.writeLong(created)
        parcel.writeString(email)
        // As with created, a plain Long cannot mark absence, so an Int flag comes before the
        // value.
        if (modified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(modified)
        }
        parcel.writeString(userId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LinkedUser> {
        override fun createFromParcel(parcel: Parcel): LinkedUser = LinkedUser(parcel)
        override fun newArray(size: Int): Array<LinkedUser?> = arrayOfNulls(size)
    }
}
