/*
 * Pages people detections from the repository into a list of date headers and tall thumbnails.
 * shouldLoadInitial fetches the first page with the request body taken from requestManager, and
 * loadAfter fetches later pages with a copy of that body carrying the page key as next token. Both
 * hand the next token and the raw detections to the base class's load. transformPage sorts a page
 * newest first, merges detections from one camera taken a few seconds apart into one thumbnail,
 * and inserts a header whenever the day label changes.
 */
package com.meltelin.android.camera.people.viewmodel

import android.content.res.Resources
import androidx.paging.PageKeyedDataSource
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.getCurrentOrgIdOrDefault
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.people.api.PeopleAttributesRequestBody
import com.meltelin.core_infra.people.repository.PeopleRepository
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class PeopleHistoryDataSource(
    scope: CoroutineScope,
    private val repository: PeopleRepository,
    private val requestManager: PeopleRequestManager
) :
    VPageKeyedDataSource<Long, ThumbnailItem, DetectedObject>(scope) {

    /**
     * Kept across pages of this source, so a page that continues the previous page's day adds no
     * second header; a new source starts again from null.
     */
    private var lastHeaderDateAdded: String? = null

    /**
     * Taken once per source; the initial load writes nextToken into this object, while loadAfter
     * works on copies.
     */
    private val peopleRequestBody: PeopleAttributesRequestBody =
        requestManager.getPeopleRequestBody()

    private val resources: Resources
        get() = requestManager.resources

    /**
     * Read on every request, so the org current at that moment is used rather than the one at
     * construction.
     */
    private val orgId: String
        get() = AppState.getCurrentOrgIdOrDefault()

    override suspend fun shouldLoadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Long>,
        callback: PageKeyedDataSource.LoadInitialCallback<Long, ThumbnailItem>
    ): Boolean {
        retryEnabled = true

        val wrapper = repository.getPeople(orgId, peopleRequestBody)
        when (wrapper.status) {
            Status.SUCCESS -> {
                val response = wrapper.data
                response?.let {
                    // A page with no detections but a next token is not delivered. Its token is
                    // stored on the shared body, so the next call of this method requests from
                    // there, and true is returned.
                    val shouldRetry = response.detectedObjects.isEmpty() && response.nextToken != null
                    if (retryEnabled && shouldRetry) {
                        peopleRequestBody.nextToken = response.nextToken
                    } else {
                        load(
                            response.nextToken,
                            response.detectedObjects,
                            callback
                        )
                    }
                    return shouldRetry
                } ?: run {
                    callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
                }
            }
            else -> callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
        }
        return false
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Long>,
        callback: PageKeyedDataSource.LoadCallback<Long, ThumbnailItem>
    ) {
        // The copy gives each later request its own token and leaves the shared body untouched.
        val requestBody = peopleRequestBody.copy(nextToken = params.key)

        // The callback fires from this coroutine once the response arrives; failure or missing
        // data gives an empty page with NO_PAGE_KEY.
        scope.launch {
            val wrapper = repository.getPeople(orgId, requestBody)
            when (wrapper.status) {
                Status.SUCCESS -> {
                    val response = wrapper.data
                    response?.let {
                        load(
                            response.nextToken,
                            response.detectedObjects,
                            null,
                            callback
                        )
                    } ?: run {
                        callback.onResult(emptyList(), NO_PAGE_KEY)
                    }
                }
                else -> callback.onResult(emptyList(), NO_PAGE_KEY)
            }
        }
    }

    override fun transformPage(objects: List<DetectedObject>): List<ThumbnailItem> {
        val peopleThumbnails = ArrayList<ThumbnailItem>()
        val detObjMap = mutableMapOf<String, ThumbnailItem.ThumbnailTallItem>()
        val tallThumbnails = ArrayList<ThumbnailItem.ThumbnailTallItem>()

        // Sorted newest first, so items already in the map come from detections processed earlier,
        // which are the later ones.
        objects.sortedByDescending { it.timeMillis }.forEach { detectedObject ->
            val location = detectedObject.location
            val imgUri = CameraHelper.getPeopleUri(detectedObject)
            val timeSec = detectedObject.timeSec
            val timeZone = TimeZone.getDefault()
            val online = AppState.getCameraById(detectedObject.cameraId).isOnline()
            // Map keys are cameraId:timeSec, and a hit is rebuilt under the current second, so
            // bursts chain. For detections at 105, 101 and 97 on one camera, 101 joins the 105
            // item, and 97 then joins through key 101, ending with range (97, 105).
            var grouped = false

            (0..5).map {
                "${detectedObject.cameraId}:${detectedObject.timeSec + it}"
            }.forEach { key ->
                // merge into an existing item of the same camera taken up to 5 seconds later
                detObjMap[key]?.let {
                    val imgUris = it.imgUris.toMutableList()
                    imgUris.add(imgUri)

                    val timestamps = it.timestamps.toMutableList()
                    timestamps.add(timeSec)

                    val timeRange =
                        generateTimeRange(it.timeRange, timeSec)

                    // The old item leaves both list and map, and the rebuilt one goes to the end
                    // of the list with the current detection as its data.
                    tallThumbnails.remove(it)
                    detObjMap.remove(key)

                    val tallItem = ThumbnailItem.ThumbnailTallItem(
                        location,
                        imgUris,
                        timestamps,
                        timeRange,
                        null,
                        detectedObject,
                        null,
                        online,
                        primaryTimeZone = timeZone
                    )

                    detObjMap["${detectedObject.cameraId}:${detectedObject.timeSec}"] = tallItem
                    tallThumbnails.add(tallItem)
                    grouped = true
                }
            }

            // With no nearby item, a single-image item starts with a zero-width range at its own
            // second.
            if (!grouped) {
                val tallItem = ThumbnailItem.ThumbnailTallItem(
                    location,
                    mutableListOf(imgUri),
                    mutableListOf(timeSec),
                    Pair(timeSec, timeSec),
                    null,
                    detectedObject,
                    null,
                    online,
                    false,
                    timeZone
                )

                detObjMap["${detectedObject.cameraId}:${detectedObject.timeSec}"] = tallItem
                tallThumbnails.add(tallItem)
            }
        }

        // Each header uses the day of the item's data, which for a merged item is its earliest
        // detection. The day is taken in the camera's zone, or in the device zone when there is no
        // zone.
        tallThumbnails
            .forEach {
                val data = it.data as DetectedObject
                val camera = AppState.getCameraById(data.cameraId)
                val zoneId: ZoneId = camera?.zoneId ?: ZoneId.systemDefault()
                val date = DateTimeHelper.getZonedDateTimeSec(data.timeSec, zoneId)
                val dateString = when {
                    date.isToday() -> resources.getString(R.string.today).capitalize()
                    date.isYesterday() -> resources.getString(R.string.yesterday).capitalize()
                    else -> date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
                }
                // Labels are compared as strings, so a header is added only when it differs from
                // the last one added, including one added on an earlier page.
                if (lastHeaderDateAdded != dateString) {
                    peopleThumbnails.add(ThumbnailItem.HeaderItem(dateString, 1))
                    lastHeaderDateAdded =
                        dateString // update last header date so we don't have to add repeats
                }
                peopleThumbnails.add(it)
            }

        return peopleThumbnails
    }

    /**
     * Widens the range to include timeSec: (100, 105) with 97 gives (97, 105), and a time already
     * inside leaves it unchanged.
     */
    private fun generateTimeRange(timeRange: Pair<Long, Long>, timeSec: Long) = when {
        timeSec < timeRange.first -> Pair(timeSec, timeRange.second)
        timeSec > timeRange.second -> Pair(timeRange.first, timeSec)
        else -> timeRange
    }
}
