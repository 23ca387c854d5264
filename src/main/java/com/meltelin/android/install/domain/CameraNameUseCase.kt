/*
 * Renames a camera by passing its id and new name to CameraInstallHelper.setCameraName and
 * returning the untyped result wrapper, with no validation of the name here.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class CameraNameUseCase : AbstractUseCase<LiveDataWrapper<out Any>, CameraNameUseCase.Params>() {

    data class Params(
        val cameraId: String,
        val name: String
    )

    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.setCameraName(params.cameraId, params.name)
    }
}
