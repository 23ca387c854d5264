/*
 * Pairs a user with its organizations and moves them through a Parcel: the user's fields first,
 * then an Int count, then each organization. toVLinkedAccount turns the whole object into a
 * VLinkedAccount, tagging every organization with the user's id.
 */
package com.meltelin.core_infra.login.models

import android.os.Parcel
import android.os.Parcelable
import com.meltelin.common.models.accounts.VLinkedAccount

data class LinkedAccountObject(
    val user: LinkedUser,
    val organizations: List<LinkedOrganization>) : Parcelable {
    constructor(parcel: Parcel) : this(
        LinkedUser.createFromParcel(parcel),
        arrayListOf<LinkedOrganization>().also {
            // The count written by writeToParcel sets how many organizations follow. A count of 0
            // or below makes 1..length empty, so the list stays empty.
            parcel.readInt().let { length ->
                for (i in 1..length) {
                    it.add(LinkedOrganization.createFromParcel(parcel))
                }
            }
        }
    )

    /**
     * The caller supplies activated. userId comes from the user and is passed both as the account
     * id and to each converted organization.
     */
    fun toVLinkedAccount(activated: Boolean): VLinkedAccount {
        return VLinkedAccount(
            user.userId,
            activated,
            user.toVLinkedUser(),
            organizations.toVLinkedOrganizationList(user.userId))
    }

    /**
     * The count must come before the items so the constructor knows how many to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)

        parcel.writeInt(organizations.size)
        organizations.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LinkedAccountObject> {
        override fun createFromParcel(parcel: Parcel): LinkedAccountObject = LinkedAccountObject(parcel)
        override fun newArray(size: Int): Array<LinkedAccountObject?> = arrayOfNulls(size)
    }
}
