/*
 * Success case of a motor status result, carrying a CameraMotorStatus value.
 */
package com.meltelin.cameras.apis.responses

import com.meltelin.cameras.model.CameraMotorStatus

class CameraMotorStatusSuccess(
    val result: CameraMotorStatus
) : CameraMotorStatusResponse()
