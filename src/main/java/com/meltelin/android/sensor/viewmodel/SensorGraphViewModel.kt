package com.meltelin.android.sensor.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.userIdOrEmpty
import com.meltelin.core_infra.sensors.api.SensorQueryRequest
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.api.SensorUserPreferences
import com.meltelin.core_infra.sensors.model.SensorReadingModel
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Sensor readings for the graphs and the user's graph preferences (shown readings, favorite).
 * Both are fetched into the local database and observed from there.
 */
class SensorGraphViewModel @Inject constructor(
    internal val repository: SensorRepository,
    private val sensorManager: SensorManager,
) : ViewModel() {

    /**
     * Readings of one sensor from [start] to [end] (seconds), one per [stride] seconds: a slot the
     * sensor reported nothing for holds an empty reading. The stored window is used when present
     * and a refresh is not forced, or when the graph is only redrawn for new alert settings;
     * otherwise the readings are fetched in [scope] first. Emits null while the window isn't stored.
     */
    fun getSensorGraphFlow(
        orgId: String,
        sensorId: String,
        stride: Long,
        fields: List<String>,
        start: Long,
        end: Long,
        scope: CoroutineScope,
        forceRefresh: Boolean = true,
        shouldOnlyApplyAlertConfig: Boolean = false,
    ): Flow<SensorReadingModel?> {
        val stored = repository.getSensorReadingModelFlow(sensorId, start, end, stride)
        scope.launch {
            if (forceRefresh && !shouldOnlyApplyAlertConfig || stored.firstOrNull() == null) {
                val request = SensorQueryRequest(orgId, sensorId, "${stride}s", fields, false, start, end)
                val response = repository.getSensorReadingHistory(request)
                if (response.status == Status.SUCCESS) {
                    val readings = toStrideSlots(response.data.orEmpty(), start, end, stride)
                    repository.insertSensorReadingModel(SensorReadingModel(sensorId, start, end, stride, readings))
                }
            }
        }
        return stored
    }

    /**
     * The stored preferences of [userId] for the sensor. With a [scope], they are fetched first.
     */
    fun getSensorUserPreferencesFlow(
        userId: String,
        sensorId: String,
        scope: CoroutineScope?,
    ): Flow<VSensorUserPreferences?> {
        scope?.launch { fetchSensorUserPreferences(sensorId) }
        return repository.getSensorUserPreferencesFlow(userId, sensorId)
    }

    suspend fun getSensorUserPreferenceSync(sensorId: String) = fetchSensorUserPreferences(sensorId)

    /**
     * Saves the readings to show and/or the favorite flag. Readings not given stay as stored (all
     * readings when nothing is stored); a null favorite flag leaves it unchanged.
     */
    fun setSensorUserPreference(deviceId: String, selectedReadings: List<String>? = null, isFavorite: Boolean? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val readings = selectedReadings
                ?: repository.getSensorUserPreferencesFlow(AppState.userIdOrEmpty, deviceId).firstOrNull()?.selectedReadings
                ?: SensorReadingType.availableReadings.map { it.paramString }
            val response = repository.setUserSensorPreferences(deviceId, readings, isFavorite)
            if (response.status == Status.SUCCESS) {
                response.data?.userSensorPreferences?.map(SensorUserPreferences::toModel)
                    ?.let { repository.insertSensorUserPreferences(it) }
            }
        }
    }

    companion object {
        /**
         * One reading per slot of [stride] seconds from [start] until [end]: the last one reported
         * within the slot, else an empty reading stamped with the slot's start.
         */
        internal fun toStrideSlots(readings: List<SensorReading>, start: Long, end: Long, stride: Long): List<SensorReading> {
            val bySlot = readings.filter { it.timeSec in start until end }.associateBy { (it.timeSec - start) / stride }
            return (0 until (end - start) / stride).map { slot -> bySlot[slot] ?: SensorReading.getEmpty(start + slot * stride) }
        }
    }
}
