/*
 * Parcelable response holding a string-keyed map of boolean flags and, per string key, a nested
 * map of FeatureFlag values.
 */
package com.meltelin.core_infra.feature.api

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FeatureFlagsResponse(
    @Json(name = "global")
    val global: Map<String, Boolean>,
    @Json(name = "organizations")
    val organizations: Map<String, Map<String, FeatureFlag>>
): Parcelable
