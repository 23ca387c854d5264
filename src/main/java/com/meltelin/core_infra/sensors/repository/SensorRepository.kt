/*
 * Exposes sensor operations as suspend calls: most build auth headers through NetworkUtil and send
 * one SensorApi request inside makeApiCall, returning its LiveDataWrapper, or
 * NetworkUtil.NO_AUTH_ERROR when no headers are available. A few methods pass straight through to
 * SensorDao and SensorReadingDao to store or observe alert configs, user preferences and reading
 * models locally. getVSensorList combines two device-list requests into one list of VSensor. The
 * class keeps no mutable state between calls; each method builds its own request, so callers need
 * no particular call order.
 */
package com.meltelin.core_infra.sensors.repository

import com.google.gson.GsonBuilder
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.apis.domain.deferredApiCallAsync
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.endpoints.VSensorEndpoints
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorAlertEventRequest
import com.meltelin.core_infra.sensors.api.SensorAlertEventResponse
import com.meltelin.core_infra.sensors.api.SensorApi
import com.meltelin.core_infra.sensors.api.SensorCommissionRequest
import com.meltelin.core_infra.sensors.api.SensorCommissionResponse
import com.meltelin.core_infra.sensors.api.SensorConfigAlarmsRequest
import com.meltelin.core_infra.sensors.api.SensorConfigAlarmsResponse
import com.meltelin.core_infra.sensors.api.SensorDecommissionRequest
import com.meltelin.core_infra.sensors.api.SensorDecommissionResponse
import com.meltelin.core_infra.sensors.api.SensorDeviceListRequest
import com.meltelin.core_infra.sensors.api.SensorDeviceListResponse
import com.meltelin.core_infra.sensors.api.SensorPatchRequest
import com.meltelin.core_infra.sensors.api.SensorQueryRequest
import com.meltelin.core_infra.sensors.api.SensorReading
import com.meltelin.core_infra.sensors.api.SensorSetPreferenceRequest
import com.meltelin.core_infra.sensors.api.SensorUserPreferencesResponse
import com.meltelin.core_infra.sensors.model.SensorReadingModel
import com.meltelin.core_infra.sensors.model.VSensorUserPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * This class is responsible for:
 * - maintaining the network call with SensorApi.
 */
class SensorRepository
/**
 * The three dependencies are constructor-injected; sensorApi is internal, so other code in the
 * same module can reach the API directly.
 */
