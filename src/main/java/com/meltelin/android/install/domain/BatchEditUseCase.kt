/*
 * Sends one batch edit for several devices by handing the whole BatchEditDevices payload to
 * CameraInstallHelper.batchEditDevices and returning its wrapped BatchEditResponse unchanged.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.BatchEditDevices
import com.meltelin.android.install.data.BatchEditResponse
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class BatchEditUseCase : AbstractUseCase<LiveDataWrapper<BatchEditResponse>, BatchEditUseCase.Params>() {

    data class Params(
        val cameras: BatchEditDevices
    )

    /**
     * No checks or splitting happen here, so an empty batch is forwarded as is.
     */
    override suspend fun run(params: Params): LiveDataWrapper<BatchEditResponse> {
        return CameraInstallHelper.batchEditDevices(params.cameras)
    }
}
