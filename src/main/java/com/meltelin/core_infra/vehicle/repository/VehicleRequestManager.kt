/*
 * Holds mutable search criteria and turns them into a VehicleAttributesRequestBody. Callers set
 * fields, then call getVehicleRequestBody, which reads the current state each time. An unset start
 * time falls back to the start of the day 120 days ago, and an unset end time falls back to the
 * end of today.
 */
package com.meltelin.core_infra.vehicle.repository

import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.vehicle.api.VehicleAttributesFilter
import com.meltelin.core_infra.vehicle.api.VehicleAttributesRequestBody

import org.threeten.bp.ZonedDateTime

class VehicleRequestManager {

    /**
     * An empty list is passed through as is.
     */
    var cameraIds: List<String> = listOf()

    /**
     * Epoch seconds. Null means the default from getFinalStartTimeSeconds is used.
     */
    var startTimeSeconds: Long? = null
    var endTimeSeconds: Long? = null

    /**
     * Null filters go into the body unchanged.
     */
    var colorFilter: VehicleAttributesFilter? = null
    var bodyFilter: VehicleAttributesFilter? = null

    fun getVehicleRequestBody() : VehicleAttributesRequestBody {
        val body = VehicleAttributesRequestBody(
            cameraIds,
            getFinalStartTimeSeconds(),
            getFinalEndTimeSeconds(),
            colorFilter,
            bodyFilter
            )

        // Logs the whole body, including camera ids and filters.
        CrashLogger.log("$LOG_TAG - getVehicleRequestBody()=$body")
        return body
    }

    // --------------
    // Time
    // --------------

    private fun getFinalStartTimeSeconds(): Long =
        startTimeSeconds
            ?: DateTimeUtil.getStartOfDay(getDefaultZonedDateTime()).toEpochSecond()

    /**
     * Uses the system-zone clock. For example, if endTimeSeconds is null, this returns the end of
     * the current day.
     */
    private fun getFinalEndTimeSeconds(): Long =
        endTimeSeconds
            ?: DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()

    companion object {
        private const val LOG_TAG = "VehicleRequestManager"

        const val DEFAULT_VEHICLE_LIMIT = 100

        private const val DEFAULT_START_TIME_DAYS_AGO = 120L // 4 months ago

        // Recomputed on every call. If today is day D, the default start becomes the start of day
        // D minus 120.
        fun getDefaultZonedDateTime(): ZonedDateTime = ZonedDateTime.now().minusDays(
            DEFAULT_START_TIME_DAYS_AGO
        )
    }
}
