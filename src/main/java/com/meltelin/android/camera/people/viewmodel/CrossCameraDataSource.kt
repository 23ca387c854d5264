/*
 * Loads pages of cross-camera detection search results and turns them into thumbnail grid items.
 * The initial load and each later page call the repository's search with the request body taken
 * from the request manager. The initial load can store an empty page's next token in that shared
 * body, while later pages send a copy keyed by the paging key. transformPage sorts detections
 * newest first, merges related ones into tall thumbnails, passes the groups to the optional player
 * view model, and puts date headers between them. The last header date is kept on the instance, so
 * a date that runs across two pages gets a single header.
 */
package com.meltelin.android.camera.people.viewmodel

import android.content.res.Resources

import androidx.paging.PageKeyedDataSource

import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager
import com.meltelin.core_infra.crosscamera.api.CrossCameraRequestBody
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource

import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * [PageKeyedDataSource] that retrieves thumbnails
 *
 * The key shifts when [CrossCameraDataSource.loadAfter] is called and a new API call is made
 * with the next token from the previous call.
 *
 */
class CrossCameraDataSource(
        scope: CoroutineScope,
        private val repository: CrossCameraRepository,
        private val requestManager: CrossCameraRequestManager,
        private val crossCameraPlayerViewModel: CrossCameraPlayerViewModel?
) : VPageKeyedDataSource<Long, ThumbnailItem, DetectedObject>(scope) {

    /**
     * Shared request body: shouldLoadInitial sends it and may write a next token into it, while
     * loadAfter sends only copies of it.
     */
    private val crossCameraRequestBody: CrossCameraRequestBody = requestManager.getCrossCameraRequestBody()
    private val isMultiCameraSearch = requestManager.isMultiCameraSearch()
    /**
     * True only when the request manager's personId is blank; transformPage uses it to choose
     * between time-window grouping and samePersonAs grouping.
     */
    private val shouldUseSamePersonAs = requestManager.personId?.isBlank().isTrue
    private val resources: Resources get() = requestManager.resources
    /**
     * Date text of the last header emitted by this instance, null until the first header; it
     * carries over between pages.
     */
    private var lastHeaderDateAdded: String? = null

    override suspend fun shouldLoadInitial(params: PageKeyedDataSource.LoadInitialParams<Long>,
                                           callback: PageKeyedDataSource.LoadInitialCallback<Long, ThumbnailItem>): Boolean {
        // Set before the search, so an empty first page that still has a next token takes the
        // token branch instead of showing an empty state.
        retryEnabled = true // In order to prevent empty state we set the value to true
        crossCameraPlayerViewModel?.clearData()
        // The same mutable body is sent on every initial attempt, so a token stored on the
        // previous attempt moves the search forward.
        val crossCameraResponseWrapper = repository.crossCameraSearch(crossCameraRequestBody)
        return if (crossCameraResponseWrapper.status == Status.SUCCESS) {
            crossCameraResponseWrapper.data?.run {
                // True when the page has no detections but the server returned a next token; this
                // value is also the method's result.
                val itemsAvailable = (detectedObjects.isEmpty() && nextToken != null)
                if (retryEnabled && itemsAvailable) {
                    // In order to prevent empty state we need to re invoke the shouldLoadInitial call
                    // because we know we have more items to load
                    crossCameraRequestBody.nextToken = nextToken
                } else {
                    // Hands the token and the detections to the base class with the initial
                    // callback.
                    load(nextToken, detectedObjects, callback)
                }
                itemsAvailable
            } ?: run {
                // A success with no data ends paging, with no previous or next key.
                callback.onResult(listOf(), VPageKeyedDataSource.NO_PAGE_KEY, VPageKeyedDataSource.NO_PAGE_KEY)
                false
            }
        } else {
            // A failed search is shown as an empty list with no page keys, and the method returns
            // false.
            callback.onResult(listOf(), VPageKeyedDataSource.NO_PAGE_KEY, VPageKeyedDataSource.NO_PAGE_KEY)
            false
        }
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Long>,
                           callback: PageKeyedDataSource.LoadCallback<Long, ThumbnailItem>) {
        // Copies the body with the paging key as the token, so the shared body used by the initial
        // load stays unchanged.
        val requestBody = crossCameraRequestBody.copy(nextToken = params.key)
        // The callback is answered from inside the launched coroutine, after this method has
        // already returned.
        scope.launch {
            val crowdResponseWrapper = repository.crossCameraSearch(requestBody)
            if (crowdResponseWrapper.status == Status.SUCCESS) {
                crowdResponseWrapper.data?.run {
                    load(nextToken, detectedObjects, null, callback)
                } ?: run {
                    callback.onResult(listOf(), VPageKeyedDataSource.NO_PAGE_KEY)
                }
            } else {
                // A failure ends paging after the items already loaded.
                callback.onResult(listOf(), VPageKeyedDataSource.NO_PAGE_KEY)
            }
        }

    }

    override fun transformPage(transformableList: List<DetectedObject>): List<ThumbnailItem> {
        val items: MutableList<ThumbnailItem> = mutableListOf()
        val eventItems: MutableMap<String, ThumbnailItem.ThumbnailTallItem> = mutableMapOf()
        val thumbnailItems = mutableListOf<ThumbnailItem.ThumbnailTallItem>()
        val timeZone = TimeZone.getDefault()
        // Newest first; the grouping below relies on this order, since each older detection
        // extends a group that a newer one started.
        transformableList.sortedByDescending { it.timeMillis }.forEach { thisItem ->

            val crowdThumbnailLocation = thisItem.location
            val crowdThumbnailUrl = CameraHelper.getPeopleUri(thisItem)
            val crowdThumbnailTimeSec = thisItem.timeSec
            val camera = AppState.getCameraById(thisItem.cameraId)
            val isCameraOnline = camera.isOnline()
            // The camera name is shown only when the search covers more than one camera.
            val cameraName = if (isMultiCameraSearch) camera?.name else null
            val isTimeRangeApplied = !shouldUseSamePersonAs


            if (isTimeRangeApplied) {
                // Offsets in seconds within which detections on the same camera are grouped
                val timeFrame = 5
                // Builds the offsets 0 to 5 inclusive, which gives six keys per detection.
                val timeList = (0..timeFrame).map { it }
                // Keys look like "cameraId:seconds". A detection at 97 s on camera A probes A:97
                // to A:102 and finds a group stored at A:100.
                val timeRanges = timeList.map { timeStamp ->
                    thisItem.cameraId + ":" + (thisItem.timeSec + timeStamp)
                }

                var isAddedToCrowdThumbnail = false
                timeRanges.forEach { thumbnailKey ->
                    val thumbnailItem = eventItems[thumbnailKey]
                    if (thumbnailItem != null) {
                        isAddedToCrowdThumbnail = true

                        // Copies the group's lists and adds this detection's image and time, since
                        // the group is rebuilt and not edited in place.
                        val thumbnails = thumbnailItem.imgUris.toMutableList()
                        thumbnails.add(crowdThumbnailUrl)

                        val timestamps = thumbnailItem.timestamps.toMutableList()
                        timestamps.add(crowdThumbnailTimeSec)

                        val timeRange = generateTimeRange(thumbnailItem.timeRange, crowdThumbnailTimeSec)

                        // The old group and its key are dropped, and the rebuilt group is stored
                        // under this detection's own second. Chained detections at 100, 97 and 93
                        // therefore end up in one group.
                        thumbnailItems.remove(thumbnailItem)
                        eventItems.remove(thumbnailKey)

                        // The rebuilt group takes the older detection's location and data, and its
                        // range is widened (for example, (100,100) plus 97 gives (97,100)).
                        val addThumbnailItem = ThumbnailItem.ThumbnailTallItem(
                                itemId = crowdThumbnailLocation,
                                imgUris = thumbnails,
                                timestamps = timestamps,
                                timeRange = timeRange,
                                text = null,
                                data = thisItem,
                                secondaryText = cameraName,
                                isOnline = isCameraOnline,
                                colorForOnline = isMultiCameraSearch,
                                primaryTimeZone = timeZone
                        )
                        eventItems[thisItem.cameraId + ":" + thisItem.timeSec] = addThumbnailItem
                        thumbnailItems.add(addThumbnailItem)
                    }
                }
                // No group lay within five seconds on this camera, so the detection starts a new
                // one-image group.
                if (!isAddedToCrowdThumbnail) {
                    val thumbnailItem = ThumbnailItem.ThumbnailTallItem(
                            itemId = crowdThumbnailLocation,
                            imgUris = mutableListOf(crowdThumbnailUrl),
                            timestamps = mutableListOf(crowdThumbnailTimeSec),
                            timeRange = Pair(crowdThumbnailTimeSec, crowdThumbnailTimeSec),
                            text = null,
                            data = thisItem,
                            secondaryText = cameraName,
                            isOnline = isCameraOnline,
                            colorForOnline = isMultiCameraSearch,
                            primaryTimeZone = timeZone
                    )
                    eventItems[thisItem.cameraId + ":" + thisItem.timeSec] = thumbnailItem
                    thumbnailItems.add(thumbnailItem)
                }
            } else {
                // In person mode, a detection joins the group whose earlier detection named this
                // key in samePersonAs.
                val key = thisItem.timeMsPersonIdx
                var thumbnailItem = if (key != null) eventItems[key] else null
                if (thumbnailItem != null) {
                    val thumbnails = thumbnailItem.imgUris.toMutableList()
                    val timestamps = thumbnailItem.timestamps.toMutableList()
                    timestamps.add(crowdThumbnailTimeSec)

                    val timeRange = generateTimeRange(thumbnailItem.timeRange, crowdThumbnailTimeSec)

                    thumbnailItems.remove(thumbnailItem)
                    // The rebuilt group holds the same mutable image list, so the URL added just
                    // after construction still shows up in it.
                    thumbnailItem = ThumbnailItem.ThumbnailTallItem(
                            itemId = crowdThumbnailLocation,
                            imgUris = thumbnails,
                            timestamps = timestamps,
                            timeRange = timeRange,
                            text = null,
                            data = thisItem,
                            secondaryText = cameraName,
                            isOnline = isCameraOnline,
                            colorForOnline = isMultiCameraSearch,
                            primaryTimeZone = timeZone
                    )
                    thumbnailItems.add(thumbnailItem)
                    thumbnails.add(crowdThumbnailUrl)
                } else { // Else create thumbnail item for the first time
                    thumbnailItem = ThumbnailItem.ThumbnailTallItem(
                            itemId = crowdThumbnailLocation,
                            imgUris = mutableListOf(crowdThumbnailUrl),
                            timestamps = mutableListOf(crowdThumbnailTimeSec),
                            timeRange = Pair(crowdThumbnailTimeSec, crowdThumbnailTimeSec),
                            text = null,
                            data = thisItem,
                            secondaryText = cameraName,
                            isOnline = isCameraOnline,
                            colorForOnline = isMultiCameraSearch,
                            primaryTimeZone = timeZone
                    )
                    thumbnailItems.add(thumbnailItem)
                }
                // Registers the group under the samePersonAs key so that an older detection with
                // that key joins it. The group is not registered when samePersonAs is null.
                thisItem.samePersonAs?.let {
                    eventItems[it] = thumbnailItem
                }
            }
        }
        // The player gets only the grouped thumbnails, with reverse = true, before any headers or
        // chips are added.
        crossCameraPlayerViewModel?.addData(CrossCameraPlayerData.generateCrossCameraData(
                itemList = thumbnailItems,
                reverse = true
        ))

        thumbnailItems.forEach { thumbnailItem ->
            val crowdItem = thumbnailItem.data as DetectedObject
            val camera = AppState.getCameraById(crowdItem.cameraId)
            // Dates use the camera's zone, or the device zone when the camera is unknown or has no
            // zone.
            val zoneId = camera?.zoneId ?: ZoneId.systemDefault()
            val zonedDateTime = DateTimeHelper.getZonedDateTimeSec(crowdItem.timeSec, zoneId)
            val dateText = when {
                // Detections from today or yesterday get a capitalized word; all other dates use
                // the full localized date format.
                zonedDateTime.isToday() -> resources.getString(com.meltelin.android.R.string.today).capitalize()
                zonedDateTime.isYesterday() -> resources.getString(com.meltelin.android.R.string.yesterday).capitalize()
                else -> zonedDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
            }

            // A header is added only when the date changes. lastHeaderDateAdded survives across
            // pages, so a continuing date adds no duplicate header.
            if (lastHeaderDateAdded != dateText) {
                // Only the first header this instance ever adds can be hidden, and only when the
                // request manager asks for it.
                val isFirstHeader = requestManager.hideFirstHeader && lastHeaderDateAdded == null
                val shouldAddChip = requestManager.shouldAddChip && isFirstHeader
                // The first header spans 5 columns; other headers span 1.
                val spanCount = if (isFirstHeader) 5 else 1

                items += ThumbnailItem.HeaderItem(dateText, spanCount).apply {
                    if (isFirstHeader) {
                        // A hidden first header gets zero height when a chip follows it, and
                        // otherwise gets the hidden-header padding dimension.
                        customHeight = if (shouldAddChip)
                            0
                        else
                            resources.getDimension(com.meltelin.android.R.dimen.thumbnail_hidden_header_padding).toInt()
                    }
                }
                if (shouldAddChip) {
                    // The chip is placed straight after the hidden first header.
                    items += ThumbnailItem.ChipItem(resources.getString(com.meltelin.android.R.string.see_most_recent_results))
                }
                lastHeaderDateAdded = dateText
            }
            items += thumbnailItem
        }
        return items
    }

    /**
     * Widens an inclusive (start, end) range so it covers the timestamp. A timestamp already
     * inside the range returns the same pair.
     */
    private fun generateTimeRange(timeRange: Pair<Long, Long>,
                                  timestamp: Long): Pair<Long, Long> = when {
        timestamp < timeRange.first -> {
            timestamp to timeRange.second
        }
        timestamp > timeRange.second -> {
            timeRange.first to timestamp
        }
        else -> {
            timeRange
        }
    }
}