@Inject constructor(
    internal val sensorApi: SensorApi,
    private val sensorDao: SensorDao,
    private val sensorReadingDao: SensorReadingDao
) {

    /**
     * Retrieve all the available sensors for user org.
     * @return SensorDeviceListResponse
     */
    suspend fun callSensorList(
        headers: Map<String, String>,
        orgId: String,
        favoritesOnly: Boolean = false
    ): SensorDeviceListResponse {
        // Unlike the other network methods, this takes headers from the caller and skips
        // makeApiCall and the NO_AUTH_ERROR check, returning the raw response instead of a
        // LiveDataWrapper.
        return sensorApi.sensorDeviceList(headers, SensorDeviceListRequest(orgId,
            favoritesOnly
        ))
    }

    suspend fun getSensorList(
        requestBody: SensorDeviceListRequest
    ): LiveDataWrapper<SensorDeviceListResponse> {
        // run makes the headers map the receiver, so this inside the lambda is that map; null
        // headers fall through to NO_AUTH_ERROR.
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { sensorApi.sensorDeviceList(this, requestBody) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun getVSensorList(orgId: String): LiveDataWrapper<List<VSensor>> {
        // Returns before any request is sent when no auth headers exist.
        val headers = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        // Created outside withContext so the block can fill it and the success path below can
        // return it; on the error path it is still empty.
        val listOfVSensor = mutableListOf<VSensor>()
        // Loads all sensors and the favorite ones in parallel; returns a wrapper only on error
        val error: LiveDataWrapper<List<VSensor>>? = withContext(Dispatchers.IO) {
            // Both requests start concurrently in the withContext scope, and awaitAll keeps list
            // order, so the first result is the full list (favoritesOnly false) and the last is
            // the favorites list (favoritesOnly true).
            val results = listOf(
                deferredApiCallAsync(this) { sensorApi.sensorDeviceList(headers, SensorDeviceListRequest(orgId, false)) },
                deferredApiCallAsync(this) { sensorApi.sensorDeviceList(headers, SensorDeviceListRequest(orgId, true)) }
            ).awaitAll()
            val allSensors = results.first()
            // Only a failure of the full list turns into an error, copying its message, throwable
            // and API error details.
            if (allSensors.status == Status.ERROR) {
                return@withContext LiveDataWrapper.error(
                    listOfVSensor,
                    allSensors.message,
                    throwable = allSensors.throwable,
                    apiErrorCode = allSensors.apiErrorCode,
                    apiErrorData = allSensors.apiErrorData
                )
            }
            // A failed or empty favorites request leaves this set empty, so every sensor is marked
            // non-favorite rather than the call failing. For example, full list A, B, C with
            // favorites B gives B flagged true and A, C false.
            val favoriteIds = results.last().data?.sensorDevice?.map { it.deviceId }?.toSet() ?: emptySet()
            listOfVSensor.addAll(
                allSensors.data?.sensorDevice?.map { it.toVSensor(favoriteIds.contains(it.deviceId)) }
                    ?: emptyList()
            )
            // null from the block means success; any non-null value is the error wrapper built
            // above.
            null
        }
        // Elvis picks the error wrapper when present, otherwise wraps the list filled inside the
        // block.
        return error ?: LiveDataWrapper.success(listOfVSensor)
    }

    /**
     * Retrieve the latest readings of the given sensor.
     * @return list of SensorReading
     */
    suspend fun getLatestSensorReading(sensor: VSensor): LiveDataWrapper<List<SensorReading>> {
        return NetworkUtil.getAuthHeaders()?.let { headers ->
            val endpoint = VSensorEndpoints.sensorQueryLatest(sensor.deviceId)
            // The device id is placed in the endpoint path built by VSensorEndpoints, not in a
            // request body.
            makeApiCall { sensorApi.getLatestSensorReading(headers, endpoint) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * Retrieve the reading history matching the query.
     * @return list of SensorReading
     */
    suspend fun getSensorReadingHistory(request: SensorQueryRequest): LiveDataWrapper<List<SensorReading>> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { sensorApi.getSensorReadingHistory(this, request) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun commissionSensor(
        request: SensorCommissionRequest
    ): LiveDataWrapper<SensorCommissionResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { sensorApi.commissionSensor(this, request) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun decommissionSensor(
        request: SensorDecommissionRequest
    ): LiveDataWrapper<SensorDecommissionResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { sensorApi.decommissionSensor(this, request) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun patchSensor(
        deviceId: String,
        request: SensorPatchRequest
    ): LiveDataWrapper<SensorDeviceListResponse> {
        // Same auth-or-error pattern as the other calls; the typed request goes to SensorApi for
        // serialization.
        return NetworkUtil.getAuthHeaders()
                ?.run { makeApiCall { sensorApi.patchSensor(this, deviceId, request) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun patchSensorContextCamera(
        deviceId: String,
        contextCamera: String?
    ): LiveDataWrapper<SensorDeviceListResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            // The value may be null, so a null camera id still produces a cameraId key.
            val contextCameraData = mutableMapOf<String, String?>("cameraId" to contextCamera)
            // serializeNulls keeps null map values in the output, so a null camera sends
            // {"cameraId":null} instead of an empty object.
            val gson = GsonBuilder().serializeNulls().create()
            makeApiCall {
                // JSON and body are built inside makeApiCall, so they are created only when the
                // call runs.
                val json = gson.toJson(contextCameraData)
                val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
                sensorApi.patchSensorSerializeNull(
                    this,
                    deviceId,
                    requestBody
                )
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun configSensorAlertsSerializeNull(
        deviceId: String,
        request: SensorConfigAlarmsRequest
    ): LiveDataWrapper<SensorConfigAlarmsResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            // All four threshold fields are always sent, with null values written out as JSON
            // nulls by the Gson built below.
            val contextConfigSensorData = mutableMapOf<String, Any?>(
                "minThreshold" to request.minThreshold,
                "threshold" to request.threshold,
                "reading" to request.reading,
                "metric" to request.metric)

            // usersToNotify is added only when non-null, so a null list leaves the key out
            // entirely instead of sending null.
            if (request.usersToNotify != null) contextConfigSensorData["usersToNotify"] = request.usersToNotify
            val gson = GsonBuilder().serializeNulls().create()
            makeApiCall {
                val json = gson.toJson(contextConfigSensorData)
                val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
                sensorApi.configSensorAlertsSerializeNull(
                    this,
                    deviceId,
                    requestBody
                )
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    // Sends the typed request through SensorApi's own serialization, unlike
    // configSensorAlertsSerializeNull, which builds the JSON body itself.
    suspend fun configSensorAlerts(
        deviceId: String,
        request: SensorConfigAlarmsRequest
    ): LiveDataWrapper<SensorConfigAlarmsResponse> {
        return NetworkUtil.getAuthHeaders()
                ?.run { makeApiCall { sensorApi.configSensorAlerts(this, deviceId, request) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun getSensorAlertConfigs(
        deviceId: String
    ): LiveDataWrapper<SensorConfigAlarmsResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { sensorApi.getSensorAlertConfigs(this, deviceId) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    // Stores configs locally only; no network call is made.
    suspend fun insertSensorAlertConfigs(alertConfigs: List<VSensorAlertConfig>) {
        sensorDao.insertSensorAlertConfigs(alertConfigs)
    }

    // Not suspend; returns the DAO's Flow filtered by organization and device.
    fun getSensorAlertConfigsFlow(organizationId: String, deviceId: String) : Flow<List<VSensorAlertConfig>> {
        return sensorDao.getSensorAlertConfigsFlow(organizationId, deviceId)
    }

    suspend fun getSensorAlertEvents(
        requestBody: SensorAlertEventRequest
    ): LiveDataWrapper<SensorAlertEventResponse> {
        // Unpacks the request object into the overload below, so both paths send the same query
        // parameters.
        return getSensorAlertEvents(requestBody.deviceId, requestBody.start, requestBody.end, requestBody.limit, requestBody.offset)
    }

    suspend fun getSensorAlertEvents(
        deviceId: String,
        start: Long,
        end: Long,
        limit: Int,
        offset: Int
    ): LiveDataWrapper<SensorAlertEventResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            // start, end, limit and offset go to the API unchanged; no range or paging checks are
            // applied here.
            makeApiCall { sensorApi.getSensorAlertEvents(this, deviceId, start, end, limit, offset) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun getUserSensorPreferences(
        deviceId: String
    ): LiveDataWrapper<SensorUserPreferencesResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { sensorApi.getUserSensorPreferences(this, deviceId) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun setUserSensorPreferences(
        deviceId: String,
        selectedReadings: List<String>,
        isFavorite: Boolean?
    ): LiveDataWrapper<SensorUserPreferencesResponse> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall {
                // isFavorite is nullable and passed as is alongside the selected readings.
                val requestBody = SensorSetPreferenceRequest(selectedReadings, isFavorite)
                sensorApi.setUserSensorPreferences(this, deviceId, requestBody)
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    // Local write only; the preferences returned by the API are not stored here automatically.
    suspend fun insertSensorUserPreferences(sensorUserPreferences: List<VSensorUserPreferences>) {
        sensorDao.insertSensorUserPreferences(sensorUserPreferences)
    }

    // Emits null when the DAO finds no stored preferences for this user and device.
    fun getSensorUserPreferencesFlow(userId: String, deviceId: String) : Flow<VSensorUserPreferences?> {
        return sensorDao.getSensorUserPreferencesFlow(userId, deviceId)
    }
    fun getSensorReadingModelFlow(sensorId: String, beginTime: Long, endTime: Long, stride: Long):
            Flow<SensorReadingModel> {
        // Passes the time window and stride to the DAO unchanged.
        return sensorReadingDao.getSensorReadingModelFlow(sensorId, beginTime, endTime, stride)
    }
    // Writes one model locally; the reading flow above is read through the same DAO.
    suspend fun insertSensorReadingModel(model: SensorReadingModel) {
        sensorReadingDao.insertSensorReadingModel(model)
    }
}
