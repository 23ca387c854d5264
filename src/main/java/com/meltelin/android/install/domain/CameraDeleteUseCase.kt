/*
 * Deletes one camera by id through CameraInstallHelper.deleteCamera and returns that call's
 * wrapper, whose payload type is left open (out Any).
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraDeleteUseCase : AbstractUseCase<LiveDataWrapper<out Any>, CameraDeleteUseCase.Params>() {

    data class Params(
        val cameraId: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.deleteCamera(params.cameraId)
    }
}
