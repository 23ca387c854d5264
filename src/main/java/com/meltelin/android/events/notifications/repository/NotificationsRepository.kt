/*
 * Fetches organization events from NotificationsApi in two styles, both gated on
 * NetworkUtil.getAuthHeaders(). getEvents hands the request to makeApiCall and returns a
 * LiveDataWrapper, falling back to NetworkUtil.NO_AUTH_ERROR when there are no headers.
 * fetchEvents returns the bare EventsJsonResponse or null. The class keeps no state beyond the
 * injected API, so the two methods can be called in any order.
 */
package com.meltelin.android.events.notifications.repository

import android.util.Log
import com.meltelin.android.events.notifications.api.EventsJsonResponse
import com.meltelin.android.events.notifications.api.NotificationsApi
import com.meltelin.android.events.notifications.api.NotificationsRequestBody
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

@Singleton
class NotificationsRepository @Inject constructor(
    private val notificationsApi: NotificationsApi
) {
    suspend fun getEvents(requestBody: NotificationsRequestBody): LiveDataWrapper<EventsJsonResponse> {
        // Headers are read first; when they are absent the API is never called.
        return NetworkUtil.getAuthHeaders()?.let { headers ->
            makeApiCall { notificationsApi.getOrgEvents(headers, requestBody) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    /**
     * A missing auth header and any request failure both yield null; failures are logged under the
     * caller's tag. A cancellation of the caller is rethrown, not turned into null.
     */
    suspend fun fetchEvents(requestBody: NotificationsRequestBody, logTag: String): EventsJsonResponse? {
        val headers = NetworkUtil.getAuthHeaders() ?: return null
        return runCatching {
            notificationsApi.getOrgEvents(headers, requestBody)
        }.onFailure {
            // runCatching catches every Throwable, cancellation included, so cancellation is
            // rethrown here, before logging. Without this, a cancelled coroutine would carry on
            // with null as if the request had failed.
            if (it is CancellationException) throw it
            Log.e(logTag, "fetchEvents error", it)
        }.getOrNull()
    }
}
