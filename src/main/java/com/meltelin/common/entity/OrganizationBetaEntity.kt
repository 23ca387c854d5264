/*
 * Carries an organization's two optional beta flags between the OrganizationBeta model and its
 * entity form, one field to one field.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.organization.OrganizationBeta

data class OrganizationBetaEntity(
        val lowLatencyGrid: Boolean?,
        val motionNotifications: Boolean?
) {
    companion object {
        /**
         * A null beta still yields an entity whose two flags are null, so callers never get a null
         * entity back.
         */
        fun fromOrganizationBetaModel(beta: OrganizationBeta?): OrganizationBetaEntity {
            return OrganizationBetaEntity(
                    beta?.lowLatencyGrid,
                    beta?.motionNotifications
            )
        }

        fun toOrganizationBetaModel(betaEntity: OrganizationBetaEntity?): OrganizationBeta {
            return OrganizationBeta(
                    betaEntity?.lowLatencyGrid,
                    betaEntity?.motionNotifications
            )
        }
    }
}
