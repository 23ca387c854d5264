/*
 * Holds mutable filter fields that callers assign and turns them into a NotificationsRequestBody
 * on demand. getEventsRequestBody reads the lists as they stand and fills missing times through
 * two computed properties. A null start becomes the start of the day of
 * NotificationsFilterState.defaultZonedDateTime, and a null end becomes the end of the current
 * day. Because these defaults are computed on each call, two bodies built at different times can
 * carry different ranges.
 */
package com.meltelin.android.events.notifications.repository

import android.content.res.Resources
import com.meltelin.android.events.notifications.api.NotificationsRequestBody
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.DateTimeUtil
import org.threeten.bp.ZonedDateTime

class NotificationsRequestManager(val resources: Resources) {
    var eventTypes = emptyList<String>()
    var objectFilter = emptyList<String>()
    var cameraIds = emptyList<String>()
    var startTimeSeconds: Long? = null
    var endTimeSeconds: Long? = null

    companion object {
        private const val LOG_TAG = "NotificationsRequestManager"
        const val DEFAULT_NOTIFICATION_LIMIT = 100
    }

    fun getEventsRequestBody(): NotificationsRequestBody {
        return NotificationsRequestBody(
            eventTypes = eventTypes,
            cameraIds = cameraIds,
            objectsFilter = objectFilter,
            startTimeSeconds = finalStartTimeSeconds,
            endTimeSeconds = finalEndTimeSeconds,
            organizationId = AppState.currentOrg?.id ?: run {
                CrashLogger.logException(IllegalStateException("$LOG_TAG AppState.getCurrentOrg()?.id is null!"))
                ""
            }
        ).also { CrashLogger.log("$LOG_TAG - getEventsRequestBody()=$it") }
    }

    private val finalStartTimeSeconds: Long
        get() {
            return startTimeSeconds ?: DateTimeUtil.getStartOfDay(NotificationsFilterState.defaultZonedDateTime).toEpochSecond()
        }

    private val finalEndTimeSeconds: Long
        get() {
            var endSeconds = endTimeSeconds
            // An explicit endTimeSeconds always wins; for example, 1700000000 passes through
            // unchanged, and only null falls back to the end of today.
            if (endSeconds == null) {
                endSeconds = DateTimeUtil.getEndOfDay(ZonedDateTime.now()).toEpochSecond()
            }
            return endSeconds
        }
}
