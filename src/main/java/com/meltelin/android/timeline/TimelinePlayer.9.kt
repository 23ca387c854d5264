package com.meltelin.android.timeline

import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.R
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.toTimeSec
import com.meltelin.core_ui.extensions.view.setDrawableStart
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus

class TimelinePlayer : TimestampCallback, TimelinePlayerControlCallback {

    private var contentOffset: Int = 0
    private val configuration: TimelinePlayerConfiguration

    private var endTimestamp: Long

    // UI elements
    private var liveButton: Button? = null
    private var loadingAnimationContainer: CardView? = null

    private var miniPlayerController: MiniPlayerController? = null

    // Flags
    private var disableLivePlayback: Boolean = false
    private var usingSecondPlayer: Boolean = false

    private val initialTimestamp: Long
    private val historyPlayer: TimelineHistoryCameraPlayer?
    private val livePlayer: LiveCameraPlayer?
    private val archivePlayer: ArchiveCameraPlayer?
    private val secondHistoryPlayer: TimelineHistoryCameraPlayer?
    private val dummySurface: DummySurface
    private var swapTime: Long

    // Cross cam controller
    private val timelineCrossCameraController: TimelineCrossCameraController?

    // Swap / controller state
    private var startTimestamp: Long = 0
    val currentHistoryPlayer: TimelineHistoryCameraPlayer?
        get() = if (usingSecondPlayer) secondHistoryPlayer else historyPlayer
    val previousHistoryPlayer: TimelineHistoryCameraPlayer?
        get() = if (usingSecondPlayer) historyPlayer else secondHistoryPlayer

    // Orientation changes
    private var currentOrientation: Int

    // Time keeping
    private val mainHandler: Handler
    private val historyTimeUpdater: Runnable
    private val archiveTimeUpdater: Runnable
    private val liveTimeUpdater: Runnable

    fun stopLivePlayback() {
        live = false

        loadingAnimationContainer?.isVisible = false

        centerLine.stopBlink()
        centerLine.setActive(false)
        // stop is skipped on a released player.
        if (livePlayer != null && !livePlayer.isReleased) {
            livePlayer.stop()
        }
        stopLiveTimeKeeping()
    }

    val isLivePlaying: Boolean
        get() = if (disableLivePlayback) {
            false
        } else {
            livePlayer?.isPlaying.isTrue
        }

    fun setLocalPlayback(isLocalPlayback: Boolean) {
        liveButton?.setDrawableStart(
            when {
                isLocalPlayback -> R.drawable.selector_playing_local
                else -> R.drawable.selector_playing_oval
            }
        )
    }

    fun goToLive(smooth: Boolean = false) {
        // History and archive playback stop before live playback starts.
        stopScrolling()
        stopHistoryPlayback()
        stopArchivePlayback()

        liveButton?.isSelected = true

        startLivePlayback()

        if (smooth) {
            smoothScrollToLive(true)
        } else {
            scrollToLive(true)
        }

        // Posted only after the scroll has been issued.
        EventBus.getDefault().post(TimelineScrollEvent.scrolledToLiveEvent)
    }

    private fun scrollToLive(updateText: Boolean = false) {
        scrollTo(visibleRecyclerView, timeZone, endTimestamp, updateText)
    }

    private fun smoothScrollToLive(updateText: Boolean = false) {
        smoothScrollTo(visibleRecyclerView, timeZone, endTimestamp, updateText)
    }

