/*
 * Request body for fetching several identities of one organization by person id. By default it
 * sorts on requested_person_ids descending and sends no paging.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.IdentitySort

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IdentityBulkGetRequest(
    val organizationId: String,
    val personIds: List<String>,
    val sort: IdentitySort = IdentitySort("requested_person_ids", "desc"),
    val paging: IdentityPaging? = null,
) : IdentityRequest(), Parcelable
