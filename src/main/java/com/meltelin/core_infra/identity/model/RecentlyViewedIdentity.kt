/*
 * Pairs an Identity with an organization id, a person id, a Long created value and a hidden flag,
 * and moves it to and from JSON through Moshi and a Parcel.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentlyViewedIdentity (
        var organizationId: String,
        var personId: String,
        var identity: Identity,
        var created: Long,
        var isHidden: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(organizationId)
        writeString(personId)
        // The nested Identity is written inline between personId and created, and createFromParcel
        // reads it back at the same point, so the two orders must stay in step.
        identity.writeToParcel(parcel, 0)
        writeLong(created)
        writeInt(if (isHidden) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RecentlyViewedIdentity> {
        override fun createFromParcel(parcel: Parcel): RecentlyViewedIdentity = with(parcel) {
            RecentlyViewedIdentity(
                    organizationId = readString()!!,
                    personId = readString()!!,
                    identity = Identity.CREATOR.createFromParcel(parcel),
                    created = readLong(),
                    isHidden = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RecentlyViewedIdentity?> = arrayOfNulls(size)
    }
}
