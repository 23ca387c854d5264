/*
 * Holds one linked user record and moves it through an Android Parcel. writeToParcel and
 * Creator.createFromParcel share a single field order, and CREATOR, made a static field by
 * @JvmField, is what Android uses to rebuild instances.
 */
package com.meltelin.common.models.accounts

import android.os.Parcel
import android.os.Parcelable

data class VLinkedUser(
        val appNotificationTokens: List<String>?,
        val created: Long,
        val email: String,
        val modified: Long?,
        val userId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as a negative length, so createStringArrayList on the reading
        // side returns null again.
        dest.writeStringList(appNotificationTokens)
        dest.writeLong(created)
        dest.writeString(email)
        // Presence flag precedes the nullable modified value
        if (modified != null) {
            dest.writeInt(1)
            dest.writeLong(modified)
        } else dest.writeInt(0)
        dest.writeString(userId)
    }

    class Creator : Parcelable.Creator<VLinkedUser> {

        /**
         * Reads in write order: token list, created, email, presence flag then modified, userId;
         * the !! on email and userId throws if those were null.
         */
        override fun createFromParcel(parcel: Parcel) = VLinkedUser(parcel.createStringArrayList(),
                                                                    parcel.readLong(),
                                                                    parcel.readString()!!,
                                                                    if (parcel.readInt() != 0) parcel.readLong() else null,
                                                                    parcel.readString()!!
                                                                    )

        override fun newArray(size: Int) = arrayOfNulls<VLinkedUser?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VLinkedUser> = Creator()
    }

}
