/*
 * Drives cross-camera history playback over the ordered segment list held by a
 * CrossCameraPlayerViewModel, and maps timeline scroll offsets in pixels to segment indices and
 * timestamps. An EnableCrossCameraMode event on the EventBus, matched by controllerTag, supplies
 * the view model and switches the mode, so onCreated must run first to register for it.
 * startPlayback plays the segment at nextIndex on nextPlayer while precaching the following online
 * segment on currentPlayer, and skipPrecachedSection moves past that precached segment. Index
 * changes are announced by posting TimelineCrossCamEvent, and lastNotifiedPosition suppresses
 * duplicate posts.
 */
package com.meltelin.android.timeline

import android.util.Log
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.cameras.views.CameraPlayerView
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.extensions.integer.dpToPx
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val LOG_TAG = "TLCrossCamController"

class TimelineCrossCameraController(lastSelectedCrossCamIndex: Int) {

    companion object {
        /**
         * The value -1, used both as the no-index sentinel and as the failure result of the offset
         * lookups below.
         */
        const val DEFAULT_INDEX = -1
        val scrubMode = TimelineAdapter.ScrubMode.CROSS_CAM

        /**
         * The value -1 seconds, which marks an absent timestamp in PlaybackData,
         * positionToTimestamp and tryStartTimestamp.
         */
        private const val DEFAULT_TIME_SEC = -1L
        // Buffer of 5 min added to the end of each playback interval
        private const val END_BUFFER_TIME = 5 * 60L

        /**
         * Converts seconds to pixels at the CROSS_CAM scale by dividing by secondsPerPoint to get
         * dp, then converting to px; every time-to-pixel conversion in this class goes through it.
         */
        fun getWidthFromDuration(duration: Long) = (duration / scrubMode.secondsPerPoint).dpToPx
    }

    var controllerTag: String? = null

    /**
     * The listener fires only on a real change, so repeated enable events with the same flag
     * notify once.
     */
    var crossCameraMode: Boolean = false
        private set(value) {
            val changed = field != value
            field = value

            if (changed) {
                crossCameraModeListener?.invoke(value)
            }
        }
    var crossCameraModeListener: ((Boolean) -> Unit)? = null

    /**
     * Reassigning detaches dataChangedListener from the old model and attaches it to the new one;
     * setting null, as reset does, only detaches it.
     */
    var crossCameraPlayerViewModel: CrossCameraPlayerViewModel? = null
        private set(value) {
            removeDataChangedListener()
            field = value
            addDataChangedListener()
        }
    var lastSelectedIndex = DEFAULT_INDEX
        private set

    /**
     * This is attached only when the view model is assigned or onCreated runs, so set it before
     * either of those.
     */
    var dataChangedListener: CrossCameraPlayerViewModel.DataChangedListener? = null
    /**
     * True when startPlayback skipped at least one offline segment while precaching;
     * checkOfflineTime clears it after 3 s.
     */
    var nextIsOffline = false
        private set
    /**
     * Epoch seconds of the checkOfflineTime call that started the current wait, or null when no
     * wait is running.
     */
    private var offlineTime: Long? = null
    private val eventBus = EventBus.getDefault()

    /**
     * currentIndex is the segment now playing, nextIndex is the one the next startPlayback call
     * will take, and lastNotifiedPosition is the last index posted.
     */
    private var currentIndex = DEFAULT_INDEX
    private var nextIndex = DEFAULT_INDEX
    private var lastNotifiedPosition = DEFAULT_INDEX

    init {
        lastSelectedIndex = lastSelectedCrossCamIndex
    }

    /**
     * The first call only stamps the time and returns false; the first call at least 3 s later
     * returns true and clears both the stamp and nextIsOffline. startPlayback also clears the
     * stamp.
     */
    fun checkOfflineTime(): Boolean {
        if (offlineTime == null) { // check if we've been 'offline' for 3 seconds
            offlineTime = System.currentTimeMillis() / 1000
        } else if ((System.currentTimeMillis() / 1000) - offlineTime!! >= 3) {
            offlineTime = null
            nextIsOffline = false
            return true
        }
        return false
    }

    /**
     * Must be paired with onDestroyed, which detaches the listener and unregisters from the bus.
     */
    fun onCreated() {
        EventBus.getDefault().register(this)
        addDataChangedListener()
    }

