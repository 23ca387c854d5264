/*
 * Parcelable model for one feature flag, mapping the JSON keys description, enabled_org and
 * enabled_user onto its three properties.
 */
package com.meltelin.core_infra.feature.api

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeatureFlag (
    @Json(name = "description")
    val description: String,
    @Json(name = "enabled_org")
    val isEnabledOrganization: Boolean,
    @Json(name = "enabled_user")
    val isEnabledUser: Boolean
) : Parcelable
