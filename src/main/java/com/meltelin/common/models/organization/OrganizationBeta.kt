/*
 * Carries three optional beta-feature flags that default to false when absent from JSON,
 * serialized through the generated adapter and parcelable.
 */
package com.meltelin.common.models.organization

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class OrganizationBeta(
    val lowLatencyGrid: Boolean? = false,
    val motionNotifications: Boolean? = false,
    val occlusionNotifications: Boolean? = false,
) : Parcelable {

    /**
     * Compares all three flags, and hashCode hashes them in the same order, so equal objects hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {

        if (other !is OrganizationBeta) return false

        return (
                lowLatencyGrid == other.lowLatencyGrid &&
                        motionNotifications == other.motionNotifications &&
                        occlusionNotifications == other.occlusionNotifications
                )
    }

    override fun hashCode(): Int = listOf(lowLatencyGrid, motionNotifications, occlusionNotifications).hashCode()
}
