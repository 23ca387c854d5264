/*
 * Converts CameraStatus models to user-tagged entities and back. Both directions pass constructor
 * arguments by position, so each list must follow the target class's parameter order.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.CameraStatus

data class CameraStatusEntity(
    val cameraId: String,
    val fisheyeMode: String?,
    val isOnline: Boolean,
    val lastOnlineSecs: Long,
    val rotation: Int,
    val storageDays: Int,
    val state: String,
    val userId: String
) {
    companion object {
        fun fromCameraStatusModel(
            cameraStatus: CameraStatus,
            userId: String
        ): CameraStatusEntity {
            // A null stateString is stored as UNKNOWN's constant string, so the entity's state is
            // never null. A model read back from it gets that string rather than null.
            return CameraStatusEntity(
                cameraStatus.cameraId,
                cameraStatus.fisheyeMode,
                cameraStatus.isOnline,
                cameraStatus.lastOnlineSecs,
                cameraStatus.rotation,
                cameraStatus.storageDays,
                cameraStatus.stateString
                    ?: CameraStatus.State.UNKNOWN.constStringVal,
                userId
            )
        }

        fun toCameraStatusModel(cameraStatusEntity: CameraStatusEntity): CameraStatus {
            // The arguments go by position, so state fills whichever CameraStatus parameter
            // follows storageDays, and userId is left out.
            return CameraStatus(
                cameraStatusEntity.cameraId,
                cameraStatusEntity.fisheyeMode,
                cameraStatusEntity.isOnline,
                cameraStatusEntity.lastOnlineSecs,
                cameraStatusEntity.rotation,
                cameraStatusEntity.storageDays,
                cameraStatusEntity.state,
            )
        }
    }
}
