/*
 * Keeps in-memory indexes of sensors by organization, of sensors by device id and of favorites by
 * organization, loaded from AppInitDao and refreshed from SensorRepository, and polls live and
 * historical readings on demand. fillAllSensorsFromDatabase and fetchSensorList fill the maps.
 * insertSensorList updates the maps, rewrites the database and posts a SensorUpdate only when the
 * contents differ. Reading flows are cached per device and poll only while collected. Each poll
 * loop is driven by a main-looper Handler, and its presence in liveSensorHandler or
 * historySensorHandler marks the loop as active. Fetches run in coroutines on Dispatchers.Default,
 * and the maps are concurrent ones.
 */
package com.meltelin.core_infra.sensors.repository

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.common.persist.AppInitDao
import com.meltelin.core_infra.extensions.contentsEqual
import com.meltelin.core_infra.sensors.api.SensorDeviceListResponse
import com.meltelin.core_infra.sensors.api.SensorQueryRequest
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.util.toTimeSec
import java.util.concurrent.ConcurrentSkipListMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private const val LOG_TAG = "SensorManager"

@Singleton
class SensorManager @Inject constructor(
    val sensorRepository: SensorRepository,
    private val appInitDao: AppInitDao
) {

    companion object {
        /**
         * This is the delay in ms between the end of one live fetch and the start of the next, so
         * readings arrive about every 2 s plus the request time.
         */
        private const val LIVE_SENSOR_READING_POLL_RATE = 2000L
    }

    /**
     * Hosts every fetch coroutine and the subscription watchers of the reading flows; cleanup does
     * not cancel it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Starts as null, so a collector sees null until insertSensorList first records a changed
     * list.
     */
    private val stateFlow = MutableStateFlow<SensorUpdate?>(null)

    private val mapOfSensorsByOrgId = ConcurrentSkipListMap<String, List<VSensor>>()
    private val mapOfSensorsByDeviceId = ConcurrentSkipListMap<String, VSensor>()
    /**
     * Favorite device ids per organization; the LinkedHashSet keeps them in the order of the
     * sensor list.
     */
    private val mapOfFavoriteSensorsByOrgId = ConcurrentSkipListMap<String, LinkedHashSet<String>>()

    private val liveSensorFlow =
        ConcurrentSkipListMap<String, MutableStateFlow<SensorReading?>>()
    /**
     * A device has a handler here only while its live flow has collectors, and
     * fetchLiveSensorReading checks for it before rescheduling.
     */
    val liveSensorHandler = ConcurrentSkipListMap<String, Handler>()

    private val historySensorFlow =
        ConcurrentSkipListMap<String, MutableStateFlow<List<SensorReading>?>>()
    /**
     * For each device, the query key that created its cached history flow, compared on the next
     * request.
     */
    private val historySensorQuery = ConcurrentSkipListMap<String, String>()
    val historySensorHandler = ConcurrentSkipListMap<String, Handler>()

    fun cleanup() {
        Log.d("SensorManager", "cleanup called")
        // Pending live and history polls are dropped and their handlers removed, so requests
        // already in flight do not post again.
        liveSensorHandler.values.forEach { handler ->
            handler.removeCallbacksAndMessages(null)
        }
        liveSensorHandler.clear()
        historySensorHandler.values.forEach { handler ->
            handler.removeCallbacksAndMessages(null)
        }
        historySensorHandler.clear()
    }

    /**
     * putAll merges into the maps: organizations found in the database overwrite their entries,
     * other entries stay, and an organization without favorites gets no favorites entry.
     */
    fun fillAllSensorsFromDatabase() {
        scope.launch {
            val sensors = appInitDao.getAllSensors()
            Log.d("SensorManager", "fillAllSensorsFromDatabase: ${sensors.size}")

            val allSensorsByOrgId = sensors.groupBy { it.organizationId }
            val allSensorsByDeviceId = sensors.associateBy { it.deviceId }
            val favoriteSensorsByOrgId =
                sensors.filter { it.isFavorite }.groupBy { it.organizationId }
            val reducedFavoriteSensorsByOrgId = favoriteSensorsByOrgId
                .mapValues { entry ->
                    LinkedHashSet(entry.value.map { it.deviceId })
                }

            mapOfSensorsByOrgId.putAll(allSensorsByOrgId)
            mapOfSensorsByDeviceId.putAll(allSensorsByDeviceId)
            mapOfFavoriteSensorsByOrgId.putAll(reducedFavoriteSensorsByOrgId)
        }
    }

    fun fetchSensorList(orgId: String) {
        scope.launch {
            // check the database first
            if (!mapOfSensorsByOrgId.containsKey(orgId)) {
                // The database seeds the maps only the first time an organization is seen, so
                // callers get the cached sensors before the network answers.
                val sensors = appInitDao.getSensors(orgId)
                Log.i("SensorManager", "grabbing from database: ${sensors.size}")
                mapOfSensorsByOrgId[orgId] = sensors
                mapOfFavoriteSensorsByOrgId[orgId] =
                    sensors.filter { it.isFavorite }.map { it.deviceId }.toCollection(
                        LinkedHashSet()
                    )
            }
            // then refresh from the repository
            val response = sensorRepository.getVSensorList(orgId)
            var sensors: List<VSensor>? = emptyList()
            // On a failed response the cached list stays as it is; on success, insertSensorList
            // decides whether anything changed.
            if (response.status == Status.SUCCESS) {
                sensors = response.data
                sensors?.let {
                    insertSensorList(orgId, it)
                }
            }
        }
    }

    fun getSensorList(orgId: String): List<VSensor>? {
        return mapOfSensorsByOrgId[orgId]
    }

    fun removeSensorsFromData(list: List<String>) {
        // Drops the ids only from the per-device map; the per-organization lists and favorite sets
        // still hold them.
        list.forEach { sensorId ->
            mapOfSensorsByDeviceId.remove(sensorId)
        }
    }

    suspend fun callSensorList(
        headers: Map<String, String>,
        orgId: String
    ): SensorDeviceListResponse = sensorRepository.callSensorList(headers, orgId)

    suspend fun getVSensorList(orgId: String): LiveDataWrapper<List<VSensor>> {
        return sensorRepository.getVSensorList(orgId)
    }

    /**
     * A null list changes nothing and returns an empty list; otherwise the given list itself is
     * returned.
     */
    suspend fun insertSensorList(
        orgId: String,
        sensorList: List<VSensor>?,
    ): List<VSensor> {

        return sensorList?.also {
            val previous = mapOfSensorsByOrgId[orgId]
            // With no previous list, the elvis compares null with a non-null list, so a first load
            // always counts as changed.
            val contentsEqual = previous?.let { p -> it.contentsEqual(p) } ?: (previous == it)
            Log.i("SensorManager", "$orgId - contentsEqual: $contentsEqual")

            // The organization and favorite maps are replaced even when the contents are equal, so
            // they hold the newest instances.
            mapOfSensorsByOrgId[orgId] = it
            mapOfFavoriteSensorsByOrgId[orgId] =
                it.filter { sensor -> sensor.isFavorite }.map { sensor -> sensor.deviceId }
                    .toCollection(LinkedHashSet())

            if (!contentsEqual) {
                // Deleting and then inserting replaces the organization's stored sensors as a
                // whole, dropping rows missing from the new list.
                appInitDao.deleteSensors(orgId)
                appInitDao.insertSensors(it)
                mapOfSensorsByDeviceId.putAll(it.associateBy { sensor -> sensor.deviceId })
                // A StateFlow keeps only the latest value and skips a value equal to the current
                // one, so collectors may see only the last of several rapid changes.
                stateFlow.emit(
                    SensorUpdate(
                        orgId,
                        it.size,
                        System.currentTimeMillis().toTimeSec()
                    )
                )
            }

        } ?: emptyList()
    }

    fun getSensorListUpdateFlow(): Flow<SensorUpdate?> {
        return stateFlow
    }

    fun getSensorById(sensorId: String): VSensor? {
        return mapOfSensorsByDeviceId[sensorId]
    }

    fun getSiteBySensorId(sensorId: String): CameraGroup? {
        // Returns the first group in AppState.currentCameraGroups whose sensorIds contain the id,
        // or null when no group does.
        return AppState.currentCameraGroups.find { group ->
            group.sensorIds.contains(sensorId)
        }
    }

    fun getNumberOfSensors(orgId: String) =
        mapOfSensorsByOrgId[orgId]?.size ?: 0

    /**
     * An unknown organization yields a fresh empty set that is not stored in the map.
     */
    fun getFavoriteSensors(orgId: String) =
        mapOfFavoriteSensorsByOrgId[orgId] ?: LinkedHashSet<String>()

    //region Live Sensor Readings

    /**
     * Flow providing the most recent sensor reading for the given [sensor]. This reading will
     * be updated every [LIVE_SENSOR_READING_POLL_RATE] milliseconds while the reading is being observed
     * and will be null initially even if readings are available via [getHistorySensorReadingFlow].
     */
    fun getLiveSensorReadingFlow(sensor: VSensor): Flow<SensorReading?> {
        // There is one flow per device. Later calls return the cached flow even when they pass a
        // different VSensor with the same deviceId, so the reader keeps the first object.
        liveSensorFlow[sensor.deviceId]?.let { return it }

        val flow = MutableStateFlow<SensorReading?>(null)
        // subscriptionCount becomes an active signal, and distinctUntilChanged collapses repeats.
        // For example, counts 0,1,2,1,0 give false,true,false: one activate on the first collector
        // and one deactivate when the count returns to zero.
        flow.subscriptionCount.map { count -> count > 0 }
            .distinctUntilChanged()
            .onEach { active ->
                if (active) activateLiveSensorReader(sensor, flow)
                else deactivateLiveSensorReader(sensor)
            }.launchIn(scope)

        liveSensorFlow[sensor.deviceId] = flow

        return flow
    }

    private fun activateLiveSensorReader(
        sensor: VSensor,
        flow: MutableStateFlow<SensorReading?>
    ) {
        Log.d("SensorManager", "activateLiveSensorReader (${sensor.name}) active")

        val handler = liveSensorHandler[sensor.deviceId]
            ?: Handler(Looper.getMainLooper()).also {
                liveSensorHandler[sensor.deviceId] = it
            }

        // Clearing pending callbacks first keeps a reactivation from running two polling loops on
        // the same handler.
        handler.removeCallbacksAndMessages(null)
        handler.post { fetchLiveSensorReading(sensor, flow) }
    }

    private fun fetchLiveSensorReading(sensor: VSensor, flow: MutableStateFlow<SensorReading?>) {
        scope.launch {
            val response = sensorRepository.getLatestSensorReading(sensor)

            if (response.status == Status.SUCCESS) {
                // Only the first reading in the response is emitted; an empty or null list leaves
                // the previous value in place.
                response.data?.firstOrNull()?.let { flow.emit(it) }
            } else {
                Log.w("SensorManager", "fetchLiveSensorReading - error: $response")
            }

            // The loop is rescheduled only while a handler is still registered, so it ends after
            // deactivation or cleanup. The handler runs the callback on the main thread, which
            // launches the next fetch back on the scope.
            liveSensorHandler[sensor.deviceId]?.let {
                it.removeCallbacksAndMessages(null)
                it.postDelayed(
                    { fetchLiveSensorReading(sensor, flow) },
                    LIVE_SENSOR_READING_POLL_RATE
                )
            }
        }
    }

    private fun deactivateLiveSensorReader(sensor: VSensor) {
        Log.d("SensorManager", "deactivateLiveSensorReader (${sensor.name}) inactive")

        liveSensorHandler[sensor.deviceId]?.removeCallbacksAndMessages(null)
        // Removing the handler is what stops a fetch already in flight from posting again.
        liveSensorHandler.remove(sensor.deviceId)
    }

    //endregion

    //region History Sensor Readings

    fun getHistorySensorReadingFlow(
        sensor: VSensor,
        stride: Long,
        fields: List<String>,
        start: Long,
        end: Long = System.currentTimeMillis(),
    ): Flow<List<SensorReading>?> {
        Log.d("SensorManager", "getHistorySensorReadingFlow")

        // The cached flow is returned only when the stride, fields, start and end match the call
        // that created it; otherwise a new flow replaces it.
        val query = "$stride|$fields|$start|$end"
        val existing = historySensorFlow[sensor.deviceId]
        if (existing != null && historySensorQuery[sensor.deviceId] == query) return existing

        val flow = MutableStateFlow<List<SensorReading>?>(null)

        flow.subscriptionCount.map { count -> count > 0 }
            .distinctUntilChanged()
            .onEach { active ->
                if (historySensorFlow[sensor.deviceId] !== flow) return@onEach
                if (active) activateHistorySensorReader(
                    sensor,
                    flow,
                    stride,
                    fields,
                    start,
                    end
                )
                else deactivateHistorySensorReader(sensor)
            }
            .launchIn(scope)

        historySensorQuery[sensor.deviceId] = query
        historySensorFlow[sensor.deviceId] = flow

        return flow
    }

    private fun activateHistorySensorReader(
        sensor: VSensor,
        flow: MutableStateFlow<List<SensorReading>?>,
        stride: Long,
        fields: List<String>,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        Log.d("SensorManager", "activateHistorySensorReader (${sensor.name}) active")

        val handler = historySensorHandler[sensor.deviceId]
            ?: Handler(Looper.getMainLooper()).also {
                historySensorHandler[sensor.deviceId] = it
            }

        // Every flow of one device shares this handler, so clearing it also cancels any pending
        // fetch of a replaced flow.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            fetchHistorySensorReading(
                sensor,
                flow,
                stride,
                fields,
                startTimeMs,
                endTimeMs
            )
        }
    }

    private fun fetchHistorySensorReading(
        sensor: VSensor,
        flow: MutableStateFlow<List<SensorReading>?>,
        stride: Long,
        fields: List<String>,
        startTimeMs: Long,
        endTimeMs: Long,
    ) {
        scope.launch {
            val request = SensorQueryRequest(
                organizationId = sensor.organizationId,
                deviceId = sensor.deviceId,
                aggregateInterval = "${stride}ms",
                fields = fields,
                fillPrevious = false,
                start = startTimeMs.toTimeSec(),
                end = endTimeMs.toTimeSec()
            )

            val response = sensorRepository.getSensorReadingHistory(request)

            if (response.status == Status.SUCCESS) {
                // A null body leaves the last list in the flow, failures are only logged, and
                // polling continues in either case.
                response.data?.let { flow.emit(it) }
            } else {
                Log.w("SensorManager", "fetchHistorySensorReading - error: $response")
            }

            // The next fetch is scheduled stride ms later, and only while the handler exists and
            // this flow is still the current one for the device; for example, a stride of 30000
            // refetches 30 s after each response.
            historySensorHandler[sensor.deviceId]?.takeIf { historySensorFlow[sensor.deviceId] === flow }?.let {
                it.postDelayed(
                    {
                        fetchHistorySensorReading(
                            sensor,
                            flow,
                            stride,
                            fields,
                            startTimeMs,
                            endTimeMs
                        )
                    },
                    stride
                )
            }
        }
    }

    private fun deactivateHistorySensorReader(sensor: VSensor) {
        Log.d("SensorManager", "deactivateHistorySensorReader (${sensor.name}) inactive")

        historySensorHandler[sensor.deviceId]?.removeCallbacksAndMessages(null)
        // Without a registered handler, a fetch already in flight does not reschedule, and the
        // loop ends.
        historySensorHandler.remove(sensor.deviceId)
    }

    /**
     * Counts only the ids found in mapOfSensorsByDeviceId. For example, ids a, b and c, with a
     * online, b offline and c unknown, give online 1 and offline 1.
     */
    fun getSensorStatuses(group: CameraGroup): SensorStatusInt {
        val sensorStatus = SensorStatusInt(0, 0)

        val sensors = group.sensorIds.mapNotNull { sensorId ->
            getSensorById(sensorId)
        }

        sensors.forEach { sensor ->
            if (sensor.isOnline) {
                sensorStatus.online += 1
            } else {
                sensorStatus.offline += 1
            }
        }

        return sensorStatus
    }
    //endregion
}
