package com.meltelin.core_infra.crosscamera.repository

import android.content.res.Resources
import com.meltelin.cameras.apis.AttributesFilter
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.crosscamera.api.CrossCameraRequestBody
import com.meltelin.core_infra.util.DateTimeUtil
import org.threeten.bp.ZonedDateTime

/**
 * A helper to keep track of what params you've passed into cross camera search so far to build the request.
 * Set all your params on this and call the [getCrossCameraRequestBody]
 */
class CrossCameraRequestManager(val resources: Resources) {

    companion object {
        const val LOG_TAG = "CrossCameraRequestManager"

        const val DEFAULT_LIMIT = 1000
        const val DEFAULT_MATCH_THRESHOLD = 83
        private const val DEFAULT_START_TIME_DAYS_AGO = 120L
        /**
         * Evaluated on each call, so the default window moves with the clock. Called on day D, it
         * gives a time on D minus 120; the start is then taken as the start of that day.
         */
        fun getDefaultZonedDateTime(): ZonedDateTime =
            ZonedDateTime.now().minusDays(DEFAULT_START_TIME_DAYS_AGO)
    }

    var cameraIds: List<String> = listOf()
    var targetCameraId: String = ""

    // For date time
    var startTimeSec: Long? = null
    var endTimeSec: Long? = null

    var limit: Int = DEFAULT_LIMIT
    var personId: String? = null
    var encodedImage: String = ""
    var searchImageLocation: String = ""
    val searchImageBucket: String = ""
    var attributesFilter: AttributesFilter? = null

    var shouldAddChip = false
    var hideFirstHeader = false

    /**
     * @return the current org's ID, or null if there is none
     */
    private val orgId: String?
        get() {
            return AppState.currentOrg?.id
        }

    fun isMultiCameraSearch(): Boolean {
        // An empty list or a single camera both count as a single-camera search.
        return cameraIds.size > 1
    }

    fun getCrossCameraRequestBody(): CrossCameraRequestBody {
        // A missing org does not throw. orgId falls back to an empty string and the exception is
        // only logged, so a body is still returned. matchThreshold is always the default.
        return CrossCameraRequestBody(
            cameraIds = cameraIds,
            targetCameraId = targetCameraId,
            startTimeSec = getFinalStartTimeSeconds(),
            endTimeSec = getFinalEndTimeSeconds(),
            organizationId = orgId ?: "".apply { CrashLogger.logException(IllegalStateException("$LOG_TAG AppState.getCurrentOrg()?.id is null!")) },
            limit = limit,
            matchThreshold = DEFAULT_MATCH_THRESHOLD,
            personId = personId,
            image = encodedImage,
            searchImageLocation = searchImageLocation,
            attributesFilter = attributesFilter,
            searchImageBucket = searchImageBucket
        ).also {
            // Logs the raw fields, so a null start or end here means the body used the computed
            // defaults.
            CrashLogger.log("$LOG_TAG - getCrossCameraRequestBody() - startTimeSec=$startTimeSec endTimeSec=$endTimeSec personId=$personId orgId=$orgId")
        }
    }

    /**
     * Copies the params of [crossCameraRequestBody] into this manager.
     */
    fun updateParams(crossCameraRequestBody: CrossCameraRequestBody) {
        // limit and searchImageBucket are not copied, so limit keeps its current value.
        cameraIds = crossCameraRequestBody.cameraIds
        targetCameraId = crossCameraRequestBody.targetCameraId
        startTimeSec = crossCameraRequestBody.startTimeSec
        endTimeSec = crossCameraRequestBody.endTimeSec
        personId = crossCameraRequestBody.personId
        encodedImage = crossCameraRequestBody.image
        searchImageLocation = crossCameraRequestBody.searchImageLocation
        attributesFilter = crossCameraRequestBody.attributesFilter
    }

    /**
     * @return [startTimeSec] if it set, otherwise the start of the day [DEFAULT_START_TIME_DAYS_AGO] days ago
     */
    private fun getFinalStartTimeSeconds(): Long =
        startTimeSec ?: DateTimeUtil.getStartOfDay(getDefaultZonedDateTime()).toEpochSecond()

    /**
     * @return [endTimeSec] if it set, otherwise the end of the current day
     */
    private fun getFinalEndTimeSeconds(): Long =
        endTimeSec ?: DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()


}
