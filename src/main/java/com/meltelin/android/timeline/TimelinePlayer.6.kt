package com.meltelin.android.timeline

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.GlideRequests
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.models.cameras.AvailableVideo
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.CrashLogger
import org.threeten.bp.ZoneId
import kotlin.math.min

class TimelinePlayer(
    private val configuration: TimelinePlayerConfiguration
) : TimestampCallback, TimelinePlayerControlCallback {

    private lateinit var dummySurface: DummySurface

    private var cleanedUp: Boolean = false

    private var initialTimestamp: Long = 0
    private var statusObserver: StatusObserver<CameraStatus>? = null
    private var startTimestamp: Long = 0
    private var endTimestamp: Long = 0
    private var endTimeLambda: ((Long) -> Long)? = null
    private var startTimeLambda: ((Long) -> Long)? = null
    private var livePlayer: LiveCameraPlayer? = null
    private var archivePlayer: ArchiveCameraPlayer? = null
    private var historyPlayer: TimelineHistoryCameraPlayer? = null
    private var secondHistoryPlayer: TimelineHistoryCameraPlayer? = null
    private var timelineCrossCameraController: TimelineCrossCameraController? = null
    private var contentOffset = 0
    private lateinit var thumbnailPrefetcher: TimelineThumbnailPrefetcher
    private lateinit var playbackStateListener: CameraPlayer.PlaybackStateListener
    private lateinit var localPlaybackListener: CameraPlayer.LocalPlaybackListener
    private lateinit var timelineAdapter: TimelineAdapter
    private lateinit var timelineDayAdapter: TimelineAdapter
    private lateinit var crossCamAdapter: TimelineAdapter
    private val itemList: MutableList<BaseTimelineItem> = mutableListOf()
    private val dayItemList: MutableList<BaseTimelineItem> = mutableListOf()
    private lateinit var scrollListener: TimelineScrollListener
    private lateinit var mainHandler: Handler
    private lateinit var rangeUpdater: Runnable
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var glide: GlideRequests
    private lateinit var timeTextView: TextView
    private var dateTextView: TextView? = null
    private var wasNeverOnline: Boolean = false

    private fun onAvailableVideoSuccess(
        availableVideo: AvailableVideo,
        startLivePlayback: Boolean,
        startHistoryPlayback: Boolean
    ) {
        // A fetch can complete after cleanup(); returning here keeps it from posting range updates
        // or scrolling views that cleanup() has detached.
        if (cleanedUp) {
            Log.w("TimelinePlayer", "Fragment is no longer added after onAvailableVideoSuccess")
            return
        }
        val historyCameraStartTimestamp =
            availableVideo.lowQualityRange.oldestTimeSeconds
        val now = System.currentTimeMillis() / 1000L
        // An oldest time of -1 means the camera has no history. Nothing is set up in that case: no
        // range, no adapter fill and no rangeUpdater.
        if (historyCameraStartTimestamp == -1L) {
            Log.w(
                "TimelinePlayer",
                "onAvailableVideoSuccess - camera has no history! $availableVideo"
            )
            return
        }

        // The timeline begins on the hour in the camera's zone, so items align to whole hours.
        // startTimeLambda may then move that start.
        var startTime = DateTimeHelper.getStartOfHour(historyCameraStartTimestamp, camera.zoneId)
        if (startTimeLambda != null) startTime = startTimeLambda!!.invoke(startTime)

        setStartTimestamp(startTime)
        var endTime = now
        if (endTimeLambda != null) endTime = endTimeLambda!!.invoke(endTime)

        setEndTimestamp(endTime)
        fillAdapter(
            timelineAdapter,
            camera.id, startTimestamp,
            endTimestamp,
            timeZone
        )
        // The first range refresh runs 30 seconds from now. cleanup() cancels it through
        // removeCallbacksAndMessages(null).
        mainHandler.postDelayed(rangeUpdater, 30_000L)
        // Scrolling to a timestamp needs the list's measured size. If layout hasn't happened yet,
        // the same steps wait for the next layout pass. The listener removes itself so they run
        // only once.
        if (!ViewCompat.isLaidOut(visibleRecyclerView) || visibleRecyclerView.isLayoutRequested) {
            visibleRecyclerView.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    initialScroll(initialTimestamp, visibleRecyclerView)
                    enableThumbnailPrefetch(true)
                    prefetch()
                    // Live takes precedence when both start flags are set.
                    if (startLivePlayback) {
                        goToLive()
                    } else if (startHistoryPlayback) {
                        goToHistory(initialTimestamp)
                    }
                }
            })
        } else {
            initialScroll(initialTimestamp, visibleRecyclerView)
            enableThumbnailPrefetch(true)
            prefetch()
            if (startLivePlayback) {
                goToLive()
            } else if (startHistoryPlayback) {
                goToHistory(initialTimestamp)
            }
        }
    }

    private val thumbnailType: TimelineThumbnailPrefetcher.ThumbnailType
        get() = if (archivePlayer != null) {
            TimelineThumbnailPrefetcher.ThumbnailType.ARCHIVE
        } else {
            TimelineThumbnailPrefetcher.ThumbnailType.HISTORY
        }

    private fun onAvailableVideoFailure(
        throwable: Throwable,
        startLivePlayback: Boolean,
        startHistoryPlayback: Boolean,
        retry: Boolean
    ) {
        CrashLogger.log("onAvailableVideoFailure - retry: $retry - $throwable")
        Log.e(
            "TimelinePlayer",
            "onAvailableVideoFailure - retry: $retry",
            throwable
        )
        // The retry passes retry = false, so a failed fetch is retried at most once. No retry
        // happens after cleanup().
        if (!cleanedUp && retry) {
            fetchAvailableVideo(startLivePlayback, startHistoryPlayback, false)
        }
    }

    fun cleanup(
        releasePlayer: Boolean = true,
        clearImageOnClean: Boolean = configuration.clearImageOnClean
    ) {
        // Set first so that async callbacks arriving during or after teardown bail out.
        cleanedUp = true
        if (timelineCrossCameraController != null) {
            // The mode listener is detached before onDestroyed() so the controller cannot call
            // back into this player while it shuts down.
            timelineCrossCameraController?.crossCameraModeListener = null
            timelineCrossCameraController?.onDestroyed()
        }
        // Listeners are removed even when releasePlayer is false, so players kept alive no longer
        // report to this instance.
        historyPlayer?.removePlaybackStateListener(playbackStateListener)
        secondHistoryPlayer?.removePlaybackStateListener(playbackStateListener)
        livePlayer?.removePlaybackStateListener(playbackStateListener)
        archivePlayer?.removePlaybackStateListener(playbackStateListener)
        livePlayer?.removeLocalPlaybackListener(localPlaybackListener)
        if (releasePlayer) {
            enableAudio(false)
            if (historyPlayer != null) {
                historyPlayer!!.release()
            }
            if (secondHistoryPlayer != null) {
                secondHistoryPlayer!!.release()
            }
            // dummySurface is lateinit. This throws if it was never assigned.
            dummySurface.release()
            livePlayer?.release()
            archivePlayer?.release()
        }
        cameraPlayerView.showThumbnail(false)
        cameraPlayerView.player = null
        if (clearImageOnClean) {
            glide.clear(thumbnailImageView)
            thumbnailImageView.setImageDrawable(null)
        }
        // A null token removes every pending callback and message on this handler, rangeUpdater
        // included.
        mainHandler.removeCallbacksAndMessages(null)
        recyclerView.removeOnScrollListener(scrollListener)
        // scrollToPosition goes through the layout manager, so it must run before the layout
        // manager is set to null.
        recyclerView.scrollToPosition(0)
        recyclerView.layoutManager = null
        recyclerView.adapter = null
        dayRecyclerView.removeOnScrollListener(scrollListener)
        dayRecyclerView.scrollToPosition(0)
        dayRecyclerView.layoutManager = null
        dayRecyclerView.adapter = null
        crossCamRecyclerView?.apply {
            removeOnScrollListener(scrollListener)
            scrollToPosition(0)
            layoutManager = null
            adapter = null
        }

        timeTextView.text = null
        dateTextView?.text = null
        setTimelineTouchListener(false)
        stopDelayHideTimeline()
        clearItemList()
        enableThumbnailPrefetch(false)
        stopStatusObserver()
        removeTimelineObserver()
    }

    private fun clearItemList() {
        itemList.clear()
        timelineAdapter.clearItems()
        dayItemList.clear()
        timelineDayAdapter.clearItems()
        crossCamAdapter.clearItems()
    }

    private fun removeOnScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener)
        dayRecyclerView.removeOnScrollListener(scrollListener)
        crossCamRecyclerView?.apply {
            removeOnScrollListener(scrollListener)
        }
    }

    private fun resetScrollPosition() {
        recyclerView.scrollToPosition(0)
        dayRecyclerView.scrollToPosition(0)
        crossCamRecyclerView?.scrollToPosition(0)
    }

    private fun cleanUpForLiveOnlyMode() {
        // After a full cleanup() the players are already released and the lists detached, so there
        // is nothing left to undo.
        if (cleanedUp) return
        hideTimeline(false)
        historyPlayer?.removePlaybackStateListener(playbackStateListener)
        historyPlayer?.release()
        secondHistoryPlayer?.removePlaybackStateListener(playbackStateListener)
        secondHistoryPlayer?.release()
        archivePlayer?.removePlaybackStateListener(playbackStateListener)
        archivePlayer?.release()
        removeOnScrollListener()
        clearItemList()
        enableThumbnailPrefetch(false)
    }

    fun prefetch() {
        // In cross-camera mode, prefetch is keyed by the middle item's position in the
        // cross-camera data, not by a timestamp. If that data is absent, nothing is fetched.
        if (crossCameraEnabled) {
            prefetchCrossCam(
                thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD
            )
            return
        }
        // Without a current timestamp, no thumbnails are prefetched. Direction falls back to
        // FORWARD when none is cached.
        currentTimestamp()?.also { timestamp ->
            thumbnailPrefetcher.prefetch(
                timestamp,
                thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD,
                thumbnailType,
                timelineController.getThumbnailPrefetchGranularity()
            )
        }
    }

    private fun prefetchCrossCam(
        direction: TimelineThumbnailPrefetcher.Direction, position: Int = middleItemIndex()
    ) {
        timelineCrossCameraController?.crossCameraPlayerViewModel?.currentData?.also { list ->
            thumbnailPrefetcher.prefetchCrossCam(position, direction, thumbnailType, list)
        }
    }

    fun enableThumbnailPrefetch(enable: Boolean) {
        CrashLogger.log("TimelinePlayer - enableThumbnailPrefetch=$enable")
        if (!enable) {
            thumbnailPrefetcher.stop()
        } else {
            thumbnailPrefetcher.start()
        }
    }

    private fun startStatusObserver() {
        if (!configuration.showCameraStatus) return
        // Any earlier observer is removed first, so at most one is registered.
        stopStatusObserver()
        statusObserver = CameraStatusAggregator.observe(camera.id, lifecycleOwner) {
            val camera = it
            val playable = camera.state.isPlayable
            // Only a change in playability acts. Repeated statuses with the same state are
            // ignored.
            val changed = currentlyPlayable != playable
            CrashLogger.log("TimelinePlayer - CameraStatusAggregator.observe - $playable - changed: $changed")
            if (changed) {
                // A lastOnlineSecs of 0 is treated as the camera never having been online.
                wasNeverOnline = camera.lastOnlineSecs == 0L
                currentlyPlayable = playable
                if (playable) {
                    fetchAvailableVideo(true, false)
                } else {
                    stopHistoryPlayback()
                    stopLivePlayback()
                    cleanupTimeline()
                }
            }
        }
    }

    private fun stopStatusObserver() {
        statusObserver?.let {
            CameraStatusAggregator.removeObserver(it)
            statusObserver = null
        }
    }

    private fun cleanupTimeline() {
        hideTimeline(false)
        removeOnScrollListener()
        resetScrollPosition()
        clearItemList()
        enableThumbnailPrefetch(false)
        // The offset is reset along with the cleared items, so a refill starts from the beginning.
        contentOffset = 0
    }

    fun getStartTime(): Long {
        // The computed default is used only when no timestamp is currently shown.
        return currentTimestamp() ?: getStartTime(timeZone, startTimestamp, endTimestamp)
    }

    // 7 AM on the day of the start, unless that lies before the start; capped at the end.
    private fun getStartTime(
        timezone: ZoneId,
        start: Long,
        end: Long
    ): Long {
        val sevenAm = DateTimeHelper.getZonedDateTimeWithSeconds(start, timezone)
            .withHour(7)
            .withMinute(0)
            .withSecond(0)
        // Example: start 09:30, so 07:00 is earlier and 09:30 is returned. Start 02:00 with end
        // 05:00: 07:00 is capped to 05:00.
        val sevenEpoch = sevenAm.toEpochSecond()
        return if (sevenEpoch < start) start else min(sevenEpoch, end)
    }
}
