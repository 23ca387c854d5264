/*
 * Carries the device id, time window and paging values for one alert-event lookup.
 */
package com.meltelin.core_infra.sensors.api

data class SensorAlertEventRequest(
    val deviceId: String,
    val start: Long,
    val end: Long,
    val limit: Int,
    val offset: Int
)
