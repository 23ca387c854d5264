/*
 * Carries one organization identifier that can be read from JSON and passed in a Parcel.
 */
package com.meltelin.core_infra.user.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserSettings(
  val organizationId: String,
) : Parcelable
