/*
 * Parcelable response holding the authChallenges object returned by the auth challenges request,
 * mapped from JSON.
 */
package com.meltelin.core_infra.login.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.meltelin.core_infra.login.models.AuthChallenges
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AuthChallengesResponse(
    val authChallenges: AuthChallenges
) : Parcelable
