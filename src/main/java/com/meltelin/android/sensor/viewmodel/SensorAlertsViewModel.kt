/*
 * Fetches sensor alert configurations for a device, turns each into a model tagged with the device
 * and org ids, and stores them in SensorRepository. Screens watch the repository through
 * getSensorAlertConfigsFlow, so a fetch or config change that inserts new rows makes that flow
 * emit again. Config changes are sent as a SensorConfigAlarmsRequest. On a SUCCESS status,
 * syncSites then asks SensorManager to refetch the current org's sensor list.
 */
package com.meltelin.android.sensor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorConfigAlarmsRequest
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class SensorAlertsViewModel @Inject constructor(
    private val sensorManager: SensorManager,
    internal val sensorRepository: SensorRepository
): ViewModel() {

    /**
     * Filled only by updateNotifications, using postValue because it runs on the IO dispatcher;
     * those configs are not inserted into the repository.
     */
    val notificationLiveData = MutableLiveData<List<VSensorAlertConfig>>()

    fun getSensorAlertConfigsFlow(orgId: String, deviceId: String,
                                  loadFirst: Boolean = false, scope: CoroutineScope? = null)
            : Flow<List<VSensorAlertConfig>> {
        // The refresh is only launched, not awaited, so the flow is returned at once and emits the
        // fetched configs later, when the insert lands; note the argument order differs between
        // the two calls.
        if (loadFirst) {
            getSensorAlertConfigs(deviceId, orgId, scope)
        }
        // Consecutive equal lists are dropped, so a refresh that writes identical configs does not
        // emit again.
        return sensorRepository.getSensorAlertConfigsFlow(orgId, deviceId).distinctUntilChanged()
    }

    fun getSensorAlertConfigs(deviceId: String, orgId: String, scope: CoroutineScope? = null) {
        // A caller-supplied scope ties the fetch's cancellation to that scope instead of to this
        // ViewModel.
        val runScope = scope ?: viewModelScope
        runScope.launch {
            withContext(Dispatchers.IO) {
                val dataWrapper = sensorRepository.getSensorAlertConfigs(deviceId)
                // With no data or no alertConfig in the response nothing is inserted, so stored
                // configs stay as they were.
                dataWrapper.data?.alertConfig?.let {
                    val configs = it.map { config ->
                        config.toModel(deviceId, orgId)
                    }
                    sensorRepository.insertSensorAlertConfigs(configs)
                }
            }
        }
    }

    /**
     * Does the same work as getSensorAlertConfigs, but on the caller's coroutine and dispatcher,
     * and returns only after the insert.
     */
    suspend fun getSensorAlertConfigsSync(deviceId: String, orgId: String) {
        val dataWrapper = sensorRepository.getSensorAlertConfigs(deviceId)
        dataWrapper.data?.alertConfig?.let {
            val configs = it.map { config ->
                config.toModel(deviceId, orgId)
            }
            sensorRepository.insertSensorAlertConfigs(configs)
        }
    }

    fun updateNotifications(deviceId: String, orgId: String, reading: String,
                            threshold: Double?, minThreshold: Double? = null,
                            usersToNotify: List<String>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The recipient list travels with the thresholds; the mapped result goes to
                // notificationLiveData, not to the repository.
                val request = SensorConfigAlarmsRequest(minThreshold, threshold, reading, usersToNotify)
                val dataWrapper = sensorRepository.configSensorAlertsSerializeNull(deviceId, request)
                dataWrapper.data?.alertConfig?.let {
                    val configs = it.map { config ->
                        config.toModel(deviceId, orgId)
                    }
                    notificationLiveData.postValue(configs)
                }
                // Runs even when the response carried no configs, since it checks only the status.
                syncSites(dataWrapper.status)
            }
        }
    }

    fun configSensorAlertsSerializeNull(
        deviceId: String, orgId: String, reading: String,
        threshold: Double?, minThreshold: Double? = null) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Built without a recipient list, unlike the request in updateNotifications; the
                // returned configs are stored in the repository.
                val request = SensorConfigAlarmsRequest(minThreshold, threshold, reading)
                val dataWrapper = sensorRepository.configSensorAlertsSerializeNull(deviceId, request)
                dataWrapper.data?.alertConfig?.let {
                    val configs = it.map { config ->
                        config.toModel(deviceId, orgId)
                    }
                    sensorRepository.insertSensorAlertConfigs(configs)
                }
                syncSites(dataWrapper.status)
            }
        }
    }

    fun getSensorAlertEvents(deviceId: String, alertConfigId: String, start: Long, end: Long,
                             limit: Int, offset: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val dataWrapper =
                    sensorRepository.getSensorAlertEvents(deviceId, start, end, limit, offset)
                dataWrapper.data?.alertEvent?.let {
                    val events = it.filter { e -> e.alertConfigId == alertConfigId }
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "SensorAlertsViewModel"
    }

    /**
     * Does nothing unless the status is SUCCESS and a current org with a non-null id exists; the
     * !! depends on that null check just above.
     */
    internal fun syncSites(status: Status) {
        if (status == Status.SUCCESS)
            AppState.currentOrg?.let {
                if (it.id != null)
                    sensorManager.fetchSensorList(it.id!!)
            }
    }
}
