package com.meltelin.android.timeline

import android.util.Log
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.GlideRequests
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import kotlin.math.abs
import kotlin.math.min

class TimelinePlayer : TimestampCallback, TimelinePlayerControlCallback {

    // scroll values
    private var contentOffset: Int = 0
    /**
     * Timestamps here are in seconds, and -1 means not set.
     */
    private var endTimestamp: Long = -1
    private var currentHistoryEndTimestamp: Long = -1
    // player config
    private var disableLivePlayback: Boolean = false

    private var swapTime: Long = 0
    private val nearestThumbnailThresholdSeconds: Long = 0

    private var usingSecondPlayer = false
    private var isLive = false
    private var playbackStartTime: Long = 0
    private var disableDayPicker = false
    private var dayPickerPreviousValue = false
    private var shouldHideTimeline: Boolean = false
    private var timelineCallback: TimelineCallback? = null
    private var miniPlayerController: MiniPlayerController? = null
    private var lastPrefetchIndex: Int? = null

    private lateinit var glide: GlideRequests
    private lateinit var thumbnailPrefetcher: TimelineThumbnailPrefetcher
    private lateinit var thumbnailCache: ThumbnailTimestampCache

    private val livePlayer: LiveCameraPlayer? = null
    private val historyPlayer: TimelineHistoryCameraPlayer? = null
    private val archivePlayer: ArchiveCameraPlayer? = null

    // cross camera only
    private val secondHistoryPlayer: TimelineHistoryCameraPlayer? = null
    private val timelineCrossCameraController: TimelineCrossCameraController? = null
    private lateinit var dummySurface: DummySurface

    // view objects
    private var loadingAnimationContainer: CardView? = null
    private var liveButton: Button? = null
    private var crossCameraOfflineGroup: Group? = null

    private lateinit var customTarget: VCustomTarget


    private fun handleScroll(currentTimestamp: Long, direction: TimelineThumbnailPrefetcher.Direction, prefetchInterval: Long) {
        val lastCachedTimestamp = thumbnailPrefetcher.cacheAroundTimestamp
        val lastCachedDirection = thumbnailPrefetcher.cacheDirection

        if (crossCameraEnabled) {
            val middleIndex = middleItemIndex()

            val last = lastPrefetchIndex
            // Cross-camera prefetch is keyed on item index, not time. It runs on the first scroll,
            // when the middle item has moved more than PREFETCH_MOVE_THRESHOLD items since the
            // last prefetch, or when the direction flips. For example, a last index of 10 and a
            // middle of 36 prefetches again, while a middle of 35 does not.
            if (last == null || abs(last - middleIndex) > PREFETCH_MOVE_THRESHOLD || lastCachedDirection != direction) {
                lastPrefetchIndex = middleIndex
                prefetchCrossCam(direction, middleIndex)
            }

            timelineCallback?.didScroll(currentTimestamp)
            return
        }


        // Prefetches only when no prefetch has run yet, when the scroll moved more than
        // prefetchInterval away from the last prefetch centre, or when the direction changed.
        if (lastCachedTimestamp == null || abs(lastCachedTimestamp - currentTimestamp) > prefetchInterval || lastCachedDirection != direction) {
            thumbnailPrefetcher.prefetch(currentTimestamp, direction, thumbnailType, timelineController.thumbnailPrefetchGranularity)
        }

        timelineCallback?.didScroll(currentTimestamp)
    }

    private fun updateIfReachedEnd(currentTimestamp : Long? = optimisticCurrentTimestamp) {
        // bail early if we are viewing live video
        if (isLive) return

        // if we are not viewing live video, check if we have reached the end
        val finalCurrentTimeStamp = currentTimestamp ?: return
        // -1 means no end is set. Playback stops only when the current time lands exactly on the
        // end.
        if (currentHistoryEndTimestamp != -1L && finalCurrentTimeStamp == currentHistoryEndTimestamp) {
            stopHistoryPlayback()
            stopArchivePlayback()
            hideAudioIcon()
        }
    }

