/*
 * Turns a list of sensor descriptions into commissioned sensors through the repository, in list
 * order, then asks the sensor manager to refresh the organization's sensor list. Each request
 * carries the current user's id from app state.
 */
package com.meltelin.core_infra.sensors.domain

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.core_infra.sensors.api.SensorCommissionRequest
import com.meltelin.core_infra.sensors.api.SensorCommissionResponse
import com.meltelin.core_infra.sensors.api.SensorInformation
import com.meltelin.core_infra.sensors.api.SensorPatchRequest
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository

/**
 * Commissions the sensors one after the other, places each commissioned sensor at its location,
 * then refreshes the org's sensor list. The first failed commission ends the chain with an error
 * carrying the sensors commissioned so far.
 */
class CommissionSensorChimneyUseCase(
    private val sensorManager: SensorManager,
    private val sensorRepository: SensorRepository,
) {

    suspend operator fun invoke(
        organizationId: String?,
        sensors: List<SensorInformation>,
    ): LiveDataWrapper<List<SensorCommissionResponse>> {
        // Both ids are checked before any request, so a missing organization or user sends
        // nothing.
        val orgId = organizationId ?: return LiveDataWrapper.error(msg = "No organization")
        val userId = AppState.currentUserId ?: return LiveDataWrapper.error(msg = "No user")
        val commissioned = mutableListOf<SensorCommissionResponse>()
        for (sensor in sensors) {
            // A sensor without a name is commissioned under its serial number.
            val request = SensorCommissionRequest(
                sensor.name ?: sensor.serialNumber, orgId, sensor.serialNumber, sensor.siteId, userId
            )
            val result = sensorRepository.commissionSensor(request)
            val response = result.data
            // A missing body counts as a failure even when the status is SUCCESS. For example,
            // with three sensors and a failing second one, the error holds the first response, the
            // third sensor is never sent and the list is not refreshed.
            if (result.status != Status.SUCCESS || response == null) {
                return LiveDataWrapper.error(
                    commissioned, result.message, throwable = result.throwable,
                    apiErrorCode = result.apiErrorCode, apiErrorData = result.apiErrorData
                )
            }
            commissioned.add(response)
            // The patch needs the deviceId from the response, so it can only follow a successful
            // commission. Sensors without a location are not patched.
            sensor.location?.let { location ->
                sensorRepository.patchSensor(
                    response.deviceId,
                    SensorPatchRequest(
                        locationLabel = location.label,
                        locationLat = location.latitude,
                        locationLon = location.longitude
                    )
                )
            }
        }
        // This line is reached only when every commission succeeded. An empty list sends no
        // commission requests but still refreshes the list and returns an empty success.
        sensorManager.fetchSensorList(orgId)
        return LiveDataWrapper.success(commissioned)
    }
}
