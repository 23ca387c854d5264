/*
 * Turns a list of thumbnail items into playable timeline segments for cross-camera playback, each
 * with a padded time range plus the total time and width of all earlier segments.
 * generateCrossCameraData walks the items in order, or newest-last when reversed, pads each range
 * using the gap to the previous item, and adds each padded duration and its width to running
 * totals that become the next segment's offsets. contains and startOffset then let callers match a
 * camera and time, or a position on the strip, to a segment.
 */
package com.meltelin.android.camera.people.viewmodel

import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.android.timeline.TimelineCrossCameraController
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.extensions.safeGet
import com.meltelin.core_infra.identity.model.IdentityHyperzoom
import com.meltelin.core_infra.util.toTimeSec
import kotlin.math.min

data class CrossCameraPlayerData(
    val camera: Camera,
    val isOnline: Boolean,
    val timestamp: Long,
    val timeRange: Pair<Long, Long>,
    val timestamps: List<Long>,
    val timeBeforePosition: Long,
    val widthBeforePosition: Int
) {

    /**
     * Inclusive length in seconds of the padded range, so a range of (10, 14) gives 5.
     */
    val duration
        get() = pairToDuration(timeRange)

    fun contains(camera: Camera, timestamp: Long): Boolean {
        return contains(camera.id, timestamp)
    }

    fun contains(cameraId: String, timestamp: Long): Boolean {
        // Both ends of the padded range count as inside.
        return cameraId == camera.id && (timestamp in timeRange.first..timeRange.second)
    }

    fun startOffset(): Int {
        // First position after the widths of every earlier segment.
        return widthBeforePosition + 1
    }

    companion object {
        private const val MIN_BUFFER_TIME = 3L
        private const val MAX_BUFFER_TIME = 5L
        private const val END_DWELL_TIME = 3L

        fun crossCamPadTimeRange(
            range: Pair<Long, Long>,
            previousEndTimestamp: Long,
            nextStartTimestamp: Long
        ): Pair<Long, Long> {
            // Half the gap to the previous item, kept between 3 and 5 by integer division: a gap
            // of 8 gives 4, a gap of 2 gives 1 and is raised to 3, a gap of 20 gives 10 and is cut
            // to 5, and an overlap (negative gap) gives 3.
            val startPad = maxOf(
                MIN_BUFFER_TIME,
                min(
                    MAX_BUFFER_TIME,
                    (range.first - previousEndTimestamp)
                        .div(2)
                )
            )

            // The end is padded by a fixed dwell time; nextStartTimestamp is not used.
            val endPad = END_DWELL_TIME

            // For range (108, 120) after a previous end of 100 this gives (104, 123).
            return range.first - startPad to range.second + endPad
        }

        fun pairToDuration(pair: Pair<Long, Long>): Long {
            // Adds 1 because both ends are included.
            return pair.second - pair.first + 1
        }

        fun generateCrossCameraData(
            itemList: List<ThumbnailItem.ThumbnailTallItem>,
            reverse: Boolean
        ): List<CrossCameraPlayerData> {
            val crossData = mutableListOf<CrossCameraPlayerData>()

            // asReversed is a view over itemList, so the items are not copied.
            val dataList: List<ThumbnailItem.ThumbnailTallItem> = if (reverse) itemList.asReversed() else itemList
            var totalSpanTime = 0L
            var totalSpanWidth = 0
            dataList.forEachIndexed { index, item ->
                val previous = dataList.safeGet(index - 1)
                // With no previous item the gap is measured from 0, so the first segment gets the
                // full 5-second start pad.
                val previousTimeStamp = previous?.timeRange?.second ?: 0L
                val next = dataList.safeGet(index + 1)
                val nextTimeStamp = next?.timeRange?.first ?: 0L

                val isOnline = item.isOnline
                // Items whose camera is not found are skipped and add nothing to the running time
                // or width; unknown data types yield an empty id here.
                val camera = AppState.getCameraById(getCameraId(item))
                if (camera != null) {
                    val timeRange = crossCamPadTimeRange(
                        range = item.timeRange,
                        previousEndTimestamp = previousTimeStamp,
                        nextStartTimestamp = nextTimeStamp
                    )
                    crossData.add(
                        CrossCameraPlayerData(
                            camera = camera,
                            isOnline = isOnline,
                            timestamp = getTimeSec(item),
                            timeRange = timeRange,
                            timestamps = item.timestamps,
                            timeBeforePosition = totalSpanTime,
                            widthBeforePosition = totalSpanWidth
                        )
                    )

                    // The padded duration, not the raw item range, feeds the offsets of later
                    // segments.
                    val duration = pairToDuration(timeRange)
                    totalSpanTime += duration
                    totalSpanWidth += TimelineCrossCameraController.getWidthFromDuration(
                        duration
                    )
                }
            }

            return crossData
        }

        private fun getTimeSec(item: ThumbnailItem.ThumbnailTallItem): Long {
            // Data types other than the two handled give -1.
            return when (val data = item.data) {
                is DetectedObject -> data.timeSec
                is IdentityHyperzoom -> data.timeMs.toTimeSec()
                else -> -1
            }
        }

        private fun getCameraId(item: ThumbnailItem.ThumbnailTallItem): String {
            return when (val data = item.data) {
                is DetectedObject -> data.cameraId
                is IdentityHyperzoom -> data.cameraId
                else -> ""
            }
        }
    }
}
