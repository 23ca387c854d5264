/*
 * Fetches one camera's motor status by forwarding its id to
 * CameraInstallHelper.getCameraMotorStatus and returning the wrapped CameraMotorStatus.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.model.CameraMotorStatus

class CameraMotorStatusUseCase : AbstractUseCase<LiveDataWrapper<CameraMotorStatus>, CameraMotorStatusUseCase.Params>() {

    data class Params(
        val cameraId: String
    )

    /**
     * The result is typed, unlike the camera setters here, which return untyped wrappers.
     */
    override suspend fun run(params: Params): LiveDataWrapper<CameraMotorStatus> {
        return CameraInstallHelper.getCameraMotorStatus(params.cameraId)
    }
}
