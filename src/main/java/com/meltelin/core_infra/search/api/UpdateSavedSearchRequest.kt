package com.meltelin.core_infra.search.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Request body for updating a saved search.
 * */
@JsonClass(generateAdapter = true)
@Parcelize
data class UpdateSavedSearchRequest(
    val organizationId: String,
    val userId: String,
    val createdMs: Long,
    val savedSearch: Map<String, Map<String,String>>?,
    val name: String?,
): SavedSearchRequest(), Parcelable
