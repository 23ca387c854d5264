/*
 * Patches which context camera a sensor uses and, only when that succeeds, refreshes the
 * organization's sensor list through the manager. The patch response goes back to the caller
 * unchanged, whatever the refresh does, and the refresh waits for the patch to finish.
 */
package com.meltelin.core_infra.sensors.domain

import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.sensors.api.SensorDeviceListResponse
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository

import javax.inject.Inject

class SensorContextCameraUseCase @Inject constructor(
    private val sensorManager: SensorManager,
    private val sensorRepository: SensorRepository
) : AbstractUseCase<LiveDataWrapper<SensorDeviceListResponse>, SensorContextCameraUseCase.Params>() {

    override suspend fun run(params: Params): LiveDataWrapper<SensorDeviceListResponse> {
        val response = sensorRepository.patchSensorContextCamera(params.sensorId, params.contextCameraId)
        // refresh the sensor list once the context camera was patched successfully
        if (response.status == Status.SUCCESS) sensorManager.fetchSensorList(params.orgId)
        // On failure nothing is refreshed, and the failed wrapper is still returned.
        return response
    }

    data class Params(
        val sensorId: String,
        val contextCameraId: String?,
        val orgId: String // String containing the organization ID
    )
}
