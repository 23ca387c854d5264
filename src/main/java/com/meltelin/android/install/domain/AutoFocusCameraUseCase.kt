/*
 * Starts autofocus on one camera by passing its id to CameraInstallHelper.autoFocus and returning
 * that call's wrapper, whose payload type is left open (out Any).
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class AutoFocusCameraUseCase : AbstractUseCase<LiveDataWrapper<out Any>, AutoFocusCameraUseCase.Params>() {

    data class Params(
        val cameraId: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.autoFocus(params.cameraId)
    }
}