    private fun checkLive(recyclerView: RecyclerView): Boolean {
        // live once the timeline can no longer scroll to the right
        return if (disableLivePlayback) false else livePlayer != null && !recyclerView.canScrollHorizontally(66) && contentOffset != 0
    }

    /**
     * Both display methods lock this instance. displayImage calls displayImageCrossCam while
     * already holding the lock, which works because the lock is reentrant.
     */
    @Synchronized
    private fun displayImageCrossCam(cacheOnly: Boolean) {
        val index = middleItemIndex()
        val crossCamData = timelineCrossCameraController?.getItem(index) ?: return
        val uri = thumbnailPrefetcher.crossCamDataToUri(crossCamData) ?: return
        glide
            .load(uri)
            .onlyRetrieveFromCache(cacheOnly)
            .priority(Priority.HIGH)
            .into(customTarget)
    }

    @Synchronized
    private fun displayImage(timestamp: Long, cacheOnly: Boolean = true) {
        if (crossCameraEnabled) {
            displayImageCrossCam(cacheOnly)
            return
        }

        val cachedTimestamp = thumbnailCache.nearestTimestamp(timestamp)
        // The cached timestamp replaces the requested one only when it lies within
        // nearestThumbnailThresholdSeconds.
        val useTimestampFallback = if (abs(cachedTimestamp - timestamp) <= nearestThumbnailThresholdSeconds) {
            cachedTimestamp
        } else {
            timestamp
        }
        // A video export's thumbnail takes precedence over the camera's own thumbnail.
        val thumbnailUri = archivePlayer?.videoExport?.videoExportId?.let {
            ArchiveHelper.getThumbnailUri(it, useTimestampFallback)
        } ?: CameraHelper.getThumbnailUri(camera.id, useTimestampFallback)

        glide
            .load(thumbnailUri)
            .onlyRetrieveFromCache(cacheOnly)
            .priority(Priority.HIGH)
            .into(customTarget)
    }

    private fun onCrossCamEnabled(enabled: Boolean) {
        Log.i("CrossCamTL", "onCrossCamEnabled: $enabled")
        if(enabled) {
            // Saves the day picker state before forcing it off so disabling cross-camera can
            // restore it.
            dayPickerPreviousValue = disableDayPicker
            setDisableDayPicker(true)
        } else {
            setDisableDayPicker(dayPickerPreviousValue)
        }
        // Rotation is blocked while cross-camera is on.
        onRotationAllowed(!enabled)
        enableCrossCameraTimeline(enabled, "onCrossCamEnabled")
    }

    private fun startCrossCamPlayback(dummyIsSetup: Boolean, startIndex: Int = -1, startTimestamp: Long = -1, onScreenOnly: Boolean = true) {
        val controller = timelineCrossCameraController?: return

        // An offline next item only blocks playback once the dummy surface is set up. Until
        // checkOfflineTime reports true, the thumbnail is shown and nothing plays.
        if (controller.nextIsOffline && dummyIsSetup) {
            Log.w("TimelinePlayer", "startCrossCamPlayback - NEXT is offline")
            stopHistoryPlayback()
            crossCameraOfflineGroup?.isVisible = true

            // we don't want to continue playing the next item as its offline
            // so we wait for the next item to no longer be offline
            if (!controller.checkOfflineTime()) {
                displayImageCrossCam(false)
                return
            }
            crossCameraOfflineGroup?.isVisible = false
        }

        val second = secondHistoryPlayer ?: return
        val first = historyPlayer ?: return

        // The two history players alternate on every call. The first call plays on first and
        // preloads second, and the next call reverses them.
        val playerPair: Pair<TimelineHistoryCameraPlayer, TimelineHistoryCameraPlayer> = if (usingSecondPlayer) {
            usingSecondPlayer = false
            Pair(second, first)
        } else {
            usingSecondPlayer = true
            Pair(first, second)
        }

        val currentPlayer = playerPair.first
        val nextPlayer = playerPair.second

        Log.d("CrossCamTL", "startCrossCamPlayback - index: $startIndex, timestamp: $startTimestamp")
        val summary = if (startIndex >= 0) {
            controller.startPlayback(startIndex, startTimestamp, currentPlayer, nextPlayer, cameraPlayerView, dummySurface, dummyIsSetup, onScreenOnly)
        } else {
            controller.startPlayback(currentPlayer, nextPlayer, cameraPlayerView, dummySurface, dummyIsSetup, onScreenOnly)
        }

        // A failed start stops history playback so no player keeps running with stale state.
        if (!summary.started) {
            stopHistoryPlayback()
            return
        }

        swapTime = summary.expectedEndOfCurrentPlayback
        currentHistoryEndTimestamp = summary.endTimestamp
        playbackStartTime = summary.startTimestamp
        centerLine.setActive(true)
        shouldHideTimeline = true
        startHistoryTimeKeeping()

    }

