/*
 * Holds mutable camera, time-range and paging parameters for a faces timeline query and turns them
 * into a FacesTimelineRequest on demand.
 */
package com.meltelin.core_infra.faces.repository

import android.content.res.Resources
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.faces.api.FacesTimelineRequest
import org.threeten.bp.ZonedDateTime

class FacesTimelineRequestManager(val resources: Resources) {

    companion object {
        private const val LOG_TAG = "FacesTimelineRequestManager"
        const val DEFAULT_DAY_AGO = 30L

    }

    var cameraId: String
    var startTimeSec: Long
    var endTimeSec: Long? = null
    var nextToken: Long? = null
    var limit: Int = 30

    init {
        cameraId = ""
        // The start defaults to DateTimeHelper.getStartOfDay of the moment 30 days before
        // construction; cameraId stays empty until set.
        startTimeSec = DateTimeHelper.getStartOfDay(ZonedDateTime.now().minusDays(DEFAULT_DAY_AGO)).toEpochSecond()
    }

    /**
     * Builds a new request from the current field values, so it reflects any changes made since
     * the last call.
     */
    fun getFacesTimelineRequest(): FacesTimelineRequest {
        return FacesTimelineRequest(cameraId, startTimeSec, endTimeSec, nextToken, limit)
    }

}
