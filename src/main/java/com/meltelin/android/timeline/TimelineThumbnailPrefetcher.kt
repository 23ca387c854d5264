package com.meltelin.android.timeline

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

// The thumbnail frequency defines the number of seconds between the timeline preview thumbnails
private const val THUMBNAIL_FREQUENCY_SECONDS = 20L
// The thumbnail frequency index used for cross camera
const val CROSS_CAM_THUMBNAIL_FREQUENCY_INDEX = 50

// Round the position down to a whole multiple of the thumbnail frequency
internal fun Long.cacheFriendly(): Long = roundedToNearest(THUMBNAIL_FREQUENCY_SECONDS)

/**
 * Integer division truncates, so 65 with nearest 20 gives 60, and negative values move toward
 * zero.
 */
private fun Long.roundedToNearest(nearest: Long) = (this / nearest) * nearest

/**
 * Wrapper class around PagedThumbnailPrefetcher to add the layer of
 * "grabbing the correct timestamps" based on PrefetchGranularity from the provided timestamp & intended fetch direction
 *
 * @param context The context used to initialise the underlying PagedThumbnailPrefetcher
 * @param id The camera ID or Archive ID associated with this prefetcher
 */
class TimelineThumbnailPrefetcher(
    context: Context,
    private val id: String,
    private val timestampCache: ThumbnailTimestampCache,
    private val objectSearchViewModel: ObjectSearchViewModel,
    private val lifecycleOwnerScope: CoroutineScope
) {

    enum class Direction {
        FORWARD,
        BACKWARD
    }

    enum class ThumbnailType {
        ARCHIVE,
        HISTORY
    }

    private val prefetcher: PagedThumbnailPrefetcher = PagedThumbnailPrefetcher(context, timestampCache)
    private var job: Job? = null

    var cacheDirection: Direction? = null
        private set
    var cacheAroundTimestamp: Long? = null
        private set

    @Synchronized
    fun start() {
    }

    @Synchronized
    fun stop() {
    }

    @Synchronized
    fun prefetch(
        roundedTimestamp: Long,
        direction: Direction,
        thumbnailType: ThumbnailType,
        granularityList: List<PrefetchGranularity>
    ) {
        // The bound is published before the job starts, so readers see the new anchor even if the
        // job is later cancelled.
        val cacheBoundTimestamp = roundedTimestamp.cacheFriendly()

        cacheAroundTimestamp = cacheBoundTimestamp
        cacheDirection = direction

        // Cancel any ongoing prefetching
        job?.cancel()
        // Prefetch thumbnails
        job = lifecycleOwnerScope.launch {
            // Building the lists and querying cached object results run on the IO dispatcher, not
            // the caller's scope.
            withContext(Dispatchers.IO) {
                // Grab & merge all timestamps that we should fetch
                val timestampsToCache: ArrayList<Long> = arrayListOf()
                for (granularity in granularityList) {
                    // Calculate the timestamps we need to fetch
                    val timestamps = granularityToTimestamps(
                        prefetchGranularity = granularity,
                        timestamp = cacheBoundTimestamp,
                        direction = direction
                    )
                    // Results are concatenated in the order of granularityList without removing
                    // duplicates.
                    timestampsToCache.addAll(timestamps)
                }

                // Build & Get the URI for the timestamps provided
                prefetchThumbnails(timestampsToCache, thumbnailType)
            }
        }
    }

    @Synchronized
    fun prefetchCrossCam(
        index: Int,
        direction: Direction,
        thumbnailType: ThumbnailType,
        list: List<CrossCameraPlayerData>
    ) {
        // An out-of-range index returns early. The running job is not cancelled and cacheDirection
        // is left unchanged.
        if (index < 0 || index >= list.size) return
        // cacheAroundTimestamp is not updated here and keeps the value from the last prefetch()
        // call.
        cacheDirection = direction

        // Cancel any ongoing prefetching
        job?.cancel()
        // Prefetch thumbnails
        job = lifecycleOwnerScope.launch {
            withContext(Dispatchers.IO) {
                // Grab up to the next 50 items of the list on whichever side
                val crossCamPlayerDataListStartIndex: Int
                val crossCamPlayerDataListEndIndex: Int
                if (direction == Direction.FORWARD) {
                    crossCamPlayerDataListStartIndex = index
                    // Both ends are inclusive, so up to 51 items are taken. Index 10 with size 30
                    // gives 10..29, and backward index 10 gives 0..10.
                    crossCamPlayerDataListEndIndex = min(index + 50, list.size - 1)
                } else {
                    crossCamPlayerDataListStartIndex = max(0, index - 50)
                    crossCamPlayerDataListEndIndex = index
                }
                val itemsToCache = arrayListOf<Pair<GlideUrl, Long>>()
                for (i in crossCamPlayerDataListStartIndex..crossCamPlayerDataListEndIndex) {
                    val crossCamPlayerData = list[i]
                    val uri = crossCamDataToUri(crossCamPlayerData)
                    val timestamp = crossCamPlayerData.timestamp

                    itemsToCache.add(Pair(uri, timestamp))
                }
                prefetchThumbnails(itemsToCache)
            }
        }
    }

    fun crossCamDataToUri(data: CrossCameraPlayerData): GlideUrl {
        return CameraHelper.getThumbnailUri(
            data.camera.id,
            data.timestamp
        )
    }

    /**
     * Shares id, timestampCache and objectSearchViewModel with this instance. It builds a fresh
     * PagedThumbnailPrefetcher, and the job, cacheDirection and cacheAroundTimestamp are not
     * carried over.
     */
    fun copyWithNewBound(context: Context, lifecycleOwnerScope: CoroutineScope): TimelineThumbnailPrefetcher {
        return TimelineThumbnailPrefetcher(context, id, timestampCache, objectSearchViewModel, lifecycleOwnerScope)
    }

    internal fun granularityToTimestamps(prefetchGranularity: PrefetchGranularity,
                                         timestamp: Long,
                                         direction: Direction): List<Long> {
        val seconds = prefetchGranularity.range
        // Only the non-OBJECTS branch uses this value. OBJECTS works from the raw timestamp.
        val cacheBoundTimestamp = timestamp.roundedToNearest(prefetchGranularity.interval).cacheFriendly()
        return when (prefetchGranularity) {
            PrefetchGranularity.OBJECTS -> {
                objectTimestamps(timestamp, direction)
            }
            else -> {
                timestampsToPrefetch(
                    cacheBoundTimestamp,
                    if (direction == Direction.FORWARD) 0L else seconds,
                    if (direction == Direction.FORWARD) seconds else 0L,
                    prefetchGranularity.interval
                )
            }
        }
    }

    private fun objectTimestamps(timestamp: Long, direction: Direction): List<Long> {
        // The window is [t, t + range] forward and [t - range, t] backward, and the unrounded
        // timestamp is used.
        val startTimestamp = if (direction == Direction.FORWARD) timestamp else timestamp - PrefetchGranularity.OBJECTS.range
        val endTimestamp = if (direction == Direction.FORWARD) timestamp + PrefetchGranularity.OBJECTS.range else timestamp

        val results = objectSearchViewModel.cachedResults(startTimestamp, endTimestamp)
        var objectThumbnails: List<Long> = listOf()

        // Overlapping results produce repeated timestamps, and they are not removed.
        for (result in results) {
            val startFetchTimestamp = result.startTimestamp
            val endFetchTimestamp = result.startTimestamp + result.duration
            val timestamps = timestampsToPrefetch(startFetchTimestamp, endFetchTimestamp, PrefetchGranularity.OBJECTS.interval)
            objectThumbnails = objectThumbnails.plus(timestamps)
        }

        return splitAndSortTimestamps(objectThumbnails, timestamp)
    }

    /**
     * Builds the thumbnail URLs for the given timestamps and prefetches them through
     * the [PagedThumbnailPrefetcher], skipping timestamps known to be missing
     *
     * @param timestamps List of Timestamp integers to download thumbnails for
     * @param thumbnailType The [ThumbnailType] enum to determine the type of thumbnail we're prefetching
     */
    internal suspend fun prefetchThumbnails(
        timestamps: List<Long>,
        thumbnailType: ThumbnailType
    ) {
        // Filter out any timestamps that are known to be missing
        val filteredTimestamps = timestamps.filter { timestamp ->
            !timestampCache.isFileNotFound(timestamp.cacheFriendly())
        }

        // Retrieve the URLs for the filtered timestamps
        val itemsToCache: List<Pair<GlideUrl, Long>> = filteredTimestamps.map { timestamp ->
            val timestampCacheFriendly = timestamp.cacheFriendly()
            val thumbnailUrl: GlideUrl = when (thumbnailType) {
                ThumbnailType.HISTORY -> CameraHelper.getCacheFriendlyThumbnailUri(
                    id,
                    timestampCacheFriendly
                )
                ThumbnailType.ARCHIVE -> ArchiveHelper.getCacheFriendlyThumbnailUri(
                    id,
                    timestampCacheFriendly
                )
            }
            // The cache-friendly timestamp is paired with the URL instead of the caller's value.
            Pair(thumbnailUrl, timestampCacheFriendly)
        }

        // Fetch the filtered timestamps
        prefetcher.fetchItems(
            items = itemsToCache
        )
    }

    /**
     * Prefetches the given thumbnail URLs through the [PagedThumbnailPrefetcher]
     *
     * @param itemsToCache List of pairs containing the URI of the files we want to cache, and what their timestamp is
     */
    internal suspend fun prefetchThumbnails(
        itemsToCache: List<Pair<GlideUrl, Long>>
    ) {
        // Cross-camera items are fetched with insertCache = false. The timestamp overload leaves
        // that argument at the fetcher's default.
        prefetcher.fetchItems(items = itemsToCache, insertCache = false)
    }

    /**
     * With FORWARD one side is zero, so the "before" list holds at most the anchor and the result
     * is ascending. BACKWARD gives the anchor and then descending values. step() throws if
     * interval is not positive, and an empty list results if start exceeds end.
     */
    private fun timestampsToPrefetch(aroundTimestamp: Long, secondsBefore: Long, secondsAfter: Long, interval: Long): List<Long> {
        val startingTimestamp = (aroundTimestamp - secondsBefore).cacheFriendly()
        val endTimestamp = (aroundTimestamp + secondsAfter).cacheFriendly()
        val unsortedTimestamps = (startingTimestamp.cacheFriendly()..endTimestamp.cacheFriendly()).step(interval).toList()
        return splitAndSortTimestamps(unsortedTimestamps, aroundTimestamp)
    }

    /**
     * Returns values in ascending order without nearest-first ordering. objectTimestamps applies
     * that ordering over the merged list.
     */
    private fun timestampsToPrefetch(startTimestamp: Long, endTimestamp: Long, interval: Long): List<Long> {
        return (startTimestamp.cacheFriendly()..endTimestamp.cacheFriendly()).step(interval)
            .toList()
    }

    /**
     * Orders timestamps nearest-first around the anchor, alternating one at or before it with one
     * after it, then appending the rest of the longer side. For example, [10, 20, 30, 40, 50]
     * around 30 gives [30, 40, 20, 50, 10]. Duplicates are kept.
     */
    private fun splitAndSortTimestamps(unsortedTimestamps: List<Long>, timestamp: Long): List<Long> {
        val sortedTimestamps: List<Long> = unsortedTimestamps.sorted()
        // Uses <= so a value equal to the anchor lands on the "before" side and is emitted first.
        val listBefore: List<Long> = sortedTimestamps.filter { it <= timestamp }.reversed()
        val listAfter: List<Long> = sortedTimestamps.filter { it > timestamp }
        val smallestSize: Int = min(listBefore.size, listAfter.size)

        val zippedList: ArrayList<Long> = arrayListOf()
        for (i in 0 until smallestSize) {
            zippedList.add(listBefore[i])
            zippedList.add(listAfter[i])
        }

        // Check whether the smallest list is exhausted
        if (smallestSize < listBefore.size) {
            // Add elements of the first list once the second list is exhausted
            zippedList.addAll(listBefore.subList(smallestSize, listBefore.size))
        } else if (smallestSize < listAfter.size) {
            // Add elements of the second list once the first list is exhausted
            zippedList.addAll(listAfter.subList(smallestSize, listAfter.size))
        }

        return zippedList
    }
}
