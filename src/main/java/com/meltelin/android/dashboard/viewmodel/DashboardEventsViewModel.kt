/*
 * Loads the past 24 hours of camera online, offline and tampering notifications for an
 * organization, optionally narrowed to one site, and passes them to a callback as event items. The
 * fetch runs on the IO dispatcher within the view model's scope, so it is cancelled when the view
 * model is cleared. Each event group is matched to a camera from AppState, and the results are
 * delivered on the main thread.
 */
package com.meltelin.android.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.dashboard.view.items.EventItem
import com.meltelin.android.events.notifications.api.NotificationsRequestBody
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.repository.NotificationsRepository
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_infra.util.toTimeSec
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardEventsViewModel @Inject constructor(
    private val notificationsRepository: NotificationsRepository,
) : ViewModel() {

    fun loadNotableEvents(
        organization: Organization,
        site: CameraGroup?,
        onLoaded: (List<EventItem>) -> Unit,
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val currentMillis = System.currentTimeMillis()

                // get returned timestamps as epoch sec
                val currentTimeSec = currentMillis.toTimeSec()
                // 24 hours in seconds
                val yesterdayTimeSec = currentTimeSec - TimeConstants.ONE_DAY_IN_SEC

                // A null site becomes an empty site list rather than null in the request body.
                val siteIds = site?.let { listOf(it.id) } ?: emptyList()

                val eventTypes = listOf(
                    NotificationsType.CAMERA_ONLINE.name,
                    NotificationsType.CAMERA_OFFLINE.name,
                    NotificationsType.TAMPERING.name,
                )

                // The window is a trailing day ending now, so a current time of 200,000 s gives a
                // start of 113,600 s.
                val requestBody = NotificationsRequestBody(
                    eventTypes = eventTypes,
                    sites = siteIds,
                    startTimeSeconds = yesterdayTimeSec,
                    endTimeSeconds = currentTimeSec,
                    organizationId = organization.id,
                    limit = 1000,
                )

                val notifications = notificationsRepository.fetchEvents(requestBody, LOG_TAG)
                // If the response or its eventGroups is null, the callback is never invoked.
                notifications?.eventGroups?.let {
                    val collectedEvents = mutableListOf<EventItem>()
                    // Groups whose cameraId matches no camera in AppState are silently dropped.
                    it.forEach { group ->
                        AppState.getCameraById(group.cameraId)?.let { camera ->
                            collectedEvents.add(EventItem(group, camera))
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // Callers get no callback at all for an empty result, so they cannot tell
                        // "no events" apart from a failed load.
                        if (collectedEvents.isNotEmpty()) onLoaded(collectedEvents)
                    }
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "DashboardEventsVM"
    }
}
