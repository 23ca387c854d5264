/*
 * Counterpart of the site-add use case: passes the camera id and camera group id unchanged to
 * CameraInstallHelper.removeCameraFromSite and returns whatever wrapper that call produces.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraSiteRemoveUseCase: AbstractUseCase<LiveDataWrapper<out Any>, CameraSiteRemoveUseCase.Params>()  {
    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.removeCameraFromSite(params.cameraId, params.cameraGroupId)
    }

    data class Params(val cameraId: String, val cameraGroupId: String)
}
