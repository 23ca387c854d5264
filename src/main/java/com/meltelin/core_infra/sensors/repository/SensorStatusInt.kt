/*
 * Mutable online and offline counts that SensorManager.getSensorStatuses increments once per known
 * sensor.
 */
package com.meltelin.core_infra.sensors.repository

data class SensorStatusInt(
    var online: Int = 0,
    var offline: Int = 0
)