    fun goToHistory(timestamp: Long, camera: Camera? = null, onScreenOnly: Boolean = true) {
        stopScrolling()
        stopHistoryPlayback()
        stopArchivePlayback()
        stopLivePlayback()

        liveButton?.isSelected = false

        // Requests earlier than startTimestamp are clamped to it, but the cross-camera branch
        // below looks up the position with the raw timestamp.
        val startTimestamp = if (timestamp < this.startTimestamp) this.startTimestamp else timestamp

        // If the position is negative, nothing scrolls or starts, but the image and mini player
        // updates below still run.
        if (crossCameraEnabled && camera != null) {
            val position = timelineCrossCameraController?.timestampToPosition(camera, timestamp) ?: -1
            if (position >= 0) {
                scrollToCrossCam(visibleRecyclerView, timeZone, position = position)
                startHistoryPlayback(onScreenOnly = onScreenOnly)
            }
        } else {
            scrollTo(visibleRecyclerView, timeZone, startTimestamp, true)
            startHistoryPlayback()
            toggleDayPicker(TimelineMode.DEFAULT)
        }

        displayImage(startTimestamp, false)

        miniPlayerController?.hide(parentIsResuming = false)
    }

    private fun restartHistoryPlayback(exception: Exception) {
        Log.w("TimelinePlayer", "restartHistoryPlayback with exception", exception)
        // This handles a failure of the first player, which is current only while
        // usingSecondPlayer is false. If it is current, cross-camera playback restarts; otherwise
        // it was precaching on the dummy surface and only its precached section is skipped.
        val shouldUseHistoryPlayer = !usingSecondPlayer
        when {
            crossCameraEnabled -> {
                Log.e("CrossCamTL", "restartHistoryPlayback isCurrentPlayer: $shouldUseHistoryPlayer")
                if (shouldUseHistoryPlayer) {
                    startCrossCamPlayback()
                } else {
                    historyPlayer?.let { timelineCrossCameraController?.skipPrecachedSection(it, dummySurface) }
                }
            }
            else -> startHistoryPlayback()
        }
    }

    private fun restartHistoryPlayback2(exception: Exception) {
        Log.w("TimelinePlayer", "restartHistoryPlayback2 with exception", exception)
        // Mirror of restartHistoryPlayback for the second player, which is current only while
        // usingSecondPlayer is true.
        val shouldUseSecondHistoryPlayer = usingSecondPlayer
        when {
            crossCameraEnabled -> {
                Log.e("CrossCamTL", "restartHistoryPlayback2 isCurrentPlayer: $shouldUseSecondHistoryPlayer")
                if (shouldUseSecondHistoryPlayer) {
                    startCrossCamPlayback()
                } else {
                    secondHistoryPlayer?.let { timelineCrossCameraController?.skipPrecachedSection(it, dummySurface) }
                }
            }
            else -> startHistoryPlayback()
        }
    }

    /**
     * True if any of the four players is buffering.
     */
    val isBuffering: Boolean
        get() = archivePlayer?.isBuffering.isTrue ||
                historyPlayer?.isBuffering.isTrue || secondHistoryPlayer?.isBuffering.isTrue ||
                livePlayer?.isBuffering.isTrue

    private fun seekToOffset(offsetTimeMillis: Long) {
        // The millisecond offset goes through toTimeSec before being added, since timestamps here
        // are in seconds. With no player, nothing is sought.
        getOptimisticCurrentTimestamp()?.let { timestamp ->
            seekToTime(timestamp + toTimeSec(offsetTimeMillis), offsetTimeMillis)
        }
    }

