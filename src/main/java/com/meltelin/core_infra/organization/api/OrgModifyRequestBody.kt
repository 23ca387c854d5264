/*
 * Request body pairing an organization id with a new name, serialized to JSON and parcelable.
 */
package com.meltelin.core_infra.organization.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OrgModifyRequestBody(val organizationId: String, val name: String) : Parcelable
