/*
 * Parcelable page of IdentityHyperzoom results plus paging; both properties have defaults, so an
 * empty JSON object still gives a valid response.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IdentityHyperzoomResponse(
    val results: List<IdentityHyperzoom> = emptyList(),
    val paging: IdentityPaging = IdentityPaging()
) : Parcelable
