/*
 * Records whether a named feature is enabled for an organization. userId defaults to empty when
 * the JSON omits it.
 */
package com.meltelin.common.models.organization

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OrganizationFeature(
    val organizationId: String,
    @Json(name = "featureName") val name: String,
    @Json(name = "featureEnabled") val enabled: Boolean,
    val userId: String = ""
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        // Identity shortcut; otherwise all four properties must match, including enabled.
        if (this === other) return true

        return other is OrganizationFeature &&
                organizationId == other.organizationId &&
                name == other.name &&
                enabled == other.enabled &&
                userId == other.userId
    }
}
