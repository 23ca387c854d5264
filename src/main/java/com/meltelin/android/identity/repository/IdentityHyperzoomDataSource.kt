/*
 * Pages person-search results from the identity repository and turns each page of raw detections
 * into a grid list of tall thumbnails with date headers between them. The first load and each
 * later page send the request that the request manager builds, with the page token swapped in, and
 * pass the results and next token to the base class's load. transformPage merges detections of the
 * same person into one thumbnail, hands the merged groups to the optional cross-camera player, and
 * adds a header whenever the formatted day changes. The last header date is kept in a field, so a
 * day that runs across two pages gets only one header.
 */
package com.meltelin.android.identity.repository

import com.meltelin.android.R
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.AppState
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.time.isToday
import com.meltelin.common.extensions.time.isYesterday
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.core_infra.identity.api.IdentityHyperzoomRequest
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource

import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * The crossCameraPlayerViewModel may be null, in which case no player data is cleared or added.
 */
class IdentityHyperzoomDataSource(
    scope: CoroutineScope,
    private val repository: IdentityRepository,
    private val requestManager: IdentityHyperzoomRequestManager,
    private val crossCameraPlayerViewModel: CrossCameraPlayerViewModel?
) : VPageKeyedDataSource<String, ThumbnailItem, IdentityHyperzoom>(scope) {

    private val resources = requestManager.resources
    /**
     * Read once at construction, so the multi-camera choice cannot change during the life of this
     * source.
     */
    private val isMultiCameraSearch = requestManager.isMultiCameraSearch()
    /**
     * A getter rather than a stored value, so each read picks up the latest request, including the
     * paging that shouldLoadInitial writes back to the manager.
     */
    private val requestBody: IdentityHyperzoomRequest
        get() = requestManager.getIdentityHyperzoomRequest()

    /**
     * Lives across pages: null only until the first header is added, which is how transformPage
     * tells the first header apart from later ones.
     */
    private var lastHeaderDateAdded: String? = null
    /**
     * Picks the grouping in transformPage: false merges by camera and nearby second, true links
     * items through their samePersonAs ids.
     */
    private var shouldUseSamePersonAs: Boolean = false

    /**
     * Returns the computed retry flag: true only when a successful response had no results but did
     * have a next token; every other path returns false.
     */
    override suspend fun shouldLoadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, ThumbnailItem>
    ): Boolean {
        // Without a usable person id there is nothing to search, so the list is closed at once
        // with no keys in either direction.
        if (!isValidRequest(requestBody)) {
            callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
            return false
        }

        // Cleared before the first page because transformPage only appends player data, page by
        // page.
        crossCameraPlayerViewModel?.clearData()
        with(repository.getIdentityHyperzoom(requestBody)) {
            if (status == Status.SUCCESS) {
                data?.run {
                    val nextPage = paging.nextToken
                    val retry = results.isEmpty() && nextPage != null

                    // An empty page that still has a token is skipped: no callback is made and the
                    // manager's paging moves to that token, so the next request built starts
                    // there. If retry is disabled, the empty page is delivered instead.
                    if (retryEnabled && retry) {
                        if (nextPage != null) {
                            requestManager.paging = requestBody.paging?.copy(
                                nextToken = nextPage
                            )
                        }

                    } else {
                        load(nextPage, results, callback)
                    }
                    return retry
                } ?: callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)

            } else {
                callback.onResult(emptyList(), NO_PAGE_KEY, NO_PAGE_KEY)
            }
        }
        return false
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, ThumbnailItem>
    ) {
        // Built outside the coroutine so the key from params is fixed before the launch; the local
        // shadows the property.
        val requestBody = requestBody.copy(
            paging = requestBody.paging?.copy(
                nextToken = params.key
            )
        )

        // The request runs in the background, so this method returns before the callback is made.
        scope.launch {
            if (!isValidRequest(requestBody)) {
                callback.onResult(emptyList(), NO_PAGE_KEY)
                return@launch
            }
            with(repository.getIdentityHyperzoom(requestBody)) {
                if (status == Status.SUCCESS) {
                    data?.run {
                        load(paging.nextToken, results, null, callback)
                    } ?: callback.onResult(emptyList(), NO_PAGE_KEY)
                } else {
                    callback.onResult(emptyList(), NO_PAGE_KEY)
                }
            }
        }
    }

    /**
     * Builds the output in two passes: first merge the detections into groups, then walk the
     * groups, adding a header each time the day changes.
     */
    override fun transformPage(objects: List<IdentityHyperzoom>): List<ThumbnailItem> {
        val result = ArrayList<ThumbnailItem>()
        // Maps a key to the group it currently ends with; a LinkedHashMap keeps insertion order.
        val samePersonThumbnailHashMap = LinkedHashMap<String, ThumbnailItem.ThumbnailTallItem>()
        // Groups in output order; a merged group is removed and added again, so it moves to the
        // end.
        val mainThumbnailList = ArrayList<ThumbnailItem.ThumbnailTallItem>()
        var tempThumbnailItem: ThumbnailItem.ThumbnailTallItem?

        val defaultZone = TimeZone.getDefault()
        objects.forEach {
            val imgUri = it.imageUrl
            val glideUri = CameraHelper.getIdentityFaceUri(it.imageUrl)
            val imgTimeSec = it.timeSec
            val isOnline = AppState.getCameraById(it.cameraId).isOnline()

            val cameraName = if (isMultiCameraSearch) {
                AppState.getCameraById(it.cameraId)?.name
            } else null

            // Example: an item at camera A time 100 is stored as A:100; a later item at A:97
            // checks A:97 to A:102, finds A:100, and the merged group is stored as A:97 with range
            // (97, 100), so an item at A:93 would join it too.
            if (!shouldUseSamePersonAs) {
                // Keys of the same camera within the next five seconds
                val offsetKeys = listOf(0, 1, 2, 3, 4, 5).map { offsetTimeSec ->
                    "${it.cameraId}:${it.timeSec + offsetTimeSec}"
                }

                var foundTheme = false
                for (offsetKey in offsetKeys) {
                    val newThumbnailItem = samePersonThumbnailHashMap[offsetKey]?.run {
                        foundTheme = true
                        val imgUris = imgUris.toMutableList()
                        imgUris.add(glideUri)

                        val newTimeStamps = timestamps.toMutableList().apply { add(imgTimeSec) }
                        val newTimeRange = generateTimeRange(timeRange, imgTimeSec)

                        // The old group is replaced, not changed in place, so it must leave both
                        // collections before its successor is added.
                        mainThumbnailList.remove(this)
                        samePersonThumbnailHashMap.remove(offsetKey)

                        ThumbnailItem.ThumbnailTallItem(
                            imgUri,
                            imgUris,
                            newTimeStamps,
                            newTimeRange,
                            null,
                            data = it,
                            secondaryText = cameraName,
                            isOnline = isOnline,
                            primaryTimeZone = defaultZone,
                            colorForOnline = isMultiCameraSearch
                        )
                    }

                    if (newThumbnailItem != null) {
                        samePersonThumbnailHashMap["${it.cameraId}:${it.timeSec}"] = newThumbnailItem
                        tempThumbnailItem = newThumbnailItem
                        mainThumbnailList.add(newThumbnailItem)
                    }
                }

                // No nearby group was found, so the item starts a group of its own with a range of
                // one second.
                if (!foundTheme) {
                    tempThumbnailItem = ThumbnailItem.ThumbnailTallItem(
                        imgUri,
                        mutableListOf(glideUri),
                        mutableListOf(imgTimeSec),
                        Pair(imgTimeSec, imgTimeSec),
                        null,
                        data = it,
                        isOnline = isOnline,
                        secondaryText = cameraName,
                        primaryTimeZone = defaultZone,
                        colorForOnline = isMultiCameraSearch
                    )
                    samePersonThumbnailHashMap["${it.cameraId}:${it.timeSec}"] = tempThumbnailItem!!
                    mainThumbnailList.add(tempThumbnailItem!!)
                }

            } else {
                // The map lookup returns null when no earlier item named this one, which also
                // resets tempThumbnailItem from the previous iteration.
                tempThumbnailItem = samePersonThumbnailHashMap[it.timeMsPersonIdx]?.run {
                    val imgUris = imgUris.toMutableList()
                    val newTimeStamps = timestamps.toMutableList().apply { add(imgTimeSec) }
                    val newTimeRange = generateTimeRange(timeRange, imgTimeSec)

                    mainThumbnailList.remove(this)

                    tempThumbnailItem = ThumbnailItem.ThumbnailTallItem(
                        imgUri,
                        imgUris,
                        newTimeStamps,
                        newTimeRange,
                        null,
                        data = it,
                        secondaryText = cameraName,
                        isOnline = isOnline,
                        primaryTimeZone = defaultZone,
                        colorForOnline = isMultiCameraSearch
                    )

                    mainThumbnailList.add(tempThumbnailItem!!)

                    imgUris.add(glideUri)

                    tempThumbnailItem
                }

                // No earlier item pointed at this one, so it starts its own group.
                if (tempThumbnailItem == null) {
                    tempThumbnailItem = ThumbnailItem.ThumbnailTallItem(
                        imgUri,
                        mutableListOf(glideUri),
                        mutableListOf(imgTimeSec),
                        Pair(imgTimeSec, imgTimeSec),
                        null,
                        data = it,
                        isOnline = isOnline,
                        secondaryText = cameraName,
                        primaryTimeZone = defaultZone,
                        colorForOnline = isMultiCameraSearch
                    )
                    mainThumbnailList.add(tempThumbnailItem!!)
                }

                // A check to the samePersonAs identity id
                it.samePersonAs?.let { samePersonAsId ->
                    // If a payload has identity id that is the same as some of the other
                    // self identity id, it should be of the same theme
                    samePersonThumbnailHashMap[samePersonAsId] = tempThumbnailItem!!
                }
            }
        }

        // All groups of this page are passed to the player in their final order.
        crossCameraPlayerViewModel?.addData(
            CrossCameraPlayerData.generateCrossCameraData(
                mainThumbnailList,
                true
            )
        )

        for (item in mainThumbnailList) {
            // The cast holds because every group built above stores the IdentityHyperzoom
            // detection as its data.
            val data = item.data as IdentityHyperzoom

            val cameraById = AppState.getCameraById(data.cameraId)
            // Uses the camera's zone, so "today" and "yesterday" follow the camera's local day,
            // with the device zone as the fallback.
            val zoneId = cameraById?.zoneId ?: ZoneId.systemDefault()
            val zonedDateTime = DateTimeHelper.getZonedDateTimeSec(data.timeSec, zoneId)

            // To set logic for formatted date
            val formattedDate = when {
                // The time is from today, set "TODAY"
                zonedDateTime.isToday() -> {
                    requestManager.resources.getString(R.string.today).capitalize()
                }
                // The time is from yesterday, set "YESTERDAY"
                zonedDateTime.isYesterday() -> {
                    requestManager.resources.getString(R.string.yesterday).capitalize()
                }
                // Other days, the date is given in localized date, full format.
                else -> zonedDateTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
            }

            // To check if the previous day is the same as the current day
            if (lastHeaderDateAdded != formattedDate) {

                // Only the first header of the whole source can be hidden, since
                // lastHeaderDateAdded is null only until that header is added.
                val hideFirstHeader = requestManager.hideFirstHeader && lastHeaderDateAdded == null
                // The chip is only shown under a hidden first header
                val shouldAddChip = requestManager.shouldAddChip && hideFirstHeader

                val columnSpan = if (hideFirstHeader) 5 else 1
                // Header items can span all columnSpans if it is a header.
                val headerItem = ThumbnailItem.HeaderItem(formattedDate, columnSpan)
                if (hideFirstHeader) {
                    // A hidden header above a chip takes no height; otherwise it keeps the padding
                    // dimension as spacing.
                    headerItem.customHeight = if (shouldAddChip) 0
                    else resources.getDimension(R.dimen.thumbnail_hidden_header_padding).toInt()
                }

                // Header (View Date)
                result.add(headerItem)

                if (shouldAddChip) {
                    val chipString = resources.getString(R.string.see_most_recent_results)
                    result.add(ThumbnailItem.ChipItem(chipString))
                }

                lastHeaderDateAdded = formattedDate
            }

            // Push the actual item into the item listings
            result.add(item)
        }
        return result
    }

    /**
     * Widens the range to take in the new time. Example: (97, 100) with 95 gives (95, 100), with
     * 103 gives (97, 103), and with 98 stays the same.
     */
    private fun generateTimeRange(timeRange: Pair<Long, Long>, imgTimeSec: Long): Pair<Long, Long> {
        var mTimeRange = timeRange
        if (imgTimeSec < timeRange.first) {
            mTimeRange = Pair(imgTimeSec, mTimeRange.second)
        } else if (imgTimeSec > timeRange.second) {
            mTimeRange = Pair(mTimeRange.first, imgTimeSec)
        }
        return mTimeRange
    }

    private fun isValidRequest(requestBody: IdentityHyperzoomRequest): Boolean {
        // Valid only when the filter and person id list are present, the list is not empty and its
        // first id is not an empty string; any missing part gives false.
        return requestBody.filter?.personIds?.run {
            isNotEmpty() && firstOrNull()?.isEmpty().isFalse()
        } ?: false
    }
}
