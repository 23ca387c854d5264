/*
 * Holds the fixed parameters of an alert-event query together with mutable paging and chart-scale
 * state, and builds the request from whatever the paging fields hold. Callers advance offset,
 * startTime or endTime, then read requestBody to get the next page.
 */
package com.meltelin.android.sensor.repository

import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.api.SensorAlertEventRequest
import org.threeten.bp.ZoneId

/**
 * This is a state management class
 * Logic required to reconstruct the next request for data pagination
 */
data class AlertEventListRequestManager(
    val deviceId: String,
    val alertConfigId: String,
    val sensorGraphViewModel: SensorGraphViewModel,
    val sensorReadingType: SensorReadingType,
    val sensorAlertConfig: VSensorAlertConfig,
    val useFahrenheit: Boolean,
    val todayString: String,
    val yesterdayString: String,
    val orgId: String,
    val zoneId: ZoneId,
    var startTime: Long,
    var endTime: Long,
    val limit: Int = 1000,
    var offset: Int = 0,
) {
    companion object {
        const val MAX_TIME_SCALE = 28800L
        /**
         * -1 marks a scale or time value that has not been set yet.
         */
        const val DEFAULT_TIME_VALUE = -1L
        const val DEFAULT_HEIGHT_VALUE = -1.0
    }

    /**
     * Declared in the body, so equals, hashCode and copy() ignore it, and a copy starts with null.
     */
    var lastHeaderDateAdded: String? = null
        internal set

    // Capped at MAX_TIME_SCALE
    var currentTimeScale: Long = DEFAULT_TIME_VALUE
        /**
         * Clamps only from above: setting 40000 stores 28800, while -1 or any smaller value is
         * kept unchanged.
         */
        internal set(value) {
            field = value.coerceAtMost(MAX_TIME_SCALE)
        }

    var currentHeightScale = DEFAULT_HEIGHT_VALUE
        internal set

    var currentMinHeightScale = DEFAULT_HEIGHT_VALUE
        internal set

    val requestBody: SensorAlertEventRequest
        get() {
            // Built anew on each read, so it always reflects the current offset and time window.
            return SensorAlertEventRequest(
                deviceId,
                startTime,
                endTime,
                limit,
                offset,
            )
        }
}
