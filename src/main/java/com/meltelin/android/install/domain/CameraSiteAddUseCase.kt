/*
 * Use case that links a camera to a camera group by passing both ids from Params straight to
 * CameraInstallHelper.addCameraToSite and returning the helper's wrapper as is.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraSiteAddUseCase : AbstractUseCase<LiveDataWrapper<out Any>, CameraSiteAddUseCase.Params>()  {
    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.addCameraToSite(params.cameraId, params.cameraGroupId)
    }

    data class Params(val cameraId: String, val cameraGroupId: String)
}
