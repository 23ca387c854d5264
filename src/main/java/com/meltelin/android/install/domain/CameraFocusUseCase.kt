/*
 * Sets a camera's focus to a given position by forwarding the camera id and position to
 * CameraInstallHelper.setCameraFocus and returning its untyped wrapper.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraFocusUseCase : AbstractUseCase<LiveDataWrapper<out Any>, CameraFocusUseCase.Params>() {

    /**
     * The position goes to the helper unchanged, because no range check is done in this class.
     */
    data class Params(
        val cameraId: String,
        val position: Int
    )

    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.setCameraFocus(params.cameraId, params.position)
    }
}
