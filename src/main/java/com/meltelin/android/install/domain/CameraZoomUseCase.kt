/*
 * Use case that sends a zoom position for one camera through CameraInstallHelper.setCameraZoom;
 * the Int position is forwarded without range checks, and the helper's wrapper is returned.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraZoomUseCase: AbstractUseCase<LiveDataWrapper<out Any>, CameraZoomUseCase.Params>() {

    override suspend fun run(params: CameraZoomUseCase.Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.setCameraZoom(params.cameraId, params.position)
    }
    data class Params(val cameraId: String, val position: Int)
}
