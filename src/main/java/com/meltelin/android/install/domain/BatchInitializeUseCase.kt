/*
 * Initializes several cameras in one request by forwarding the camera list and organization id to
 * CameraInstallHelper.batchInitializeDevices, returning its wrapped BatchInitializeDeviceResponse.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.BatchInitializeDeviceResponse
import com.meltelin.android.install.data.CameraInformation
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class BatchInitializeUseCase : AbstractUseCase<LiveDataWrapper<BatchInitializeDeviceResponse>, BatchInitializeUseCase.Params>() {

    /**
     * A single organizationId is sent with the whole list, so cameras for different organizations
     * need separate calls, and an empty list is forwarded without a check.
     */
    data class Params(
        val cameras: List<CameraInformation>,
        val organizationId: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<BatchInitializeDeviceResponse> {
        return CameraInstallHelper.batchInitializeDevices(params.cameras, params.organizationId)
    }
}
