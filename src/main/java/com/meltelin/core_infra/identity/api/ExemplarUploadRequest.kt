/*
 * Request body that carries an organization id and an image string, as JSON or as a Parcelable.
 */
package com.meltelin.core_infra.identity.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExemplarUploadRequest(val organizationId: String, val image: String) :
    IdentityRequest(), Parcelable
