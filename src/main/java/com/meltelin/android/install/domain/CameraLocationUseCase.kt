/*
 * Saves a camera's location by taking apart a Location into label, latitude, longitude and angle
 * and forwarding them to CameraInstallHelper.setCameraLocation.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.cameras.Location

class CameraLocationUseCase : AbstractUseCase<LiveDataWrapper<out Any>, CameraLocationUseCase.Params>() {

    data class Params(
        val cameraId: String,
        val location: Location
    )

    override suspend fun run(params: Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.setCameraLocation(
            params.cameraId,
            params.location.label,
            params.location.latitude,
            params.location.longitude,
            params.location.angle.toDouble()
        )
    }
}