    fun startHistoryPlayback(setCamera: Boolean = true, setDummy: Boolean = true, onScreenOnly: Boolean = true) {
        // Leaves live mode even when the cross-camera path then finds no timestamp and starts
        // nothing.
        setLive(false)
        if(crossCameraEnabled) {
            val index = middleItemIndex()
            val ts = currentTimestamp()
            if(ts != null) {
                startCrossCamPlayback(false, index, ts, onScreenOnly)
            }
            return
        }

        val player = currentHistoryPlayer
        if (player == null) {
            CrashLogger.log("startHistoryPlayback called on null history player")
            return
        }
        val previous = previousHistoryPlayer
        if(previous != null && setDummy) setDummyData(previous)

        var currentTimestamp = currentTimestamp() ?: return
        // play at most one hour from the current position
        val historyEndTimestamp = min(currentTimestamp + 3600, endTimestamp)
        currentHistoryEndTimestamp = historyEndTimestamp

        centerLine.setActive(true)

        playbackStartTime = if (player.isPlaying()) {
            // Converts the player's milliseconds to seconds. -1 marks a player that was not
            // already playing.
            player.currentTimeInMillis / 1000
        } else
            -1

        cameraPlayerView.setPlayer(player)
        // The player takes milliseconds, so the second-based timestamps are multiplied by 1000.
        if(setCamera) player.setCamera(camera, currentTimestamp * 1000, historyEndTimestamp * 1000)
        // A released player cannot be played again, so the attempt is logged instead.
        if(!player.isReleased()) player.play() else CrashLogger.logException(IllegalStateException("CameraPlayer has been released - it cannot be played again!"))

        shouldHideTimeline = true
        showTimeline(false, false)

        startHistoryTimeKeeping()
        miniPlayerController?.setPlay(false, true)
    }

    fun isAnythingPlaying(): Boolean {
        // The history player is preferred over the archive player. Without either, this reports
        // false whatever the live player is doing.
        val player = historyPlayer ?: archivePlayer

        return player != null && (livePlayer?.isPlaying().isTrue || player.isPlaying().isTrue)
    }

    fun stopHistoryPlayback(pause: Boolean = false) {
        val player = currentHistoryPlayer
        if (player == null) {
            CrashLogger.log("stopHistoryPlayback called on null history player")
            return
        }
        // Clearing the end keeps updateIfReachedEnd from stopping playback again.
        currentHistoryEndTimestamp = -1
        loadingAnimationContainer?.isVisible = false
        centerLine.stopBlink()
        centerLine.setActive(false)
        if(!player.isReleased()) {
            // Pausing keeps the player's position, while stopping also changes the thumbnail
            // state.
            if (pause) player.pause() else {
                player.stop()
                cameraPlayerView.showThumbnail(false)
            }
        }
        stopHistoryTimeKeeping()
    }

