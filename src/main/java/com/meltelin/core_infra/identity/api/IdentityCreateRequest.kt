/*
 * Parcelable, JSON-mapped request to create an identity from an organization id and a photo
 * location; name and isAlert default to null, proceedWithLowQualityImage to true.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IdentityCreateRequest(
    val organizationId: String,
    val featurePhotoImageLocation: String,
    val name: String? = null,
    val isAlert: Boolean? = null,
    val proceedWithLowQualityImage: Boolean = true,
) : IdentityRequest(), Parcelable
