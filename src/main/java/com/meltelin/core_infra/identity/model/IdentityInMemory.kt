/*
 * Pairs an identity with organization and person ids and its position in a page; page defaults to
 * -1.
 */
package com.meltelin.core_infra.identity.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IdentityInMemory(
    var organizationId: String,
    var personId: String,
    var identity: Identity,
    var indexInPage: Int,
    var page: Int = -1
) : Parcelable
