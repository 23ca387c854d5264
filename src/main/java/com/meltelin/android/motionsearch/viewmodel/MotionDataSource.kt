/*
 * Supplies pages of motion-event thumbnails, keyed by an end time in seconds. The initial load
 * uses the request body held by requestManager. When that page comes back empty but names a later
 * end time, the load moves the body's endTimeSec to that time and returns true instead of
 * delivering items. Later pages send the previous page's key as the end time without changing the
 * shared body. transformPage turns events into thumbnail items and inserts a date header whenever
 * the day changes, remembering the last header across pages.
 */
package com.meltelin.android.motionsearch.viewmodel

import androidx.paging.PageKeyedDataSource

import com.meltelin.android.R
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.AppState
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.base.repository.BaseRepository
import com.meltelin.core_infra.base.repository.BaseRequestManager
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_infra.motion.api.MotionJsonResponse
import com.meltelin.core_infra.motion.api.MotionRequestBody
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class MotionDataSource(
    scope: CoroutineScope,
    private val repository: BaseRepository<MotionRequestBody, MotionJsonResponse>,
    private val requestManager: BaseRequestManager<MotionRequestBody>
) : VPageKeyedDataSource<Long, ThumbnailItem, MotionEvent>(scope) {

    /**
     * This survives between pages, so a page that starts on the same day the previous page ended
     * does not repeat that day's header.
     */
    private var lastHeaderDateAdded: String? = null
    /**
     * One shared body from requestManager. shouldLoadInitial overwrites its endTimeSec in place
     * when retrying, so any later initial load starts from the moved time.
     */
    private val motionRequestBody: MotionRequestBody = requestManager.requestBody
    override suspend fun shouldLoadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Long>,
        callback: PageKeyedDataSource.LoadInitialCallback<Long, ThumbnailItem>
    ): Boolean {
        retryEnabled = true
        val result = repository.getResult(motionRequestBody)
        if (result.status == Status.SUCCESS) {
            val response = result.data
            if (response != null) {
                // An empty page with a further end time means the request should be retried from that time
                val retry = response.motionEvents.isEmpty() && response.nextEndTimeSec != null
                if (retryEnabled && retry) {
                    response.nextEndTimeSec?.let { motionRequestBody.endTimeSec = it }
                } else {
                    // The next key is nextEndTimeSec only when hasMore is set. Otherwise it is
                    // null, so no further page is keyed.
                    load(
                        if (response.hasMore) response.nextEndTimeSec else null,
                        response.motionEvents,
                        callback
                    )
                }
                // This is true only in the retry case, after endTimeSec has been moved. A
                // delivered page returns false.
                return retry
            } else {
                // A success with no data gives an empty page with NO_PAGE_KEY on both sides.
                callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
            }
        } else {
            // A failed status gives the same empty result as missing data.
            callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
        }
        return false
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Long>,
        callback: PageKeyedDataSource.LoadCallback<Long, ThumbnailItem>
    ) {
        // Sets endTimeSec to this page's key on a copy, so motionRequestBody keeps the value the
        // initial load uses.
        val currentMotionRequestBody = motionRequestBody.copy(
            endTimeSec = params.key
        )
        // The fetch runs in the scope passed to the constructor, and the callback is invoked from
        // that coroutine.
        scope.launch {
            val result = repository.getResult(currentMotionRequestBody)
            if (result.status == Status.SUCCESS) {
                val response = result.data
                if (response != null) {
                    load(
                        if (response.hasMore) response.nextEndTimeSec else null,
                        response.motionEvents,
                        null,
                        callback
                    )
                } else {
                    callback.onResult(emptyList(), NO_PAGE_KEY)
                }
            } else {
                // A failure ends paging with an empty page and NO_PAGE_KEY.
                callback.onResult(emptyList(), NO_PAGE_KEY)
            }
        }
    }

    /**
     * Example: events from today, today, then yesterday give a today header, two thumbnails, a
     * yesterday header and one thumbnail. If the next page starts with yesterday, it gets no new
     * header.
     */
    override fun transformPage(objects: List<MotionEvent>): List<ThumbnailItem> {
        val result = mutableListOf<ThumbnailItem>()
        objects.forEach {
            val cDateTime = DateTimeHelper.getZonedDateTime(it.timeMillis, ZoneId.systemDefault())
            // Today and yesterday use localized, capitalized labels. Older days use the full
            // localized date in the system zone.
            val sortedDate = when {
                cDateTime.isToday() -> {
                    requestManager.resources.getString(R.string.today).capitalize()
                }
                cDateTime.isYesterday() -> {
                    requestManager.resources.getString(R.string.yesterday).capitalize()
                }
                else -> cDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
            }
            if (lastHeaderDateAdded != sortedDate) {
                result.add(ThumbnailItem.HeaderItem(sortedDate))
                lastHeaderDateAdded = sortedDate
            }

            // The camera is looked up for each event. If none is found, the event is dropped,
            // although its header may already have been added.
            val camera = AppState.getCameraById(motionRequestBody.cameraId)
            if (camera != null) {
                // The thumbnail span ends at timeMillis plus durationSecs in milliseconds, so a 5
                // s event adds 5000.
                result.add(
                    ThumbnailItem.ThumbnailShortItem(
                        getUniqueId(camera, it),
                        CameraHelper.getThumbnailUri(
                            camera,
                            it.timeMillis,
                            it.timeMillis + it.durationSecs * 1000
                        ),
                        data = it
                    )
                )
            }
        }
        return result
    }

    /**
     * The id joins the camera id and the event start time, so camera 7 at 1000 ms gives "7|1000".
     */
    private fun getUniqueId(camera: Camera, item: MotionEvent) = "${camera.id}|${item.timeMillis}"
}
