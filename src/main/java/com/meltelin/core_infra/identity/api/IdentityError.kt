/*
 * Parcelable, JSON-mapped pair of a person id and a reason string, both required.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IdentityError(
    val personId: String,
    val reason: String
) : Parcelable
