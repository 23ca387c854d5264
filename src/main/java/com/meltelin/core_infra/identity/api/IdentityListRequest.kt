/*
 * Request naming an organization, with optional filter, paging and sort; filter and paging are
 * mutable, so they can be changed on an existing request.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.model.IdentitySort
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IdentityListRequest(
    val organizationId: String,
    var filter: IdentityFilter? = null,
    var paging: IdentityPaging? = null,
    val sort: IdentitySort? = null
) : IdentityRequest(), Parcelable
