/*
 * Alarm settings to send: both thresholds may be null, usersToNotify defaults to null, and metric
 * defaults to moving_average.
 */
package com.meltelin.core_infra.sensors.api

data class SensorConfigAlarmsRequest(
    val minThreshold: Double?,
    val threshold: Double?,
    val reading: String,
    val usersToNotify: List<String>? = null,
    val metric: String = "moving_average",
)
