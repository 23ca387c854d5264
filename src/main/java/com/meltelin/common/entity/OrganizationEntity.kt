/*
 * Converts an Organization to an entity tagged with the owning userId and back, passing the nested
 * settings to OrganizationSettingsEntity in both directions. fromOrganizationModel adds the userId
 * and toOrganizationModel drops it, and organizationId holds the model's id.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.organization.Organization

data class OrganizationEntity(
        val organizationId: String,
        val contactUserId: String,
        val name: String?,
        val defaultCameraGroupId: String?,
        val modified: Long,
        val settings: OrganizationSettingsEntity?,
        val userId: String
) {
    companion object {
        /**
         * Settings are always converted, so a null organization.settings still gives a non-null
         * settings entity whose fields are all null.
         */
        fun fromOrganizationModel(organization: Organization, userId: String): OrganizationEntity {
            return OrganizationEntity(
                    organization.id,
                    organization.contactUserId,
                    organization.name,
                    organization.defaultCameraGroupId,
                    organization.modified,
                    OrganizationSettingsEntity.fromOrganizationSettingsModel(organization.settings),
                    userId
            )
        }

        /**
         * A null settings entity likewise becomes a non-null OrganizationSettings with null
         * fields.
         */
        fun toOrganizationModel(organizationEntity: OrganizationEntity): Organization {
            return Organization(
                    organizationEntity.organizationId,
                    organizationEntity.contactUserId,
                    organizationEntity.name,
                    organizationEntity.defaultCameraGroupId,
                    organizationEntity.modified,
                    OrganizationSettingsEntity.toOrganizationSettingsModel(organizationEntity.settings)
            )
        }
    }
}
