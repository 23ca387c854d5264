/*
 * Builds the dashboard's people-of-interest list by fetching, in parallel on the IO dispatcher,
 * identities flagged as alerts and not hidden, plus the last day's known-face notification events
 * for the organization and optional site. It matches each event group's face image URL against the
 * identities' face URLs and keeps each person once, stamped with a last-seen time. The callback
 * runs on the main thread only when at least one person matched, so empty or missing responses
 * never reach the caller.
 */
package com.meltelin.android.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.events.notifications.api.NotificationsRequestBody
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.repository.NotificationsRepository
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.identity.api.IdentityListRequest
import com.meltelin.core_infra.identity.api.IdentityPaging
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.identity.model.IdentityFilter
import com.meltelin.core_infra.identity.repository.IdentityRepository
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_infra.util.toTimeSec
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DashboardPeopleViewModel @Inject constructor(
  private val identityRepository: IdentityRepository,
  private val notificationsRepository: NotificationsRepository
) : ViewModel() {

  fun loadPeopleOfInterest(
    organization: Organization,
    onLoaded: (List<Identity>) -> Unit
  ) {
    // Delegates with no site, so the events request carries an empty site list.
    loadPeopleOfInterest(organization, null, onLoaded)
  }

  fun loadPeopleOfInterest(
    organization: Organization,
    site: CameraGroup?,
    onLoaded: (List<Identity>) -> Unit
  ) {
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        val identityListRequest = IdentityListRequest(
          organization.id,
          IdentityFilter(isAlert = true, isHidden = false),
          IdentityPaging()
        )
        val endTimeSec = System.currentTimeMillis().toTimeSec()
        // Look back over the last 24 hours
        val startTimeSec = endTimeSec - TimeConstants.ONE_DAY_IN_SEC
        val notificationEventsRequestBody = NotificationsRequestBody(
            listOf(NotificationsType.KNOWN_FACE.name),
            site?.let { listOf(it.id) } ?: emptyList(),
            cameraIds = emptyList(),
            objectsFilter = emptyList(), startTimeSec, endTimeSec, organization.id, limit = 1000
        )

        // Both requests start before either is awaited, so they run concurrently.
        val identityListAsync = async {
          identityRepository.fetchIdentityList(
              identityListRequest,
              LOG_TAG
          )
        }

        val eventListAsync = async {
          notificationsRepository.fetchEvents(
              requestBody = notificationEventsRequestBody,
              logTag = LOG_TAG
          )
        }

        val identityListResponse = identityListAsync.await()
        val eventListResponse = eventListAsync.await()
        val identityList = identityListResponse?.identities
        val eventGroups = eventListResponse?.eventGroups

        // Returning here skips the callback entirely instead of reporting an empty list.
        if (identityList.isNullOrEmpty() || eventGroups.isNullOrEmpty()) {
          return@withContext
        }

        // Maps every face URL, including the profile image, to its identity; if two identities
        // share a URL, the later one in the list wins.
        val identityFaceMap = mutableMapOf<String, Identity>()
        identityList.forEach { identity ->
          identity.identityFaces?.forEach {
            identityFaceMap[it.identityFaceUrl] = identity
          }
          identityFaceMap[identity.profileImage.identityFaceUrl] = identity
        }

        // Holds person ids already emitted; a null personId is a key too, so only the first
        // identity with a null id is kept.
        val personIdSet = mutableSetOf<String?>()
        val identitiesToDisplay = eventGroups.mapNotNull { eventGroup ->
          val eventTimestamps = eventGroup.eventTimestamps
          // Only the first timestamp's known-face URL is checked, and groups without one are
          // dropped.
          val firstResourceUrl =
            eventTimestamps.firstOrNull()?.metadata?.knownFace?.resourceUrl ?: return@mapNotNull null

          val matchedIdentity = identityFaceMap[firstResourceUrl] ?: return@mapNotNull null
          // Output follows event group order, so if groups A and B both match person P, only the
          // copy from A is kept.
          return@mapNotNull if (personIdSet.contains(matchedIdentity.personId)) {
            null
          } else {
            personIdSet.add(matchedIdentity.personId)
            matchedIdentity.copy(lastSeenSec = eventGroup.firstTimeSec)
          }
        }

        // The callback is switched to the main thread before it runs.
        withContext(Dispatchers.Main) {
          if (identitiesToDisplay.isNotEmpty()) {
            onLoaded.invoke(identitiesToDisplay)
          }
        }
      }
    }
  }

  companion object {
    private const val LOG_TAG = "DashboardPeopleVM"
  }
}
