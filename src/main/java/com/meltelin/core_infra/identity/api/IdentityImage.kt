/*
 * Parcelable, Moshi-serializable pair of type and data strings, both required, with no defaults.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IdentityImage(
    val type: String,
    val data: String
) : Parcelable
