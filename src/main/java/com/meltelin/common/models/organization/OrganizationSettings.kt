/*
 * Holds an organization's optional settings, which a generated Moshi adapter reads from JSON and
 * which can be passed between Android components as a Parcelable.
 */
package com.meltelin.common.models.organization

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Every property may be null; the two flags default to false and the other three default to null,
 * so a JSON object lacking any key still builds.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class OrganizationSettings(
        val beta: OrganizationBeta? = null,
        val defaultPlaybackQuality: String? = null,
        val disableCloudBackup: Boolean? = false,
        val maximumArchiveDuration: Long? = null,
        val enableFaceAlert: Boolean? = false
): Parcelable {
    // Structural hash, consistent with the structural equals
    override fun hashCode(): Int = arrayOf(beta, defaultPlaybackQuality, disableCloudBackup, maximumArchiveDuration, enableFaceAlert).contentHashCode()
}
