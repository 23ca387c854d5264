/*
 * Fetches a sensor's user preferences on the IO dispatcher and stores them through the same
 * repository of the given SensorGraphViewModel.
 */
package com.meltelin.android.sensor.viewmodel

import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.sensors.api.SensorUserPreferences
import com.meltelin.core_infra.sensors.api.SensorUserPreferencesResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SensorGraphViewModel.fetchSensorUserPreferences(sensorId: String) {
    withContext(Dispatchers.IO) {

        (repository.getUserSensorPreferences(sensorId)
            .takeIf { liveDataResponse -> liveDataResponse.status == Status.SUCCESS }
            ?.let { response -> response.data as? SensorUserPreferencesResponse }
            ?.userSensorPreferences
            ?.map(SensorUserPreferences::toModel)
            ?.let { list -> repository.insertSensorUserPreferences(list) })
    }
}
