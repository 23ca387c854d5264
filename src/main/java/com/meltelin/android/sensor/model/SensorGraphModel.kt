/*
 * Pairs the sensor reading types to graph with the alert configuration kept for each type.
 */
package com.meltelin.android.sensor.model

import com.meltelin.core_infra.sensors.VSensorAlertConfig

data class SensorGraphModel(
    val sensorReadingTypes: List<SensorReadingType>,
    val sensorAlertConfigs: Map<SensorReadingType, VSensorAlertConfig>
)