    fun seekToTime(newTimeSec: Long, offsetTimeMillis: Long? = null, updateHistoryPlayer: Boolean = true) {
        val newTimeMillis: Long = newTimeSec * 1000

        currentHistoryPlayer?.let { historyPlayer ->
            if (updateHistoryPlayer) {
                //Make sure the time is in the media
                if (newTimeMillis > historyPlayer.startMillis && newTimeMillis < historyPlayer.endMillis) {
                    historyPlayer.seekToTime(newTimeMillis)
                } else {
                    // Reloads a one-hour window. For example, newTimeSec = 1000 loads
                    // 1,000,000..4,600,000 ms.
                    historyPlayer.setCamera(camera, newTimeMillis, (newTimeSec + 60 * 60) * 1000)
                }
            }

            // Seek on timeline
            if (offsetTimeMillis != null && offsetTimeMillis > 0) {
                scrollTo(visibleRecyclerView, timeZone, newTimeSec, false, 1)
            } else {
                scrollTo(visibleRecyclerView, timeZone, newTimeSec)
            }
        } ?: run {
            archivePlayer?.let { archivePlayer ->
                val startTimestamp = max(newTimeMillis, archivePlayer.startMillis)
                val finalTimestamp = min(startTimestamp, archivePlayer.endMillis)

                archivePlayer.seekToTime(finalTimestamp)

                // Seek on timeline
                if (offsetTimeMillis != null && offsetTimeMillis > 0) {
                    scrollTo(visibleRecyclerView, timeZone, finalTimestamp / 1000, false, 1)
                } else {
                    scrollTo(visibleRecyclerView, timeZone, finalTimestamp / 1000)
                }
            } ?: run {
                CrashLogger.log("seekToTime called on null player")
            }
        }

        // Runs even when no player exists, after the crash log.
        displayImage(newTimeSec, false)
    }

    /**
     * Returns null, after logging, when there is neither a history nor an archive player.
     */
    private fun getOptimisticCurrentTimestamp(): Long? {
        (currentHistoryPlayer ?: archivePlayer).let { cameraPlayer ->
            if (cameraPlayer != null) {
                return if (cameraPlayer.currentTimeInMillis > 0 &&
                    cameraPlayer.currentTimeInMillis < cameraPlayer.startMillis &&
                    cameraPlayer.currentTimeInMillis > cameraPlayer.endMillis
                ) {
                    cameraPlayer.currentTimeInMillis / 1000
                } else {
                    currentTimestamp()
                }
            } else {
                CrashLogger.log("getOptimisticCurrentTimestamp called on null player")
                return null
            }
        }
    }

    private fun getCurrentTimestamp(): Long? {
        (currentHistoryPlayer ?: archivePlayer).let { cameraPlayer ->
            if (cameraPlayer != null) {
                return if (cameraPlayer.currentTimeInMillis > 0 &&
                    cameraPlayer.currentTimeInMillis <= cameraPlayer.startMillis &&
                    cameraPlayer.currentTimeInMillis >= cameraPlayer.endMillis
                ) {
                    cameraPlayer.currentTimeInMillis / 1000
                } else {
                    currentTimestamp()
                }
            } else {
                CrashLogger.log("getOptimisticCurrentTimestamp called on null player")
                return null
            }
        }
    }

    private fun updateRecyclerViewPadding(extraBannerVisiblePercentage: Float) {
        val screenSide = when (currentOrientation) {
            Configuration.ORIENTATION_LANDSCAPE -> configuration.screenWidthLandscape
            else -> configuration.screenWidth
        }

        (screenSide * extraBannerVisiblePercentage / 2).toInt().let { padding ->

            recyclerView.apply {
                setPadding(padding, 0, padding, 0)
                // Swapping in the same adapter with removal recycles the existing item views, so
                // they are laid out again under the new padding.
                swapAdapter(adapter, true)
            }
            dayRecyclerView.apply {
                setPadding(padding, 0, padding, 0)
                swapAdapter(adapter, true)
            }
            crossCamRecyclerView?.apply {
                setPadding(padding, 0, padding, 0)
                swapAdapter(adapter, true)
            }
        }
    }

