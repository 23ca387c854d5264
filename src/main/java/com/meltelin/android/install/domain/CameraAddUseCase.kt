/*
 * Adds one camera for a user in an organization by passing the serial number, user id and
 * organization id to CameraInstallHelper.addCamera and returning the wrapped InitializedDevice.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.InitializedDevice
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraAddUseCase : AbstractUseCase<LiveDataWrapper<InitializedDevice>, CameraAddUseCase.Params>() {

    /**
     * All three fields are Strings passed by position, so swapping their order still compiles but
     * sends the wrong values.
     */
    data class Params(
        val serialNumber: String,
        val currentUserId: String,
        val orgId: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<InitializedDevice> {
        return CameraInstallHelper.addCamera(params.serialNumber, params.currentUserId, params.orgId)
    }
}
