/*
 * Retrofit interface of suspend calls to the sensor backend, each sending the caller's header map
 * as request headers. Most endpoints are absolute URLs, which Retrofit uses in place of its base
 * URL. `getLatestSensorReading` instead takes the full URL when it is called, through `@Url`.
 * Calls scoped to a device put `deviceId` into the path. The two `SerializeNull` methods reach the
 * same endpoints as `patchSensor` and `configSensorAlerts` but take a raw `RequestBody`, so the
 * caller encodes the JSON itself.
 */
package com.meltelin.core_infra.sensors.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime. Every method is suspend, so it must be called
 * from a coroutine, and HTTP or parse failures surface as exceptions at the call site.
 */
interface SensorApi {
    /**
     * Commission a sensor
     */
    @POST("https://api.example/devices/commission")
    suspend fun commissionSensor(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SensorCommissionRequest
    ): SensorCommissionResponse

    /**
     * Decommission a sensor
     */
    @POST("https://api.example/devices/decommission")
    suspend fun decommissionSensor(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SensorDecommissionRequest
    ): SensorDecommissionResponse

    /**
     * Query the history of sensor readings
     */
    @POST("https://api.example/query")
    suspend fun getSensorReadingHistory(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SensorQueryRequest
    ): List<SensorReading>

    /**
     * Get the list of sensor devices
     */
    @POST("https://api.example/devices/list")
    suspend fun sensorDeviceList(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SensorDeviceListRequest
    ): SensorDeviceListResponse

    /**
     * Set the user preferences for the given sensor device
     */
    @POST("https://api.example/devices/{deviceId}/set_user_preferences")
    suspend fun setUserSensorPreferences(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String,
        @Body body: SensorSetPreferenceRequest
    ): SensorUserPreferencesResponse

    /**
     * Get the user preferences for the given sensor device
     */
    @POST("https://api.example/devices/{deviceId}/get_user_preferences")
    suspend fun getUserSensorPreferences(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String
    ): SensorUserPreferencesResponse

    /**
     * Patch the given sensor device
     */
    @PATCH("https://api.example/devices/{deviceId}")
    suspend fun patchSensor(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String,
        @Body body: SensorPatchRequest
    ): SensorDeviceListResponse

    /**
     * Same path, verb and response type as `patchSensor`, but the body goes out exactly as the
     * caller built it. Fields written as explicit nulls then reach the server instead of depending
     * on how the typed body's converter treats nulls.
     */
    @PATCH("https://api.example/devices/{deviceId}")
    suspend fun patchSensorSerializeNull(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String,
        @Body body: RequestBody
    ): SensorDeviceListResponse

    /**
     * Configure alerts for the given sensor device
     */
    @POST("https://api.example/devices/{deviceId}/alert_configs")
    suspend fun configSensorAlerts(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String,
        @Body body: SensorConfigAlarmsRequest
    ): SensorConfigAlarmsResponse

    /**
     * Get current configured alerts for the given sensor device
     */
    @GET("https://api.example/devices/{deviceId}/alert_configs")
    suspend fun getSensorAlertConfigs(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String
    ): SensorConfigAlarmsResponse

    /**
     * Raw-body counterpart of `configSensorAlerts` on the same POST path. The caller chooses both
     * the content and the media type of the `RequestBody`.
     */
    @POST("https://api.example/devices/{deviceId}/alert_configs")
    suspend fun configSensorAlertsSerializeNull(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String,
        @Body body: RequestBody
    ): SensorConfigAlarmsResponse

    /**
     * Returns latest sensor readings from the given url
     */
    @GET
    suspend fun getLatestSensorReading(
        @HeaderMap headerMap: Map<String, String>,
        @Url url: String
    ): List<SensorReading>

    /**
     * Get a list of sensor alert events
     */
    @GET("https://api.example/devices/{deviceId}/alert_events")
    suspend fun getSensorAlertEvents(
        @HeaderMap headerMap: Map<String, String>,
        @Path("deviceId") deviceId: String,
        @Query("start") start: Long,
        @Query("end") end: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): SensorAlertEventResponse
}
