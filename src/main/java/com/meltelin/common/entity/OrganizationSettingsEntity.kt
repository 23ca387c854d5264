/*
 * Mirrors OrganizationSettings as an entity and back, with every field nullable and the nested
 * beta flags converted through OrganizationBetaEntity. Both converters accept null and return a
 * non-null object, so a missing input becomes an object of nulls.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.organization.OrganizationSettings

data class OrganizationSettingsEntity(
        val beta: OrganizationBetaEntity?,
        val defaultPlaybackQuality: String?,
        val disableCloudBackup: Boolean?,
        val maximumArchiveDuration: Long?,
        val enableFaceAlert: Boolean?
) {
    companion object {
        /**
         * With null settings, every field is null and beta becomes an OrganizationBetaEntity whose
         * two flags are null, never a null beta.
         */
        fun fromOrganizationSettingsModel(settings: OrganizationSettings?): OrganizationSettingsEntity {
            return OrganizationSettingsEntity(
                    OrganizationBetaEntity.fromOrganizationBetaModel(settings?.beta),
                    settings?.defaultPlaybackQuality,
                    settings?.disableCloudBackup,
                    settings?.maximumArchiveDuration,
                    settings?.enableFaceAlert
            )
        }

        fun toOrganizationSettingsModel(settings: OrganizationSettingsEntity?): OrganizationSettings {
            return OrganizationSettings(
                    OrganizationBetaEntity.toOrganizationBetaModel(settings?.beta),
                    settings?.defaultPlaybackQuality,
                    settings?.disableCloudBackup,
                    settings?.maximumArchiveDuration,
                    settings?.enableFaceAlert
            )
        }
    }
}
