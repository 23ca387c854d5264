/*
 * Use case that asks for one camera to reboot: the id from Params is wrapped in a CameraIdBody
 * request object and sent through CameraInstallHelper.rebootCamera, whose wrapper is returned.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.CameraIdBody
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class RebootCameraUseCase: AbstractUseCase<LiveDataWrapper<out Any>, RebootCameraUseCase.Params>()  {
    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.rebootCamera(CameraIdBody(params.cameraId))
    }

    data class Params(val cameraId: String)
}
