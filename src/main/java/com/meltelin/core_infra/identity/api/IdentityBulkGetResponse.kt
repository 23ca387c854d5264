/*
 * Holds the result of a bulk identity lookup (identities, per-item errors and optional paging),
 * with every field defaulting to empty or null, and implements Parcelable by hand. writeToParcel
 * and Creator.createFromParcel share one layout and must stay in the same order: the identity
 * count followed by each identity, the error count followed by each error, then a 1/0 flag, with
 * paging following only when the flag is 1.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.Identity
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class IdentityBulkGetResponse(
    val identities: List<Identity> = emptyList(),
    val errors: List<IdentityError> = emptyList(),
    val paging: IdentityPaging? = null
) : IdentityResponse(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityBulkGetResponse> = Creator()
    }

    class Creator : Parcelable.Creator<IdentityBulkGetResponse> {
        override fun createFromParcel(parcel: Parcel): IdentityBulkGetResponse = with(parcel) {
            val newIdentities: MutableList<Identity> = mutableListOf()
            // readInt() is evaluated once to fix the loop bound. Example: two identities, no
            // errors and no paging are written as 2, identity, identity, 0, 0, and they are read
            // back in that sequence.
            for (i in 0 until readInt()) {
                newIdentities.add(Identity.CREATOR.createFromParcel(this))
            }
            val newErrors: MutableList<IdentityError> = mutableListOf()
            for (i in 0 until readInt()) {
                newErrors.add(parcelableCreator<IdentityError>().createFromParcel(this))
            }
            val newPaging = if (readInt() != 0) IdentityPaging.CREATOR.createFromParcel(this)
                            else null

            IdentityBulkGetResponse(newIdentities, newErrors, newPaging)
        }

        override fun newArray(size: Int): Array<IdentityBulkGetResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(identities.size)
        identities.forEach {
            it.writeToParcel(this, 0)
        }
        writeInt(errors.size)
        errors.forEach {
            it.writeToParcel(this, 0)
        }
        if (null != paging) {
            writeInt(1)
            paging.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }
}
