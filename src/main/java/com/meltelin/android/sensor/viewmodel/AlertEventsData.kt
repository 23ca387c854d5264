/*
 * Holds a success flag alongside a list of sensor alert events.
 */
package com.meltelin.android.sensor.viewmodel

import com.meltelin.core_infra.sensors.api.SensorAlertEvent

data class AlertEventsData(val success: Boolean, val data: List<SensorAlertEvent>)
