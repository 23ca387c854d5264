package com.meltelin.common.responses

import com.meltelin.common.models.cameras.Camera

/**
 * Successful device initialization response containing the camera object
 */
class DeviceInitializationSuccess(val camera: Camera) : DeviceInitializationResponse()
