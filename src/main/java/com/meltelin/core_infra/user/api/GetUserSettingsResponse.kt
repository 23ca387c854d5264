/*
 * Wraps a free-form, string-keyed settings map so it can be read from JSON and parcelled.
 */
package com.meltelin.core_infra.user.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
@JsonClass(generateAdapter = true)
data class GetUserSettingsResponse(
    val settings: @RawValue Map<String, Any>
) : Parcelable
