package com.meltelin.cameras.status

import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus

/**
 * The camera's current status, as held by [CameraStatusAggregator].
 */
fun Camera.getStatus(): CameraStatus = CameraStatusAggregator.getStatus(this)
