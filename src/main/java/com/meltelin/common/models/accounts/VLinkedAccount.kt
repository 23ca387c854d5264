/*
 * Passes a linked account, made of its primary user id, activation flag, user and organization
 * list, between Android components as a Parcelable. writeToParcel writes the scalar fields first.
 * It hands the user and each organization to their own writeToParcel, with the organization count
 * written before them. CREATOR reads this sequence in the same order, so both sides must change
 * together.
 */
package com.meltelin.common.models.accounts

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class VLinkedAccount(
    val primaryUserId: String,
    val activated: Boolean,
    val user: VLinkedUser,
    val organizations: List<VLinkedOrganization>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryUserId)
        parcel.writeInt(if (activated) 1 else 0)
        user.writeToParcel(parcel, 0)
        // The count tells createFromParcel how many organizations follow; an empty list writes 0
        // and reads back as an empty list.
        parcel.writeInt(organizations.size)
        organizations.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VLinkedAccount> = object : Parcelable.Creator<VLinkedAccount> {
            override fun createFromParcel(source: Parcel) = VLinkedAccount(
                primaryUserId = source.readString()!!,
                activated = source.readInt() != 0,
                user = VLinkedUser.CREATOR.createFromParcel(source),
                organizations = source.readInt().let { size ->
                    ArrayList<VLinkedOrganization>(size).apply {
                        repeat(size) {
                            add(VLinkedOrganization.CREATOR.createFromParcel(source))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<VLinkedAccount>(size)
        }
    }
}
