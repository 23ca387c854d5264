/*
 * Maps a Camera model to a flat CameraEntity record and back, field by field, with LocationEntity
 * converting the nested location in each direction. The entity adds a userId that the model
 * conversion does not carry. It must be supplied when converting in and is dropped when converting
 * out, so converting a Camera out and back in needs the userId passed again.
 */
package com.meltelin.common.entity

import com.meltelin.common.models.cameras.Camera

/**
 * Some fields take different names from their model sources: cameraId comes from id, codec from
 * codecInt, timezone from timezoneString and videoFramerate from frameRate.
 */
data class CameraEntity(
    val cameraId: String,
    val codec: Int,
    val floorId: String?,
    val hasAudio: Boolean,
    val hasLiveAudio: Boolean,
    val hasTimelapse: Boolean,
    val hasVStreamSD: Boolean,
    val hasVStreamHD: Boolean,
    val hasVHistory: Boolean,
    val mp4sockVersion: Int,
    val ipv4Address: String,
    val ipv4Public: String,
    val isLocal: Boolean,
    val lanServerEnabled: Boolean,
    val localHDCapable: Boolean,
    val location: LocationEntity,
    val lowLatency: Boolean,
    val modelNum: Int,
    val name: String?,
    val orgId: String,
    val serialNumber: String,
    val timezone: String,
    val version: String,
    val videoFramerate: Int,
    val releaseChannel: String,
    val userId: String
) {

    companion object {
        fun fromCameraModel(camera: Camera, userId: String): CameraEntity {
            // Arguments are positional, so their order must match the CameraEntity parameter list.
            // Swapping two adjacent Boolean or String values would still compile but would put
            // data in the wrong field.
            return CameraEntity(
                    camera.id,
                    camera.codecInt,
                    camera.floorId,
                    camera.hasAudio,
                    camera.hasLiveAudio,
                    camera.hasTimelapse,
                    camera.hasVStreamSD,
                    camera.hasVStreamHD,
                    camera.hasVHistory,
                    camera.mp4sockVersion,
                    camera.ipv4Address,
                    camera.ipv4Public,
                    camera.isLocal,
                    camera.lanServerEnabled,
                    camera.localHDCapable,
                LocationEntity.fromLocationModel(camera.location),
                    camera.lowLatency,
                    camera.modelNum,
                    camera.name,
                    camera.orgId,
                    camera.serialNumber,
                    camera.timezoneString,
                    camera.version,
                    camera.frameRate,
                    camera.releaseChannel,
                    userId,
            )
        }

        /**
         * Nullable floorId and name pass through unchanged in both directions.
         */
        fun toCameraModel(cameraEntity: CameraEntity): Camera {
            // Also positional: the 25 values here must follow the Camera constructor's parameter
            // order, and userId is not passed.
            return Camera(
                    cameraEntity.cameraId,
                    cameraEntity.codec,
                    cameraEntity.floorId,
                    cameraEntity.hasAudio,
                    cameraEntity.hasLiveAudio,
                    cameraEntity.hasTimelapse,
                    cameraEntity.hasVStreamSD,
                    cameraEntity.hasVStreamHD,
                    cameraEntity.hasVHistory,
                    cameraEntity.mp4sockVersion,
                    cameraEntity.ipv4Address,
                    cameraEntity.ipv4Public,
                    cameraEntity.isLocal,
                    cameraEntity.lanServerEnabled,
                    cameraEntity.localHDCapable,
                LocationEntity.toLocationModel(cameraEntity.location),
                    cameraEntity.lowLatency,
                    cameraEntity.modelNum,
                    cameraEntity.name,
                    cameraEntity.orgId,
                    cameraEntity.serialNumber,
                    cameraEntity.timezone,
                    cameraEntity.version,
                    cameraEntity.videoFramerate,
                    cameraEntity.releaseChannel
            )
        }
    }
}
