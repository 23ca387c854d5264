/*
 * Groups a device's camera id, cameras, statuses and groups with its commission status; every
 * field has a default, so an empty instance can be built.
 */
package com.meltelin.android.install.data

import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus

data class InitializedDevice(
    val cameraId: String? = null,
    val cameras: List<Camera> = emptyList(),
    val cameraStatus: List<CameraStatus> = emptyList(),
    val cameraGroups: List<CameraGroup> = emptyList(),
    val commissionStatus: CommissionStatus = CommissionStatus()
)
