/*
 * A page-keyed paging source that turns server event groups into a list of day headers and
 * notification rows. shouldLoadInitial and loadAfter call the repository with the request body
 * from NotificationsRequestManager, and hand the groups and page token to the base class through
 * load. transformPage maps each page of groups to items. Header state lives in lastHeaderDateAdded
 * and carries over from page to page, so one source instance must see its pages in order. Later
 * pages run in the coroutine scope given to the constructor.
 */
package com.meltelin.android.events.notifications.repository

import android.content.res.Resources

import androidx.paging.PageKeyedDataSource

import com.meltelin.android.R
import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.ui.NotificationsItem
import com.meltelin.android.events.notifications.ui.NotificationsItem.HeaderItem
import com.meltelin.android.events.notifications.ui.NotificationsItem.NotificationItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class NotificationsDataSource(scope: CoroutineScope,
                              private val repository: NotificationsRepository,
                              private val requestManager: NotificationsRequestManager)
    : VPageKeyedDataSource<String, NotificationsItem, EventGroup>(scope)
{
    /**
     * Label of the last header emitted; null until the first header, which gets a different
     * layout.
     */
    private var lastHeaderDateAdded: String? = null
    /**
     * Used to get the day labels and the first header's height.
     */
    private val resources: Resources = requestManager.resources

    /**
     * Returns true only when the call succeeds with no groups and a non-null token. If
     * retryEnabled is also set, that token is stored in the shared body and no result goes to the
     * callback. Otherwise the page goes to load, and the return value still reports whether the
     * response was unfiltered. A failed call or null data gives an empty list with no keys and
     * false.
     */
    override suspend fun shouldLoadInitial(params: PageKeyedDataSource.LoadInitialParams<String>,
                                           callback: PageKeyedDataSource.LoadInitialCallback<String, NotificationsItem>): Boolean
    {
        val events = repository.getEvents(eventsRequestBody)

        return if (events.status == Status.SUCCESS) {
            events.data?.let {
                val isUnfilteredResponse = it.eventGroups.isEmpty() && it.pageToken != null
                // Example: an empty group list with token "t" while retry is on stores "t" and
                // returns true without calling the callback.
                if (retryEnabled && isUnfilteredResponse) {
                    it.pageToken?.let { nextPageToken -> eventsRequestBody.pageToken = nextPageToken }
                    return@let isUnfilteredResponse
                } else {
                    load(it.pageToken, it.eventGroups, callback)
                    return@let isUnfilteredResponse
                }
            } ?: false.also { callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY) }

        } else {
            callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
            false
        }
    }

    /**
     * Each later page uses a copy of the body with params.key as its token, so the token stored by
     * shouldLoadInitial is not overwritten. A failed call or null data ends paging with an empty
     * list and no next key.
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, NotificationsItem>) {

        val body = eventsRequestBody.copy(pageToken = params.key)

        scope.launch {

            val events = repository.getEvents(body)

            if (events.status == Status.SUCCESS) {
                events.data?.let {
                    load(it.pageToken, it.eventGroups, null, callback)
                } ?: callback.onResult(emptyList(), NO_PAGE_KEY)
            } else {
                callback.onResult(emptyList(), NO_PAGE_KEY)
            }
        }
    }

    /**
     * Example, with no header emitted yet: groups today, today, yesterday give Header(Today,
     * height, 3), item, item, Header(Yesterday), item. The next page starting with yesterday adds
     * no new header.
     */
    override fun transformPage(objects: List<EventGroup>): List<NotificationsItem> {

        return mutableListOf<NotificationsItem>().apply {

            objects.forEach { eventGroup ->

                val dateTime = DateTimeHelper.getZonedDateTimeWithSeconds(eventGroup.firstTimeSec, ZoneId.systemDefault())
                // The label is both the header text and the key compared against
                // lastHeaderDateAdded. Older days use the full localized date in the system time
                // zone.
                val groupDate = when {
                    dateTime.isToday() -> resources.getString(R.string.today).capitalize()
                    dateTime.isYesterday() -> resources.getString(R.string.yesterday).capitalize()
                    else -> dateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
                }

                if (eventGroup.eventType.isExcludedType()) return@forEach

                if (groupDate != lastHeaderDateAdded) {
                    if (lastHeaderDateAdded != null) {
                        add(HeaderItem(groupDate))
                    } else {
                        // getDimension returns pixels as a float; toInt drops the fraction.
                        val height = resources.getDimension(R.dimen.thumbnail_hidden_header_padding).toInt()
                        add(HeaderItem(groupDate, height, 3))
                    }

                    lastHeaderDateAdded = groupDate
                }

                // To exclude from the list entirely
                if (!eventGroup.eventType.isExcludedType()) {
                    // Excluded groups are skipped before the header check, so they open no
                    // day header.
                    add(NotificationItem(eventGroup))
                }
            }
        }
    }

    /**
     * UNKNOWN is also what NotificationsNetworkHelper's JSON adapter gives for event types it does
     * not know.
     */
    private fun NotificationsType.isExcludedType(): Boolean {
        return this == NotificationsType.VIEW_OBSCURED || this == NotificationsType.UNKNOWN
    }

    /**
     * Built once per source, so the page token set for a retry stays in the body it retries with.
     */
    private val eventsRequestBody = requestManager.getEventsRequestBody()
}
