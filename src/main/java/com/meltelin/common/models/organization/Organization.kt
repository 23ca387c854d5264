/*
 * Holds an organization's data read by Moshi from JSON keys such as organizationId and passed
 * between Android components as a Parcelable. Equality and hashing cover every property except
 * modified. The default camera group is looked up through AppState from defaultCameraGroupId.
 */
package com.meltelin.common.models.organization

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Organization(
    @Json(name = "organizationId") val id: String = "",
    @Json(name = "contactUserId") internal val _contactUserId: String? = "",
    @Json(name = "name") val name: String? = null,
    @Json(name = "defaultCameraGroupId") val defaultCameraGroupId: String? = null,
    @Json(name = "modified") val modified: Long = -1,
    val settings: OrganizationSettings? = null
) : Parcelable {
    /**
     * A null from JSON becomes an empty string, so equals treats a null and an empty
     * _contactUserId as the same.
     */
    val contactUserId: String
        get() = _contactUserId.orEmpty()

    @IgnoredOnParcel
    val defaultCameraGroup: CameraGroup? by lazy {
        if (defaultCameraGroupId == null) null else AppState.getCameraGroupById(defaultCameraGroupId)
    }

    // modified is not part of equality
    override fun equals(other: Any?): Boolean {
        if (other !is Organization) return false

        return (
                id == other.id &&
                        contactUserId == other.contactUserId &&
                        name == other.name &&
                        defaultCameraGroupId == other.defaultCameraGroupId &&
                        settings == other.settings
                )
    }

    /**
     * Hashes the same five fields that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int = listOf(id, contactUserId, name, defaultCameraGroupId, settings).hashCode()
}
