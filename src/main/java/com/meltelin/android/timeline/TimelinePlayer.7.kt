package com.meltelin.android.timeline

import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.helpers.DateTimeHelper
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

private const val TAG = "TimelinePlayer"

class TimelinePlayer :
    TimestampCallback,
    TimelinePlayerControlCallback {

    // Timestamps
    private var shiftedAtStart = 0L
    private var shiftedDayAtStart = 0L
    private var timelineCallback: TimelineCallback? = null
    private val thumbnailPrefetcher: TimelineThumbnailPrefetcher
    private val objectSearchViewModel: ObjectSearchViewModel
    private val timelineCrossCameraController: TimelineCrossCameraController?
    private var scrollingEnabled = false
    private val timelineDayAdapter: TimelineAdapter = TimelineAdapter(true, this)
    private val itemList = mutableListOf<BaseTimelineItem>()
    private val dayItemList = mutableListOf<BaseTimelineItem>()
    private var disableDayPicker = false
    private val fullDateFormatter: DateTimeFormatter
    private val fullTimeFormatter: DateTimeFormatter
    private val standaloneDateFormatter: DateTimeFormatter
    private val standaloneTimeFormatter: DateTimeFormatter
    private var contentOffset = 0
    private val timeTextView: TextView
    private var dateTextView: TextView? = null

    @Suppress("konsist.privateAccessModifierOnly")
    interface TimelineCallback {
        fun timeUpdated(timestamp: Long)
        fun didScroll(timestamp: Long)
        fun didStop(timestamp: Long)
    }

    private fun scrollToCrossCam(
        recyclerView: RecyclerView,
        timeZone: ZoneId,
        updateText: Boolean,
        index: Int?,
    ) {
        val crossCamera = timelineCrossCameraController
        crossCamera?.let {
            // With no index, the controller's own choice of item is used.
            val item = if (index != null) crossCamera.getItem(index) else crossCamera.getItem()
            item?.let {
                val newTs = item.timeRange.first.toLong()
                val offset = item.startOffset()
                // Scrolls by the difference from the current offset, which lands on the item's
                // start.
                recyclerView.scrollBy(offset - contentOffset, 0)
                if (updateText) {
                    // The property takes the start of the item's time range, not a passed-in
                    // timestamp.
                    timelineController.property = timelineController.property.copy(
                        timestamp = newTs,
                        timeZone = timeZone,
                    )
                }
            }
        }
    }

    private fun scrollTo(
        recyclerView: RecyclerView,
        timeZone: ZoneId,
        timestamp: Long,
        updateText: Boolean = true,
        minOffset: Int? = null,
    ) {
        // Distance relative to the current scroll position, so a negative value scrolls backward.
        val offset = timestampToOffset(timestamp) - contentOffset
        // When minOffset is set, scroll by at least minOffset.
        var scrollDistance = offset
        // Only a lower bound: any smaller distance, backward ones included, is replaced by
        // minOffset.
        if (minOffset != null) {
            if (offset < minOffset) {
                scrollDistance = minOffset
            }
        }
        recyclerView.scrollBy(scrollDistance, 0)
        if (updateText) {
            timelineController.property = timelineController.property.copy(
                timestamp = timestamp,
                timeZone = timeZone,
            )
        }
    }

    private fun smoothScrollTo(
        recyclerView: RecyclerView,
        timeZone: ZoneId,
        timestamp: Long,
        updateText: Boolean = true,
    ) {
        val offset = timestampToOffset(timestamp) - contentOffset
        // Fixed 300 ms animation; null keeps the default interpolator.
        recyclerView.smoothScrollBy(offset, 0, null, 300)
        if (updateText) {
            timelineController.property = timelineController.property.copy(
                timestamp = timestamp,
                timeZone = timeZone,
            )
        }
    }

    /**
     * Smooth scrolls to a new timestamp and updates the timeline property accordingly.
     *
     * @param timestamp The location to scroll to.
     */
    fun smoothScrollTo(timestamp: Long) {
        val offset = timestampToOffset(timestamp) - contentOffset
        recyclerView.smoothScrollBy(offset, 0)
        // The property changes at once, before the animated scroll has finished.
        timelineController.property = timelineController.property.copy(
            timestamp = timestamp,
            timeZone = timeZone,
        )
    }

    @Synchronized
    private fun fillAdapter(
        adapter: TimelineAdapter,
        cameraId: String,
        startTimestamp: Long,
        endTimestamp: Long,
        timeZone: ZoneId,
        fillDayAdapter: Boolean = true,
    ): Boolean {
        // Don't bother loading invalid timestamps
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            Log.w(TAG, "One of the timestamps is invalid! $startTimestamp, $endTimestamp")
            // Returns true here too, leaving the item lists and scrollingEnabled untouched.
            return true
        }

        val startOfFootage = DateTimeHelper.getZonedDateTimeWithSeconds(startTimestamp, timeZone)
        val endOfFootage = DateTimeHelper.getZonedDateTimeWithSeconds(endTimestamp, timeZone)

        val topOfHourStart = DateTimeHelper.getStartOfHour(startOfFootage)
        val topOfHourEnd = DateTimeHelper.getStartOfHour(endOfFootage)

        val range = endTimestamp - startTimestamp // total range to fill
        val oneHourInSeconds = 3600L
        // Seconds between the top of the start hour and the first footage second. Example: footage
        // starting at 10:15:00 gives 900, so the first tile covers 2700 s.
        shiftedAtStart = startOfFootage.toEpochSecond() - topOfHourStart.toEpochSecond()
        Log.d(
            TAG,
            "topOfHourStart: ${topOfHourStart.toEpochSecond()} - startOfFootage: ${startOfFootage.toEpochSecond()} - " +
                "shiftedAtStart: $shiftedAtStart",
        )
        // For the first item, we'll need a specifically sized timeline item
        val firstSectionAmount =
            oneHourInSeconds - (startOfFootage.toEpochSecond() - topOfHourStart.toEpochSecond())
        // Negative when the footage ends inside its first hour. Kotlin's / truncates toward zero
        // and % keeps the dividend's sign, so 10:15 to 10:45 gives remainingRange -900,
        // numHoursBetween 0 and lastSectionTime -900.
        val remainingRange = range - firstSectionAmount
        val numHoursBetween = (remainingRange / oneHourInSeconds).toInt()
        val lastSectionTime = remainingRange % oneHourInSeconds

        Log.d(
            TAG,
            "fillAdapter - range: $range, firstSectionAmount: $firstSectionAmount, " +
                "numHoursBetween: $numHoursBetween, lastSectionTime: $lastSectionTime",
        )

        val newItemList = mutableListOf<BaseTimelineItem>()

        // Example: 10:15 to 13:40 gives range 12300, remaining 9600, two full hours and a 2400 s
        // last tile. With 10:15 to 10:45 the first tile shrinks to 2700 - 900 = 1800 and is the
        // only tile.
        var firstSectionDuration =
            if (lastSectionTime >= 0) {
                // Last tile will be only a partial 1 hour
                firstSectionAmount
            } else {
                // Last tile will be smaller than 1 hour
                firstSectionAmount + lastSectionTime
            }

        Log.d(
            TAG,
            "fillAdapter - startOfFootage: ${startOfFootage.toEpochSecond()}, firstSectionDuration: $firstSectionDuration",
        )

        newItemList.add(
            TimelineItem(
                cameraId,
                startOfFootage.toEpochSecond(),
                firstSectionDuration,
                objectSearchViewModel,
                archiveViewModel,
                timeZone,
            ),
        )
        // Middle tiles start on hour boundaries, not at startOfFootage, so they follow the first
        // tile without a gap.
        var nextTimestamp = topOfHourStart.toEpochSecond() + oneHourInSeconds
        val loopStart = System.currentTimeMillis()
        for (i in 0 until numHoursBetween) {
            // All tiles in the middle are a full 1 hour
            newItemList.add(
                TimelineItem(
                    cameraId,
                    nextTimestamp,
                    oneHourInSeconds,
                    objectSearchViewModel,
                    archiveViewModel,
                    timeZone,
                ),
            )
            nextTimestamp += oneHourInSeconds
        }
        Log.d(
            TAG,
            "fillAdapter - numHoursBetween: $numHoursBetween - loopTime: ${System.currentTimeMillis() - loopStart} ms",
        )

        // Then add the last tile, which may be a partial length
        if (lastSectionTime > 0) {
            Log.d(
                TAG,
                "fillAdapter - topOfHourEnd: ${topOfHourEnd.toEpochSecond()}, lastSectionTime: $lastSectionTime",
            )
            newItemList.add(
                TimelineItem(
                    cameraId,
                    topOfHourEnd.toEpochSecond(),
                    lastSectionTime,
                    objectSearchViewModel,
                    archiveViewModel,
                    timeZone,
                    true,
                ),
            )
        }

        // The new list is fully built before itemList is replaced, so under @Synchronized readers
        // never see a half-filled list.
        itemList.clear()
        itemList.addAll(newItemList)
        adapter.updateItems(newItemList)

        // Setup the day picker if we need to
        if (fillDayAdapter && !disableDayPicker) {
            fillDayAdapter(
                timelineDayAdapter,
                cameraId,
                startTimestamp,
                endTimestamp,
                timeZone,
            )
        }

        scrollingEnabled = true

        return true
    }

    private fun fillDayAdapter(
        adapter: TimelineAdapter,
        cameraId: String,
        startTimestamp: Long,
        endTimestamp: Long,
        timeZone: ZoneId,
    ) {
        val startOfFootage = DateTimeHelper.getZonedDateTimeWithSeconds(startTimestamp, timeZone)
        val endOfFootage = DateTimeHelper.getZonedDateTimeWithSeconds(endTimestamp, timeZone)

        val topOfDayStart = DateTimeHelper.getStartOfDay(startOfFootage)
        val topOfDayEnd = DateTimeHelper.getStartOfDay(endOfFootage)

        val range = endTimestamp - startTimestamp
        val oneDayInSeconds = 86400L
        shiftedDayAtStart = startOfFootage.toEpochSecond() - topOfDayStart.toEpochSecond()
        Log.d(
            TAG,
            "topOfDayStart: ${topOfDayStart.toEpochSecond()} - startOfFootage: ${startOfFootage.toEpochSecond()} - " +
                "shiftedAtStart: $shiftedDayAtStart",
        )
        // For the first item, we'll need a specifically sized timeline item
        val firstSectionAmount =
            oneDayInSeconds - (startOfFootage.toEpochSecond() - topOfDayStart.toEpochSecond())
        // Same split as the hourly fill, but in whole days of 86400 s. A negative remainder means
        // the footage ends on its first day.
        val remainingRange = range - firstSectionAmount
        val numDaysBetween = (remainingRange / oneDayInSeconds).toInt()
        val lastSectionTime = remainingRange % oneDayInSeconds

        Log.d(
            TAG,
            "fillDayAdapter - range: $range, firstSectionAmount: $firstSectionAmount, " +
                "numHoursBetween: $numDaysBetween, lastSectionTime: $lastSectionTime",
        )

        val newDayItemList = mutableListOf<BaseTimelineItem>()

        var firstSectionDuration = firstSectionAmount

        if (lastSectionTime < 0) {
            firstSectionDuration += lastSectionTime
        }

        Log.d(
            TAG,
            "fillDayAdapter - startOfFootage: ${startOfFootage.toEpochSecond()}, firstSectionDuration: $firstSectionDuration",
        )

        newDayItemList.add(
            TimelineDayItem(
                cameraId,
                startOfFootage.toEpochSecond(),
                firstSectionDuration,
                timeZone,
            ),
        )
        var nextTimestamp = topOfDayStart.toEpochSecond() + oneDayInSeconds
        val loopStart = System.currentTimeMillis()
        for (i in 0 until numDaysBetween) {
            // All tiles in the middle are a full 1 day
            newDayItemList.add(
                TimelineDayItem(
                    cameraId,
                    nextTimestamp,
                    oneDayInSeconds,
                    timeZone,
                ),
            )
            nextTimestamp += oneDayInSeconds
        }
        Log.d(
            TAG,
            "fillDayAdapter - numDaysBetween: $numDaysBetween - loopTime: ${System.currentTimeMillis() - loopStart} ms",
        )

        // Then add the last tile, which may be a partial length
        if (lastSectionTime > 0) {
            Log.d(
                TAG,
                "fillDayAdapter - topOfDayEnd: ${topOfDayEnd.toEpochSecond()}, lastSectionTime: $lastSectionTime",
            )
            newDayItemList.add(
                TimelineDayItem(
                    cameraId,
                    topOfDayEnd.toEpochSecond(),
                    lastSectionTime,
                    timeZone,
                    true,
                ),
            )
        }

        // Built first and swapped in, in the same way as the hourly list.
        dayItemList.clear()
        dayItemList.addAll(newDayItemList)
        adapter.updateItems(newDayItemList)
    }

    // Offset of the first item from the top of its hour, or of its day in the day picker.
    private fun getShiftedAtStart(): Long {
        return if (inDayPicker) {
            shiftedDayAtStart
        } else {
            shiftedAtStart
        }
    }

    /**
     * Calculates the timeline item index in the middle of the view.
     *
     * @return the timeline item index in the middle
     */
    private fun middleItemIndex(): Int {
        // Without cross-camera mode, or when the controller gives no index, items are assumed
        // equal width. Example: contentOffset 1050 with 300 px items gives index 3.
        return if (crossCameraEnabled) {
            timelineCrossCameraController?.middleItemIndex(contentOffset)
        } else {
            null
        } ?: (contentOffset / timelineController.itemWidthInPixel)
    }

    /**
     * Calculates how far the player has moved through the item in the middle of the view.
     *
     * @return the percentage of progress through the item in the middle
     */
    private fun percentageThroughMiddleItem(
        middleItemIndex: Int = middleItemIndex(),
    ): Double {
        return if (crossCameraEnabled) {
            timelineCrossCameraController?.percentageThroughMiddleItem(
                middleItemIndex,
                contentOffset,
            )
        } else {
            null
        } ?: timelineController.itemWidthInPixel.let { itemWidthInPixel ->
            val left = contentOffset - (middleItemIndex * itemWidthInPixel)
            left.toDouble().div(itemWidthInPixel)
        }
    }

    /**
     * Calculates the timestamp represented at the center of the player.
     *
     * @return the time that's at the center of the player
     */
    override fun currentTimestamp(): Long? {
        return currentTimestamp(null)
    }

    fun currentTimestamp(middleIndex: Int? = null): Long? {
        // Clamped to at least 0 here and to the last item below. An empty adapter drives it to -1,
        // which yields null.
        var middleItemIndex = max(middleIndex ?: middleItemIndex(), 0)
        if (crossCameraEnabled) {
            timelineCrossCameraController?.let {
                // Cross camera mode
                return it.currentTimeStamp(
                    middleItemIndex,
                    contentOffset,
                )
            }
        }
        // Moving through adjacent items.
        middleItemIndex = min(
            middleItemIndex,
            timelineController.visibleAdapter.itemCount - 1,
        )
        if (middleItemIndex < 0) {
            return null
        }
        return timelineController.visibleAdapter.get(middleItemIndex)?.let {
            val percentageThrough = percentageThroughMiddleItem(middleItemIndex)
            // Item 0 already starts at startOfFootage, so only later items add the start shift.
            // This must mirror timestampToOffset so the two stay inverses. Example: shift 900, 0.5
            // through, scale 3600 gives startTimestamp + 900 + 1800.
            val amountShifted = if (middleItemIndex == 0) 0L else getShiftedAtStart()
            return it.startTimestamp +
                amountShifted +
                (percentageThrough * timelineController.timelineScaleInSec).toLong()
        }
    }

    /**
     * Retrieves the relative offset of a given timestamp.
     *
     * @param timestamp The timestamp we want to get an offset for
     * @return the offset in pixels from the beginning of the timeline for a provided timestamp
     */
    @Suppress("ComplexMethod")
    private fun timestampToOffset(timestamp: Long): Int {
        if (crossCameraEnabled && timelineCrossCameraController != null) {
            return timelineCrossCameraController.timestampToOffset(timestamp)
        } else {
            val timelineList = timelineController.visibleList
            var currentIndex = -1
            // Linear scan; the first item whose range contains the timestamp wins.
            for (i in timelineList.indices) {
                if (timelineList[i].contains(timestamp)) {
                    currentIndex = i
                    break
                }
            }
            val itemWidthInPixels = timelineController.itemWidthInPixel
            // A timestamp outside every item maps to just past the last item, itemCount * width.
            return if (currentIndex == -1) {
                timelineController.visibleAdapter.itemCount * itemWidthInPixels
            } else {
                val item = timelineList[currentIndex]
                val percentageOfItem =
                    (
                        (timestamp - item.startTimestamp - if (currentIndex == 0) 0L else getShiftedAtStart())
                            .toDouble()
                        ) / timelineController.timelineScaleInSec
                // Rounded to the nearest pixel, so converting back may differ by up to one pixel's
                // worth of seconds.
                currentIndex * itemWidthInPixels + (itemWidthInPixels * percentageOfItem).roundToInt()
            }
        }
    }

    /**
     * Updates the text in both of the TextViews displaying the time on the UI.
     *
     * @param timestamp The timestamp to represent as text
     * @param timeZone The timeZone for the text. Based on the given timeZone, the text
     * can be different
     * @param isShown Will be used to flag if the time is shown in a view
     * @param isDayPicker Will be able to reflect a date as the text top and a time as the text bottom
     */
    @Synchronized
    private fun setTimeTextViews(
        timestamp: Long,
        timeZone: ZoneId,
        isShown: Boolean,
        isDayPicker: Boolean,
    ) {
        // Listeners get the raw timestamp before zone adjustment or formatting.
        timelineCallback?.timeUpdated(timestamp)
        var zone = timeZone
        // In cross-camera mode the middle camera's own zone, when present, replaces the given
        // zone.
        if (crossCameraEnabled) {
            // Ensure correct time zone
            timelineCrossCameraController?.getItem(middleItemIndex())?.camera
                ?.zoneId?.let {
                    zone = it
                }
        }

        val zonedDateTime = DateTimeHelper.getZonedDateTimeWithSeconds(timestamp, zone)
        // In the day picker the roles swap: timeTextView shows the date and dateTextView the time.
        if (isShown && isDayPicker) {
            timeTextView.text = standaloneDateFormatter.format(zonedDateTime)
            dateTextView?.text = standaloneTimeFormatter.format(zonedDateTime)
        } else if (!isShown) {
            timeTextView.text = fullTimeFormatter.format(zonedDateTime)
        } else {
            timeTextView.text = fullDateFormatter.format(zonedDateTime)
        }
    }

    /**
     * Prefetches thumbnails around the current timestamp and notifies the callback that
     * scrolling has stopped.
     * For cross-camera mode, it only prefetches the cross-camera thumbnails.
     */
    private fun handleScrollStop() {
        // Nothing is prefetched or reported when no timestamp is at the center.
        currentTimestamp()?.let { currentTimestamp ->
            if (crossCameraEnabled) {
                // Cross-camera mode returns here, so didStop is never called in that mode.
                prefetchCrossCam(
                    thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD,
                )
                return
            }
            thumbnailPrefetcher.prefetch(
                currentTimestamp,
                thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD,
                thumbnailType,
                timelineController.thumbnailPrefetchGranularity,
            )
            timelineCallback?.didStop(currentTimestamp)
        }
    }
}
