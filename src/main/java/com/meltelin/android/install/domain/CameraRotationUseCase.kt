/*
 * Domain use case that forwards a camera id and a rotation angle to
 * CameraInstallHelper.setCameraRotation and returns its wrapper unchanged, without checking or
 * clamping the angle.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraRotationUseCase: AbstractUseCase<LiveDataWrapper<out Any>, CameraRotationUseCase.Params>(){

    override suspend fun run(params: CameraRotationUseCase.Params): LiveDataWrapper<out Any>{
        return CameraInstallHelper.setCameraRotation(params.cameraId, params.angle)
    }
    data class Params(val cameraId: String, val angle: Int)
}
