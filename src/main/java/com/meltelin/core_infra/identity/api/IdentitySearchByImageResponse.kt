/*
 * Carries one page of identities found by an image search, with its paging data, and can be read
 * from JSON or passed through an Android Parcel. The parcel holds a count, then each identity,
 * then the paging block.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.Identity

@JsonClass(generateAdapter = true)
data class IdentitySearchByImageResponse(
    val identities: List<Identity> = emptyList(),
    val paging: IdentityPaging = IdentityPaging()
) : IdentityResponse(), Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side means
     * changing the other.
     */
    private constructor(parcel: Parcel) : this(
        mutableListOf<Identity>().apply {
            // The leading count sets how many identities are read, so a count of zero gives an
            // empty list.
            repeat(parcel.readInt()) { add(Identity.CREATOR.createFromParcel(parcel)) }
        },
        IdentityPaging.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identities.size)
        identities.forEach { it.writeToParcel(parcel, 0) }
        paging.writeToParcel(parcel, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<IdentitySearchByImageResponse> {
        override fun createFromParcel(parcel: Parcel) = IdentitySearchByImageResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<IdentitySearchByImageResponse?>(size)
    }
}
