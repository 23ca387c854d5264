/*
 * Carries an optional organization id that can be read from JSON and passed as a Parcelable.
 */
package com.meltelin.common.models.login

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AuthSettings(
    val organizationId: String? = null
) : Parcelable
