package com.meltelin.android.timeline

import android.util.Log
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.sensor.SensorTimelineScrollStateManager
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.android.skyline.comms.TimelineScrollStateEvent
import com.meltelin.android.timeline.TimelineThumbnailPrefetcher.Direction
import com.meltelin.cameras.util.ZoomLayoutController
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.helpers.DateTimeHelper
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class TimelinePlayer(
    private val cameraInfo: CameraInfo,
    val timelineCrossCameraController: TimelineCrossCameraController?,
    private val zoomLayoutController: ZoomLayoutController,
) :
    TimestampCallback, TimelinePlayerControlCallback {

    var miniPlayerController: MiniPlayerController? = null

    var onAutoPlayListener: (() -> Unit)? = null
    private var contentOffset = 0
    private var currentOutOfRetention = false
    private var liveButton: Button? = null
    private var crossCameraOfflineGroup: Group? = null
    private var lastInteractionTimeMs = 0L

    inner class TimelineScrollListener(private val zonedId: ZoneId) :
        RecyclerView.OnScrollListener() {
        private var onStartDragging = false
        var firstScroll = false
        private var direction: Direction = Direction.FORWARD
        private var isUserInitiatedScroll = false
        private var isSensorInitiatedScroll = false

        private var lastTimeIdled: Long = -1

        /**
         * Treated as still scrolling for 300 ms after the last idle, so a fling that has just
         * settled still counts. Before the first idle, only the controller's own state decides.
         */
        val isScrolling get() = System.currentTimeMillis() - lastTimeIdled < 300 || timelineController.isScrolling()

        fun onStopScroll() {
            isUserInitiatedScroll = false
            isSensorInitiatedScroll = false
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // When the sensor graph is driving the scroll, this timeline does not mark itself as
            // dragging and does not rebroadcast the state change. This keeps the two views from
            // echoing each other's scroll state.
            val changedSensor = SensorTimelineScrollStateManager.sensorDragging
            SensorTimelineScrollStateManager.timelineDragging =
                newState != RecyclerView.SCROLL_STATE_IDLE && !changedSensor
            isSensorInitiatedScroll = changedSensor
            if (!changedSensor) {
                EventBus.getDefault().post(TimelineScrollStateEvent(newState))
            }
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    if (miniPlayerController?.isShowing == true) {
                        miniPlayerController?.hide()
                    }
                    isUserInitiatedScroll = true
                    currentOutOfRetention = false
                    onStartDragging = true
                    playbackStartTime = -1L

                    playerIsFocused()

                    // if the timeline is neither expanded nor in day picker, then show.
                    val currentTime = System.currentTimeMillis()
                    if (timelineController.isShown().not() && timelineController.isDayPicker().not()) {
                        lastInteractionTimeMs = currentTime
                        showTimeline(showDayPicker = false)
                    }
                    zoomLayoutController.disable(false, false)
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    onStartDragging = false
                    // Playback restarts only after a drag the user started, and only if it did not
                    // end out of retention. Programmatic scrolls settle without starting playback.
                    if (isUserInitiatedScroll && !currentOutOfRetention) {

                        if (cameraInfo.startArchive) {
                            resumeArchivePlayback(currentTimestamp())
                        } else {
                            if (checkLive(recyclerView)) {
                                liveButton?.isSelected = true
                                startLivePlayback()
                            } else {
                                liveButton?.isSelected = false
                                startHistoryPlayback()
                            }
                            onAutoPlayListener?.invoke()
                            miniPlayerController?.setPlay(false)
                        }
                    }
                    isUserInitiatedScroll = false
                    handleScrollStop()
                    lastTimeIdled = System.currentTimeMillis()
                    zoomLayoutController.enable()
                    updateIfReachedEnd()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Computed before anything else so that prefetching in this callback uses this frame's
            // direction. A zero dx counts as forward.
            direction = if (dx >= 0) Direction.FORWARD else Direction.BACKWARD
            super.onScrolled(recyclerView, dx, dy)
            // Running total of horizontal scroll since this player was created. It is never reset
            // here.
            contentOffset += dx
            objectSearchIfNotPerformed()
            val middleItemIndex = middleItemIndex()

            currentTimestamp(middleItemIndex)?.let {
                val showDigits = !isSensorInitiatedScroll
                updateCurrentDay(it, isUserInitiatedScroll, showDigits)
                updateIfReachedEnd(it)
                if (inDayPicker) {
                    highlightCurrentDay(it, dayRecyclerView)
                }
                if (crossCameraEnabled) {
                    highlightCrossCam(it, crossCamRecyclerView)
                }
                previousScrollTimestamp = it

                // The cross-camera offline state and position are skipped on the first scroll
                // after firstScroll is set. firstScroll is cleared only once a middle timestamp
                // resolves.
                if (crossCameraEnabled && !firstScroll) {
                    crossCameraOfflineGroup?.isVisible = timelineCrossCameraController?.getItem(middleItemIndex)?.isOnline.isFalse()
                    timelineCrossCameraController?.notifyPositionChangeIfNeeded(middleItemIndex, !isUserInitiatedScroll)
                }
                val isLive = isLivePlaying()

                // While live, timeSec keeps its previous value instead of following the scrolled
                // position.
                if (!isLive) {
                    timelineController.timeSec = it
                }

                // Suppressed while the sensor graph is dragging, so a sensor-driven scroll is not
                // reported back as a timeline scroll.
                if (!SensorTimelineScrollStateManager.sensorDragging) {
                    if (!isLive) {
                        EventBus.getDefault().post(TimelineScrollEvent(it))
                    } else {
                        EventBus.getDefault().post(TimelineScrollEvent.scrolledToLiveEvent)
                    }
                }

                liveButton?.isSelected = isLive

                if(isUserInitiatedScroll) {
                    displayImage(it)
                    // A sensor-initiated scroll uses the sensor graph scale's prefetch interval.
                    // Any other scroll, or a missing scale, falls back to 1800.
                    val prefetchInterval = when {
                        isSensorInitiatedScroll -> SensorTimelineScrollStateManager.sensorGraphScale?.prefetchInterval
                        else -> 1800L
                    } ?: 1800L

                    handleScroll(it, direction, prefetchInterval)
                    // Cleared on the first user scroll frame of a drag, so the stop and pause
                    // calls run once per drag, not on every frame.
                    if (onStartDragging) {
                        onStartDragging = false
                        stopHistoryPlayback()
                        pauseArchivePlayback()
                        stopLivePlayback()
                        hideAudioIcon()
                    }
                }
                firstScroll = false
            }
        }
    }


    companion object {
        fun printReadableTimestamp(timestamp: Long, zonedId: ZoneId = ZoneId.systemDefault()) {
            DateTimeHelper.getZonedDateTimeWithSeconds(timestamp, zonedId).apply {
                Log.d(TAG, "time=" + format(DateTimeFormatter.ofLocalizedTime(FormatStyle.LONG)))
                Log.d(TAG, "date=" + format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)))
            }
        }

        private const val TAG = "TimelinePlayer"
    }
}
