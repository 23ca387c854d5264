/*
 * Holds a nullable list of security entities that is read from JSON by
 * SetupAuthAppResponseJsonAdapter and carried through Android Parcels. Writing and reading share
 * one layout: a presence flag, then a count, then each entity in order.
 */
package com.meltelin.core_infra.login.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetupAuthAppResponse(
    val securityEntity: List<SecurityEntity>?
) : Parcelable {
    // Reads a presence flag, then the element count and each entity.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<SecurityEntity>(size).apply {
                repeat(size) { add(SecurityEntity.CREATOR.createFromParcel(parcel)) }
            }
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val securityEntity = securityEntity
        if (securityEntity != null) {
            // A non-null list writes flag 1 and a null list writes only 0. An empty list therefore
            // writes 1 then 0 and reads back as empty rather than null.
            parcel.writeInt(1)
            parcel.writeInt(securityEntity.size)
            for (entity in securityEntity) {
                entity.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SetupAuthAppResponse> {
        override fun createFromParcel(parcel: Parcel): SetupAuthAppResponse {
            return SetupAuthAppResponse(parcel)
        }

        override fun newArray(size: Int): Array<SetupAuthAppResponse?> {
            return arrayOfNulls(size)
        }
    }
}
