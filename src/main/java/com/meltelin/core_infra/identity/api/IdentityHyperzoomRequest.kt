/*
 * Bundles an organization id with an optional filter and paging into one request that can be sent
 * as JSON or as a Parcel. In the parcel form, the filter's and the paging's own parcel data are
 * nested after 0/1 presence flags. Reading must use the same order and the same nested creators.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityHyperzoomRequest(
    val organizationId: String = "",
    val filter: IdentityHyperzoomFilter? = null,
    var paging: IdentityPaging? = null,
) : Parcelable {
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(organizationId)
        filter?.let {
            parcel.writeInt(1)
            // The filter writes straight into this parcel, so its data sits between this flag and
            // the paging flag.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        paging?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityHyperzoomRequest> {
            override fun createFromParcel(parcel: Parcel) =
                IdentityHyperzoomRequest(
                    organizationId = parcel.readString()!!,
                    filter = if (parcel.readInt() != 0) IdentityHyperzoomFilter.CREATOR.createFromParcel(parcel) else null,
                    paging = if (parcel.readInt() != 0) IdentityPaging.CREATOR.createFromParcel(parcel) else null,
                )

            override fun newArray(size: Int) = arrayOfNulls<IdentityHyperzoomRequest?>(size)
        }
    }
}
