/*
 * Holds the caller-set people search parameters (cameras, time range, attribute filters, limit) as
 * mutable fields. It turns them into a PeopleAttributesRequestBody on demand and logs it to
 * CrashLogger. Unset times are filled in at build time, so fields should be assigned before
 * getPeopleRequestBody is called.
 */
package com.meltelin.core_infra.people.repository

import android.content.res.Resources
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.people.api.PeopleAttributesBackpackFilter
import com.meltelin.core_infra.people.api.PeopleAttributesGenderFilter
import com.meltelin.core_infra.people.api.PeopleAttributesLowerColorFilter
import com.meltelin.core_infra.people.api.PeopleAttributesRequestBody
import com.meltelin.core_infra.people.api.PeopleAttributesUpperColorFilter
import com.meltelin.core_infra.util.DateTimeUtil
import org.threeten.bp.ZonedDateTime

class PeopleRequestManager(val resources: Resources) {

    companion object {
        private const val LOG_TAG = "PeopleRequestManager"

        const val DEFAULT_PEOPLE_LIMIT = 100
        private const val DEFAULT_START_TIME_DAYS_AGO = 120L
        /**
         * Recomputed on every call from the current clock. If now is day D, it returns the same
         * time on D minus 120 days.
         */
        fun getDefaultZonedDateTime(): ZonedDateTime = ZonedDateTime.now().minusDays(DEFAULT_START_TIME_DAYS_AGO)
    }

    var cameraIds: List<String> = emptyList()

    var startTimeSec: Long? = null
    var endTimeSec: Long? = null

    var upperColorFilter: PeopleAttributesUpperColorFilter? = null
    var lowerColorFilter: PeopleAttributesLowerColorFilter? = null
    var genderFilter: PeopleAttributesGenderFilter? = null
    var backpackFilter: PeopleAttributesBackpackFilter? = null

    var limit = DEFAULT_PEOPLE_LIMIT

    /**
     * Reads every field at call time. Null filters pass through as null, and each call builds a
     * fresh body.
     */
    fun getPeopleRequestBody(): PeopleAttributesRequestBody {
        val peopleRequestBody = PeopleAttributesRequestBody(
            cameraIds = cameraIds,
            startTimeSec = getFinalStartTimeSeconds(),
            endTimeSec = getFinalEndTimeSeconds(),
            genderFilter = genderFilter,
            upperColorFilter = upperColorFilter,
            lowerColorFilter = lowerColorFilter,
            backpackFilter = backpackFilter,
            limit = limit
        )

        CrashLogger.log("$LOG_TAG - getPeopleRequestBody()=$peopleRequestBody")
        return peopleRequestBody
    }

    /**
     * An explicit start wins. Otherwise the default is the DateTimeUtil.getStartOfDay value of now
     * minus 120 days, in epoch seconds.
     */
    private fun getFinalStartTimeSeconds(): Long {
        return startTimeSec
            ?: DateTimeUtil.getStartOfDay(getDefaultZonedDateTime()).toEpochSecond()
    }

    /**
     * An explicit end wins. Otherwise the default comes from DateTimeUtil.getEndOfDay of the
     * current time, so the default window covers today.
     */
    private fun getFinalEndTimeSeconds(): Long {
        return endTimeSec ?: DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()
    }
}