    fun onOrientationChanged(
        newOrientation: Int, extraBannerVisiblePercentage: Float = 1f,
        force: Boolean = false
    ) {
        // The same orientation is ignored unless force is set.
        if (!force && currentOrientation == newOrientation) return

        currentOrientation = newOrientation

        stopScrolling()

        (currentHistoryPlayer ?: archivePlayer)?.let { cameraPlayer ->
            val playerTime = if (cameraPlayer.currentTimeInMillis <= 0)
                initialTimestamp
            else
                currentTimestamp() ?: cameraPlayer.currentTimeInMillis / 1000

            // Padding is applied before the delayed scroll so the scroll is measured against it.
            updateRecyclerViewPadding(extraBannerVisiblePercentage)

            // The scroll waits 150 ms. playbackStartTime is read from the player when that delay
            // ends, not when playerTime was captured.
            visibleRecyclerView.postDelayed({
                contentOffset = 0

                scrollTo(visibleRecyclerView, timeZone, playerTime)

                if (inDayPicker) {
                    highlightCurrentDay(playerTime, dayRecyclerView)
                }

                if (crossCameraEnabled) {
                    highlightCrossCam(playerTime, crossCamRecyclerView)
                }

                playbackStartTime = cameraPlayer.currentTimeInMillis / 1000
                shouldHideTimeline = timelineController.isShown
            }, 150L)

            // This leaves the null-player log to the case with no player.
            return
        } ?: run {
            CrashLogger.log("onOrientationChanged called on null history player")
        }
    }

    //Cycle between players and present. Used by cross cam and history playback with exo player
    fun swapHistoryPlayer() {
        Log.d("CrossCamTL", "swapHistoryPlayer - usingSecondPlayer: $usingSecondPlayer")
        when {
            crossCameraEnabled -> {
                startCrossCamPlayback(resetDummySurface = true)
            }
            else -> {
                secondHistoryPlayer?.let { secondHistoryPlayer ->
                    historyPlayer?.let { firstHistoryPlayer ->
                        val (nextHistoryPlayer, oldHistoryPlayer) = when (usingSecondPlayer) {
                            true -> {
                                usingSecondPlayer = false
                                secondHistoryPlayer to firstHistoryPlayer
                            }
                            else -> {
                                usingSecondPlayer = true
                                firstHistoryPlayer to secondHistoryPlayer
                            }
                        }

                        // The preload is set up before playback restarts on the newly current
                        // player.
                        setDummyData(nextHistoryPlayer)
                        startHistoryPlayback(false, false)
                    }
                }
            }
        }
    }

    private fun setDummyData(historyPlayer: TimelineHistoryCameraPlayer) {
        historyPlayer.setDummySurface(dummySurface)
        // The precache window starts 30 s after now and lasts 60 s, clipped to endTimestamp. For
        // example, now = 1000 gives 1030..1090 s, passed as 1,030,000..1,090,000 ms. With no
        // current timestamp, nothing is loaded and swapTime keeps its old value.
        currentTimestamp()?.let { currentTimestamp ->
            val startTimestamp = currentTimestamp + 30
            val endTimestamp = min(startTimestamp + 60, this.endTimestamp)

            swapTime = startTimestamp

            historyPlayer.setCamera(camera, startTimestamp * 1000, endTimestamp * 1000)
        }
    }

    private fun startHistoryTimeKeeping() {
        // Each start cancels all three updaters, including its own, so exactly one updater is
        // queued at a time.
        stopHistoryTimeKeeping()
        stopArchiveTimeKeeping()
        stopLiveTimeKeeping()
        mainHandler.post(historyTimeUpdater)
    }

    private fun stopHistoryTimeKeeping() {
        mainHandler.removeCallbacks(historyTimeUpdater)
    }

    private fun startArchiveTimeKeeping(postDelayed: Boolean = false) {
        stopArchiveTimeKeeping()
        stopHistoryTimeKeeping()
        stopLiveTimeKeeping()

        when (postDelayed) {
            // When delayed, the first archive tick comes 1000 ms later.
            true -> mainHandler.postDelayed(archiveTimeUpdater, 1000)
            else -> mainHandler.post(archiveTimeUpdater)
        }
    }

    private fun stopArchiveTimeKeeping() {
        mainHandler.removeCallbacks(archiveTimeUpdater)
    }

    private fun startLiveTimeKeeping() {
        stopHistoryTimeKeeping()
        stopArchiveTimeKeeping()
        stopLiveTimeKeeping()

        mainHandler.post(liveTimeUpdater)
    }

    private fun stopLiveTimeKeeping() {
        mainHandler.removeCallbacks(liveTimeUpdater)
    }
}