    fun isHistoryPlaying() : Boolean = currentHistoryPlayer?.isPlaying().isTrue

    private fun startArchivePlayback(setCamera: Boolean = true, startTimestamp: Long = -1L) {
        val player = archivePlayer
        if (player == null) {
            CrashLogger.log("startArchivePlayback called on null history player")
            return
        }
        val archive = player.videoExport
        if (archive == null) {
            CrashLogger.log("startArchivePlayback - archive was null!")
            return
        }

        setLive(false)

        // The archive's end time comes from the export, not from the one-hour window used for
        // history.
        currentHistoryEndTimestamp = archive.endAfter

        centerLine.setActive(true)

        playbackStartTime = -1

        cameraPlayerView.setPlayer(player)
        if(setCamera) player.setArchive(camera, archive, startTimestamp = startTimestamp)
        if(!player.isReleased()) player.play() else CrashLogger.logException(IllegalStateException("ArchivePlayer has been released - it cannot be played again!"))

        shouldHideTimeline = true
        showTimeline(false, false)

        startArchiveTimeKeeping(setCamera)
    }

    fun stopArchivePlayback() {
        val player = archivePlayer
        if (player == null) {
            CrashLogger.log("stopArchivePlayback called on null history player")
            return
        }
        currentHistoryEndTimestamp = -1
        loadingAnimationContainer?.isVisible = false
        centerLine.stopBlink()
        centerLine.setActive(false)
        if(!player.isReleased()) {
            player.stop()
            cameraPlayerView.showThumbnail(false)
        }
        stopArchiveTimeKeeping()
    }

    fun pauseArchivePlayback() {
        val player = archivePlayer ?: return
        if(!player.isReleased()) {
            player.pause()
            cameraPlayerView.showThumbnail(false)
        }
        stopArchiveTimeKeeping()
    }

    fun resumeArchivePlayback(timestamp: Long?) {
        val player = archivePlayer ?: return
        shouldHideTimeline = true
        // A stopped player is set up again from scratch, with -1 when no timestamp is given.
        // Otherwise it seeks in milliseconds and resumes.
        if(player.isStopped()) startArchivePlayback(true, timestamp?: -1)
        else {
            timestamp?.let {
                player.seekToTime(it * 1000)
                // Kept in seconds, matching currentHistoryEndTimestamp.
                playbackStartTime = it
            }
            player.play()
            startArchiveTimeKeeping()
        }
    }

    fun isArchivePlaying() : Boolean = archivePlayer?.isPlaying().isTrue

    private fun shouldHideArchiveThumbnail(): Boolean =
        archivePlayer != null && !archivePlayer.isReleased() && recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING

    fun startLivePlayback() {
        if (disableLivePlayback) {
            return
        }

        setLive(true)

        // Already live, so only the timeline flag needs updating.
        if (isLivePlaying()) {
            shouldHideTimeline = true
            return
        }

        // History and archive time keeping stop before live starts so only one clock updates the
        // timeline.
        stopHistoryTimeKeeping()
        stopArchiveTimeKeeping()
        val player = livePlayer ?: return
        if(player.isReleased()){
            Log.w("TimelinePlayer", "startLivePlayback - player was released")
            return
        }
        liveButton?.isSelected = true

        cameraPlayerView.setPlayer(player)
        cameraPlayerView.refreshThumbnail(true)
        player.play()

        shouldHideTimeline = true
        startLiveTimeKeeping()
    }

    companion object {
        /**
         * Measured in timeline items, not seconds.
         */
        private const val PREFETCH_MOVE_THRESHOLD: Int = 25
    }

    interface TimelineCallback {
        fun didScroll(timestamp: Long)
        fun didStop(timestamp: Long)
        fun timeUpdated(timestamp: Long)
    }

}
