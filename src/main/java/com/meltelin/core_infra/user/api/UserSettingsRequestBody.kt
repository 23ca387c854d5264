/*
 * Request payload for the settings write call, wrapping a free-form string-keyed map that can be
 * parcelled.
 */
package com.meltelin.core_infra.user.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

@Parcelize
@JsonClass(generateAdapter = true)
data class UserSettingsRequestBody(
  val settings: @RawValue Map<String, Any>
) : Parcelable
