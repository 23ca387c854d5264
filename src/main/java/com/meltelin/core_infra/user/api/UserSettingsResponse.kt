/*
 * Holds the list of users returned by the settings write call, readable from JSON and parcelable.
 */
package com.meltelin.core_infra.user.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.common.models.User
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserSettingsResponse(
  val users: List<User>,
) : Parcelable