    fun onDestroyed() {
        removeDataChangedListener()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Confirm whether event is valid, enable/disable cross camera playback and
     * set the view model. Resets the state if the event asks for cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun enableCrossCameraMode(event: EnableCrossCameraMode) {
        // Events tagged for another controller are ignored; for the OrgSearchTimelineController
        // tag, the event must also be marked consumed.
        if (controllerTag != event.controllerTag ||
            controllerTag == "OrgSearchTimelineController" && !event.consumed) {
            return
        }

        Log.d(LOG_TAG, this.toString() + " - enableCrossCameraMode - " + event)
        // The model is assigned before the flag, so crossCameraModeListener already sees the new
        // model when it runs.
        crossCameraPlayerViewModel = event.crossCameraPlayerViewModel
        crossCameraMode = event.enable
        // Cleanup runs after the flag is set, dropping the model just assigned and resetting all
        // indices.
        if (event.cleanup) {
            reset()
        }
    }

    private fun reset() {
        crossCameraPlayerViewModel = null
        resetIndex()
        nextIsOffline = false
        offlineTime = null
    }

    /**
     * Sets every index back to -1, so the next startPlayback without a start index returns a
     * not-playing result at once.
     */
    fun resetIndex() {
        lastSelectedIndex = DEFAULT_INDEX
        currentIndex = DEFAULT_INDEX
        nextIndex = DEFAULT_INDEX
        lastNotifiedPosition = DEFAULT_INDEX
    }

    private fun addDataChangedListener() {
        dataChangedListener?.let { crossCameraPlayerViewModel?.addDataChangedListener(it) }
    }


    private fun removeDataChangedListener() {
        dataChangedListener?.let { crossCameraPlayerViewModel?.removeDataChangedListener(it) }
    }

    /**
     * Seeds nextIndex so the overload below plays this segment; currentIndex stays -1 until that
     * call accepts the index.
     */
    fun startPlayback(startIndex: Int,
                      startTimestamp: Long,
                      currentPlayer: TimelineHistoryCameraPlayer,
                      nextPlayer: TimelineHistoryCameraPlayer,
                      cameraPlayerView: CameraPlayerView,
                      dummySurface: DummySurface,
                      dummyIsSetup: Boolean,
                      onScreenOnly: Boolean): PlaybackData {
        nextIndex = startIndex
        lastSelectedIndex = startIndex
        currentIndex = DEFAULT_INDEX
        return startPlayback(currentPlayer, nextPlayer, cameraPlayerView, dummySurface, dummyIsSetup, onScreenOnly, startTimestamp)
    }

    fun startPlayback(currentPlayer: TimelineHistoryCameraPlayer,
                      nextPlayer: TimelineHistoryCameraPlayer,
                      cameraPlayerView: CameraPlayerView,
                      dummySurface: DummySurface,
                      dummyIsSetup: Boolean,
                      onScreenOnly: Boolean,
                      tryStartTimestamp: Long = DEFAULT_TIME_SEC
    ): PlaybackData {

        currentPlayer.setDummySurface(dummySurface) // even if it will be on next player, it starts here
        // Throws IllegalArgumentException when no EnableCrossCameraMode event has supplied a
        // model.
        if (crossCameraPlayerViewModel == null) {
            throw IllegalArgumentException("Cross Cam View Model is missing!")
        }
        val cameraCount = crossCameraPlayerViewModel!!.getSize()
        // Takes the pending index and advances nextIndex to the segment after it; the loop below
        // may push it further past offline segments.
        val index = nextIndex++
        lastSelectedIndex = index

        // For an index past the end or unset, nothing plays and lastSelectedIndex points at the
        // last segment, which is -1 for an empty list. An unset index of -1 leaves nextIndex at 0.
        if (index == DEFAULT_INDEX || index >= cameraCount) {
            lastSelectedIndex = cameraCount - 1
            return PlaybackData(false, DEFAULT_TIME_SEC, DEFAULT_TIME_SEC, DEFAULT_TIME_SEC)
        } else {
            currentIndex = index
            // Nothing to play if the current camera is offline
            val currentData = crossCameraPlayerViewModel!!.getData(index)
            if (!currentData.isOnline) {
                return PlaybackData(false, DEFAULT_TIME_SEC, DEFAULT_TIME_SEC, DEFAULT_TIME_SEC)
            }

            // Precache the next online camera, skipping offline ones
            var newNextIsOffline = false
            // Example with 5 segments and index 1 playing: if segment 2 is offline and 3 is
            // online, nextIndex ends at 3, segment 3 loads on currentPlayer and nextIsOffline
            // becomes true. If segments 2 to 4 are all offline, nothing loads and nextIndex ends
            // at 5.
            if (nextIndex < cameraCount) {
                while (true) {
                    val data = crossCameraPlayerViewModel!!.getData(nextIndex)
                    if (data.isOnline) {
                        val startSeconds = data.timeRange.first
                        val endSeconds = data.timeRange.second
                        setCamera(currentPlayer, data.camera, startSeconds, endSeconds)
                        break
                    } else {
                        nextIndex++
                        newNextIsOffline = true
                    }
                    // Stops at the first online segment or at the end of the list, so getData is
                    // never called past the last index.
                    if (data.isOnline || nextIndex >= cameraCount) break
                }
            }
            nextIsOffline = newNextIsOffline
            offlineTime = null

            if (index >= cameraCount) {
                Log.e(LOG_TAG, "startPlayback index greater than size")
                return PlaybackData(false, DEFAULT_TIME_SEC, DEFAULT_TIME_SEC, DEFAULT_TIME_SEC)
            }

            // nextPlayer is the player shown and played; currentPlayer only holds the precached
            // segment on the dummy surface.
            cameraPlayerView.player = nextPlayer

            val startSeconds = currentData.timeRange.first
            val endSeconds = currentData.timeRange.second
            // When dummyIsSetup is true, nextPlayer plays whatever it already holds. Otherwise a
            // start of -1 or one outside the segment falls back to the segment start: for a range
            // of 100..700, a try of 900 starts at 100.
            if (!dummyIsSetup) {
                var startTime = tryStartTimestamp
                if (startTime == DEFAULT_TIME_SEC || startTime > endSeconds || startTime < startSeconds) {
                    startTime = startSeconds
                }
                setCamera(nextPlayer, currentData.camera, startTime, endSeconds)
                Log.d(LOG_TAG, "cross startPlay (now) - $startTime to $endSeconds")
            }

            // Bounds are read back from the player in seconds. When they match what setCamera set,
            // cutoffTime strips the 5 min buffer again: an end of 700 gives playerEnd 1000 and a
            // cutoff of 700.
            val playerStart = nextPlayer.startMillis / 1000
            val playerEnd = nextPlayer.endMillis / 1000
            val cutoffTime = playerEnd - END_BUFFER_TIME
            if (!nextPlayer.isReleased) {
                // The position is posted before play starts; repeated calls for the same index
                // post nothing.
                notifyPositionChangeIfNeeded(index, onScreenOnly)
                nextPlayer.play()
            } else {
                CrashLogger.logException(IllegalStateException("CameraPlayer has been released - it cannot be played again!"))
            }

            return PlaybackData(true, cutoffTime, playerStart, playerEnd)
        }
    }

    /**
     * Advances nextIndex past the segment already precached and loads the one after it on
     * nextPlayer. Unlike startPlayback, it does not skip offline segments. Throws when the view
     * model is missing.
     */
    fun skipPrecachedSection(nextPlayer: TimelineHistoryCameraPlayer, dummySurface: DummySurface) {
        val totalCameraCount = crossCameraPlayerViewModel?.getSize()
                ?: throw IllegalArgumentException("Cross Cam View Model is missing!")
        nextPlayer.setDummySurface(dummySurface)

        nextIndex++
        if (nextIndex < totalCameraCount) { // enqueue the following section on the player
            val data = crossCameraPlayerViewModel!!.getData(nextIndex)
            val startSeconds = data.timeRange.first
            val endSeconds = data.timeRange.second
            setCamera(nextPlayer, data.camera, startSeconds, endSeconds)
        }
    }

    /**
     * Converts seconds to milliseconds and extends the end by END_BUFFER_TIME, so 100..200 s
     * becomes 100000..500000 ms.
     */
    private fun setCamera(player: TimelineHistoryCameraPlayer, camera: Camera, startSeconds: Long, endSeconds: Long) {
        // add buffer to the end of the playback interval
        player.setCamera(camera, startSeconds * 1000, (endSeconds + END_BUFFER_TIME) * 1000)
    }

    /**
     * Binary search over segments ordered by widthBeforePosition. The comparator returns 1 when
     * the offset lies before a segment and -1 when it lies after it, and both edges count as
     * inside. A miss gives -(insertion point) - 1 per Kotlin's binarySearch, and a missing model
     * gives -1.
     */
    fun middleItemIndex(contentOffset: Int) = crossCameraPlayerViewModel?.getCurrentData()?.binarySearch {
        val durationToPx = getWidthFromDuration(it.duration)
        when {
            contentOffset < it.widthBeforePosition -> 1
            contentOffset > it.widthBeforePosition + durationToPx -> -1
            else -> 0
        }
    } ?: DEFAULT_INDEX

    /**
     * Returns startDiff divided by the width: a start of 100 px, width of 200 px and offset of 150
     * give 0.25. The result leaves 0..1 when the offset is outside the segment, and is -1.0 when
     * there is no segment.
     */
    fun percentageThroughMiddleItem(adapterPosition: Int, contentOffset: Int): Double {
        val cameraData = crossCameraPlayerViewModel?.getDataSafe(adapterPosition)
        if (cameraData == null) {
            return -1.0
        } else {
            val startDiff = contentOffset - cameraData.widthBeforePosition
            val durationInPx = getWidthFromDuration(cameraData.duration)
            return 1.0 - ((durationInPx - startDiff).toDouble() / durationInPx)
        }
    }

    /**
     * Positions past the end clamp to the last segment. The timestamp is the range start plus
     * fraction times duration, so a start of 1000 s, duration of 600 s and fraction of 0.25 give
     * 1150.
     */
    fun currentTimeStamp(adapterPosition: Int, contentOffset: Int): Long? {
        var position = adapterPosition
        val size = crossCameraPlayerViewModel?.getSize() ?: 0
        if (position >= size) {
            position = size - 1
        }
        val currentVisibleData = crossCameraPlayerViewModel?.getDataSafe(position)
        return if (currentVisibleData != null) {
            val percentageSelected = percentageThroughMiddleItem(position, contentOffset)
            currentVisibleData.timeRange.first + (percentageSelected * currentVisibleData.duration).toLong()
        } else null
    }

    /**
     * The inverse of currentTimeStamp for the playing segment: the timestamp is clamped into its
     * range, and the elapsed seconds become pixels added to its startOffset. Returns -1 when
     * currentIndex has no segment.
     */
    fun timestampToOffset(timestamp: Long): Int {
        val cameraData = crossCameraPlayerViewModel?.getDataSafe(currentIndex)
        if (cameraData != null) {
            var timestampInc = timestamp
            if (timestamp < cameraData.timeRange.first) {
                timestampInc = cameraData.timeRange.first
            } else if (timestamp > cameraData.timeRange.second) {
                timestampInc = cameraData.timeRange.second
            }

            return getWidthFromDuration(timestampInc - cameraData.timeRange.first) + cameraData.startOffset()
        }
        return DEFAULT_INDEX
    }

    /**
     * Start of the segment's range in seconds, or -1.
     */
    fun positionToTimestamp(position: Int = currentIndex) =
        crossCameraPlayerViewModel?.getDataSafe(position)?.timeRange?.first?.toLong()
            ?: DEFAULT_TIME_SEC

    fun getPositionOffset(position: Int = currentIndex) : Int =
        crossCameraPlayerViewModel?.getDataSafe(position)?.startOffset() ?: DEFAULT_INDEX

    fun getItem(position: Int = currentIndex) = crossCameraPlayerViewModel?.getDataSafe(position)

    /**
     * Scans linearly for the first segment whose contains matches the camera and timestamp;
     * returns -1 when none matches or there is no model.
     */
    fun timestampToPosition(camera: Camera, timestamp: Long) =
        crossCameraPlayerViewModel?.getCurrentData()?.indexOfFirst {
            it.contains(camera, timestamp)
        } ?: DEFAULT_INDEX

    /**
     * force re-posts even an unchanged index and skips the -1 check. lastNotifiedPosition changes
     * only when a segment exists at position.
     */
    fun notifyPositionChangeIfNeeded(position: Int, onScreenOnly: Boolean, force: Boolean = false) {
        if (!force && (position == DEFAULT_INDEX || lastNotifiedPosition == position)) {
            return
        }

        val data = crossCameraPlayerViewModel?.getDataSafe(position) ?: return
        lastNotifiedPosition = position
        // The event carries controllerTag, the same field enableCrossCameraMode uses to filter
        // incoming events.
        eventBus.post(
            TimelineCrossCamEvent(
                data = data,
                position = position,
                onScreenOnly = onScreenOnly,
                controllerTag = controllerTag
            )
        )
    }

}
