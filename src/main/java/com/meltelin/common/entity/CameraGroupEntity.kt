/*
 * Turns a CameraGroup model into a storable record tagged with its owning user, and rebuilds the
 * model from that record. The two companion functions copy each field one to one, renaming id to
 * cameraGroupId, so a round trip leaves the copied values unchanged.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.CameraGroup

data class CameraGroupEntity(
    val cameraGroupId: String,
    val nestedCameraGroupId: List<String>,
    val oldCameraIds: List<String>,
    val orgId: String,
    val sortOrder: List<String>,
    val name: String?,
    val sensorIds: List<String> = listOf(),
    val userId: String
) {
    companion object {
        /**
         * The userId is not read from the model: the caller supplies it. The same group saved for
         * two users gives two entities that differ only in userId.
         */
        fun fromCameraGroupModel(
            cameraGroup: CameraGroup,
            userId: String
        ): CameraGroupEntity {
            return CameraGroupEntity(
                cameraGroupId = cameraGroup.id,
                nestedCameraGroupId = cameraGroup.nestedCameraGroupId,
                oldCameraIds = cameraGroup.oldCameraIds,
                orgId = cameraGroup.orgId,
                sortOrder = cameraGroup.sortOrder,
                name = cameraGroup.name,
                sensorIds = cameraGroup.sensorIds,
                userId = userId
            )
        }

        /**
         * The userId is dropped here because the CameraGroup call is given no user argument.
         */
        fun toCameraGroupModel(cameraGroupEntity: CameraGroupEntity): CameraGroup {
            return CameraGroup(
                id = cameraGroupEntity.cameraGroupId,
                nestedCameraGroupId = cameraGroupEntity.nestedCameraGroupId,
                oldCameraIds = cameraGroupEntity.oldCameraIds,
                orgId = cameraGroupEntity.orgId,
                sortOrder = cameraGroupEntity.sortOrder,
                name = cameraGroupEntity.name,
                sensorIds = cameraGroupEntity.sensorIds
            )
        }
    }
}
