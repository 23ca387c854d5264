package com.meltelin.android.timeline

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.GlideApp
import com.meltelin.android.GlideRequests
import com.meltelin.android.R
import com.meltelin.android.archive.data.ArchiveCreateModel
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.util.VLinearLayoutManager
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.util.ZoomLayoutController
import com.meltelin.cameras.util.getAspectRatio
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_ui.view.gesture.GestureDirectionListener
import com.meltelin.core_ui.view.gesture.GestureDirectionListener.Direction
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.format.DateTimeFormatter

class TimelinePlayer(
    private val context: Context,
    private val timelineViews: TimelineViews,
    private val cameraInfo: CameraInfo,
    val configuration: TimelinePlayerConfiguration,
    private val timelineZoomCallback: TimelineZoomCallback?,
    private val timelineFocusCallback: TimelineFocusCallback?,
    private val thumbnailPrefetcher: TimelineThumbnailPrefetcher,
    private val thumbnailCache: ThumbnailTimestampCache,
    private val objectSearchViewModel: ObjectSearchViewModel,
    private val initialTimestamp: Long,
    private val historyPlayer: TimelineHistoryCameraPlayer?,
    val livePlayer: LiveCameraPlayer?,
    val archivePlayer: ArchiveCameraPlayer?,
    private val id: Int,
    onInitialized: (() -> Unit)?,
    private val onScreenSingleTap: ((TimelinePlayer) -> Unit)?,
    private val adjustAspectRatio: Boolean,
    private val secondHistoryPlayer: TimelineHistoryCameraPlayer?
) : TimestampCallback, TimelinePlayerControlCallback {

    companion object {
        /**
         * In milliseconds: the tick period of the time updaters.
         */
        private const val REPEAT_INTERVAL: Long = 1000
        /**
         * In milliseconds: 30 s between range refreshes.
         */
        private const val RANGE_UPDATE_INTERVAL: Long = 30_000
        /**
         * In seconds, compared against second-based playback times.
         */
        private const val TIME_DIFF_TO_HIDE_TIMELINE = 2
    }

    interface TimelineZoomCallback {
        fun endZoomMotion()

        fun startZoomMotion()
    }

    interface TimelineFocusCallback {
        fun onPlayerFocused(player: TimelinePlayer)
    }

    private val dummySurface = DummySurface.newInstanceV17(context, false)
    private var swapTime = -1L
    private var previousScrollTimestamp = -1L

    /**
     * In seconds: 10 * 60 = 600.
     */
    private val nearestThumbnailThresholdSeconds: Long = 10 * 60

    private var lastInteractionTimeMs = 0L
    private val eventBus = EventBus.getDefault()

    //////////////////// CROSS CAMERA ////////////////////
    val timelineCrossCameraController: TimelineCrossCameraController? =
        if (configuration.hasCrossCameraMode) TimelineCrossCameraController(
            configuration.lastSelectedCrossCamIndex
        ).also {
            it.setControllerTag(configuration.controllerTag)
        } else null


    private val crossCamDataListener = if (configuration.hasCrossCameraMode) object : CrossCameraPlayerViewModel.DataChangedListener {
        override fun onDataChanged(numSelected: Int) {
            Log.d("CrossCamTL", "cross cam onDataChanged: $numSelected")
            // Data changes are ignored unless cross-camera mode is on. A negative count is also
            // ignored, and a count of zero resets the index before the timeline is re-enabled.
            if (!crossCameraEnabled) return
            if (numSelected >= 0) {
                if (numSelected == 0) {
                    timelineCrossCameraController?.resetIndex()
                }
                enableCrossCameraTimeline(isEnabled = true, "onDataChanged")
            }
        }
    } else null

    private val customTarget = VCustomTarget(timelineViews.cameraPlayerView.getPreviewView())

    private val playbackStateListener = object : CameraPlayer.PlaybackStateListener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Playback State will be one of:
            // state_ready = 3
            // state_ended = 4
            // state_buffering= 2
            when (playbackState) {
                Player.STATE_READY -> {
                    loadingAnimationContainer?.isVisible = false
                    centerLine.stopBlink()
                    updateIfReachedEnd()
                    // Falls back to the archive player when no history player is current.
                    val player = currentHistoryPlayer ?: archivePlayer
                    if (player != null) {
                        checkAudioState()
                        startDelayHideTimeline(true)
                        // Stored in seconds, the same unit the updaters divide history time into
                        // before comparing.
                        playbackStartTime = player.currentTimeInMillis / 1000L
                        if (shouldHideArchiveThumbnail()) {
                            cameraPlayerView.hideThumbnail()
                        }
                    } else {
                        CrashLogger.logException(IllegalArgumentException("listener - history and archive players were null!"))
                    }
                }
                // Ending stops both history and archive playback and cancels the pending delayed
                // hide.
                Player.STATE_ENDED -> {
                    stopHistoryPlayback()
                    stopArchivePlayback()
                    stopDelayHideTimeline()
                }
                // Resetting the start time while buffering restarts the auto-hide countdown. The
                // updaters only count from the next STATE_READY.
                Player.STATE_BUFFERING -> {
                    loadingAnimationContainer?.isVisible = true
                    playbackStartTime = -1L
                    centerLine.blink(500L)
                }
            }
        }
    }
    private val localPlaybackListener = object : CameraPlayer.LocalPlaybackListener {
        override fun isLocal(isLocal: Boolean) {
            Log.d("TimelinePlayer", camera.name + " - isLocal: " + isLocal)
            setLocalPlayback(isLocal)
        }
    }

    private var cleanedUp = false
    var isFullscreen = false
    var isLive = false
    private var isZoomedIn = false
    var killTimerWhenNotPlaying = true
    var playbackStartTime = -1L
    var livePlaybackStartTime = -1L
    var startTimestamp = cameraInfo.startTimestamp
    var endTimestamp = cameraInfo.endTimestamp
    /**
     * Dynamic history starts with scrolling disabled, so screen touches are not forwarded to the
     * timeline.
     */
    private var scrollingEnabled = !cameraInfo.dynamicHistory

    private val zoomLayoutController = ZoomLayoutController(minZoomLevel = 2)
    private val linearLayoutManager = VLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val dayLinearLayoutManager = VLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private val crossCamLinearLayoutManager = VLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * The archive player gets FINE scrubbing and all other players get GRANULAR.
     */
    private val timelineAdapter = TimelineAdapter(
        mode = if (archivePlayer != null) TimelineAdapter.ScrubMode.FINE
        else TimelineAdapter.ScrubMode.GRANULAR

    )
    /**
     * Only the day adapter reports timestamps back to this player.
     */
    private val timelineDayAdapter = TimelineAdapter(
        mode = TimelineAdapter.ScrubMode.DAY,
        timestampCallback = this
    )
    private val crossCamAdapter = TimelineAdapter(
        mode = TimelineCrossCameraController.scrubMode
    )
    private val itemList: MutableList<BaseTimelineItem> = mutableListOf()
    private val dayItemList: MutableList<BaseTimelineItem> = mutableListOf()
    private var scrollListener = TimelineScrollListener(timeZone)
    private var currentOrientation = configuration.orientation
    private val liveOnlyMode = configuration.liveOnlyMode
    /**
     * Captures startTimestamp and endTimestamp at first access. Later range refreshes do not
     * update it.
     */
    private val archiveViewModel by lazy {
        ArchiveCreateModel().apply {
            setVideoStartTime(startTimestamp)
            setVideoEndTime(endTimestamp)
        }
    }
    private val vibratorService by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    private val blockMs = 200L

    //region gesture detectors
    private val tallTimelineDelta = context.resources.getDimension(R.dimen.feed_control_timeline_delta).toInt()
    private val playerGestureDetector =
        GestureDetector(context, object : GestureDirectionListener() {
            override fun onScrolled(direction: Direction): Boolean {
                return when (direction) {
                    Direction.UP,
                    Direction.DOWN -> true
                    else -> false
                }
            }

            override fun onSwipe(direction: Direction): Boolean {
                val inLiveMode = timelineController.isShown
                val inDayMode = timelineController.isDayPicker
                val now = System.currentTimeMillis()
                val doubleClickTime = lastInteractionTimeMs + blockMs
                return when {
                    // Swipes within blockMs (200 ms) of the last handled UP or DOWN swipe return
                    // false. Only UP and DOWN update lastInteractionTimeMs, so other directions
                    // never start the block.
                    doubleClickTime >= now -> {
                        false
                    }
                    else -> when (direction) {
                        Direction.UP -> {
                            lastInteractionTimeMs = now
                            stopScrolling()
                            if (crossCameraEnabled) {
                                if (!inLiveMode) {
                                    showTimeline()
                                }
                                true
                            } else if (inLiveMode) {
                                // In shown mode, UP opens the day picker only if it is not open
                                // already. DOWN then closes it before a second DOWN hides the
                                // timeline.
                                if (!inDayMode) toggleDayPicker(TimelineMode.DAY_PICKER)
                                true
                            } else {
                                toggleDayPicker(TimelineMode.DEFAULT)
                                true
                            }
                        }
                        Direction.DOWN -> {
                            lastInteractionTimeMs = now
                            stopScrolling()
                            if (crossCameraEnabled) {
                                if (inLiveMode) {
                                    hideTimeline()
                                }
                                true
                            } else if (inLiveMode) {
                                if (inDayMode) {
                                    toggleDayPicker(TimelineMode.DEFAULT)
                                } else {
                                    hideTimeline(dockToTop = inDayMode, dockMiniPlayer = inMiniPlayerControl)
                                }
                                miniPlayerController?.hide(animate = false, hideCompletely = !inDayMode)
                                true
                            } else {
                                toggleDayPicker(TimelineMode.DEFAULT)
                                miniPlayerController?.hide(animate = false)
                                true
                            }
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        })

    private val timelineGestureDetector = GestureDetector(context, object : GestureDirectionListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap during a fling or drag only stops the scroll and does not change mode.
            if (visibleRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                stopScrolling()
                return true
            }

            val inLiveMode = timelineController.isShown
            val inDayMode = timelineController.isDayPicker
            return if (inLiveMode) {
                // With the day picker disabled, a tap in shown mode is consumed but changes
                // nothing.
                if (disableDayPicker) return true
                when {
                    inDayMode -> {
                        toggleDayPicker(TimelineMode.DEFAULT)
                    }
                    else -> {
                        toggleDayPicker(TimelineMode.DAY_PICKER)
                    }
                }
                true
            } else {
                if (crossCameraEnabled) {
                    showTimeline()
                } else {
                    toggleDayPicker(TimelineMode.DEFAULT)
                }
                true
            }
        }

        // Double taps are consumed so they are not handled as two separate single taps.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean = true
    })
    //endregion

    //region core timeline and runnables
    private var currentHistoryEndTimestamp = -1L

    private val timelineController: TimelineController by lazy {
        TimelineController(
            context = context,
            midModeModel = TimelineModel(recyclerView, timelineAdapter, itemList),
            dayModeModel = TimelineModel(dayRecyclerView, timelineDayAdapter, dayItemList)
        )
    }
    private var delayTimelineHide = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Clearing the flag re-enables auto-hide in the time updaters.
     */
    private val hideTimelineUpdater = Runnable {
        if (cleanedUp) return@Runnable
        delayTimelineHide = false
    }
    private val historyTimeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            // Outside cross-camera mode, the loop stops rescheduling once history is paused and
            // killTimerWhenNotPlaying is set. In cross-camera mode it keeps ticking so player
            // swaps still happen.
            if (!crossCameraEnabled && killTimerWhenNotPlaying && !isHistoryPlaying) return
            val currentHistoryPlayer = currentHistoryPlayer
            if (currentHistoryPlayer != null) {
                val historyTime = currentHistoryPlayer.currentHistoryTimeInMillis / 1000
                // Only times inside the inclusive range [startTimestamp, endTimestamp] move the
                // timeline. In cross-camera mode any positive time is accepted instead.
                if (startTimestamp <= historyTime && endTimestamp >= historyTime || (crossCameraEnabled && historyTime > 0)) {
                    if (!currentHistoryPlayer.isBuffering) {
                        // Auto-hide fires once playback has run more than
                        // TIME_DIFF_TO_HIDE_TIMELINE seconds past playbackStartTime. For example,
                        // with a start of 1000 the timeline hides at 1003, not at 1002. Both the
                        // flag and the start time are reset so it fires only once per playback
                        // start.
                        if (!delayTimelineHide && shouldHideTimeline && playbackStartTime != -1L &&
                            historyTime - playbackStartTime > TIME_DIFF_TO_HIDE_TIMELINE
                        ) {
                            // While the user is scrolling, the hide is skipped. The condition is
                            // checked again on the next tick.
                            if (!scrollListener.isScrolling) {
                                setShouldHideTimeline(false)
                                playbackStartTime = -1L
                                hideTimeline(true)
                            }
                        }
                    }

                    scrollTo(visibleRecyclerView, timeZone, historyTime)
                }
                // In cross-camera mode the active history player is swapped once playback reaches
                // swapTime.
                if (crossCameraEnabled && historyTime >= swapTime) {
                    swapHistoryPlayer()
                }
                // Reschedules every REPEAT_INTERVAL ms. When the player is null, the loop logs and
                // ends because nothing reposts it.
                mainHandler.postDelayed(this, REPEAT_INTERVAL)
            } else {
                CrashLogger.log("TimelinePlayer - history was null in updater")
            }
        }
    }

    private val archiveTimeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            if (killTimerWhenNotPlaying && !isArchivePlaying) return
            val archivePlayer = archivePlayer
            if (archivePlayer != null) {
                // Unlike the history loop, this one always scrolls recyclerView and has no
                // cross-camera exception to the range check.
                val historyTime = archivePlayer.currentHistoryTimeInMillis / 1000
                if (startTimestamp <= historyTime && endTimestamp >= historyTime) {
                    if (!archivePlayer.isBuffering) {
                        if (!delayTimelineHide && shouldHideTimeline && playbackStartTime != -1L &&
                            historyTime - playbackStartTime > TIME_DIFF_TO_HIDE_TIMELINE
                        ) {
                            if (!scrollListener.isScrolling) {
                                setShouldHideTimeline(false)
                                playbackStartTime = -1L
                                hideTimeline(true)
                            }
                        }
                    }
                    scrollTo(
                        recyclerView,
                        timeZone,
                        historyTime
                    )
                }
                mainHandler.postDelayed(this, REPEAT_INTERVAL)
            } else {
                CrashLogger.log("TimelinePlayer - archive was null in updater")
            }
        }
    }

    private val liveTimeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            if (livePlayer != null) {
                // A live time of 0 counts as not started yet, so nothing is updated but the loop
                // still reposts itself.
                val liveTime = livePlayer.currentTimeInMillis / 1000
                if (liveTime != 0L) {
                    if (shouldHideTimeline) {
                        // The live start time is captured on the first tick that wants a hide, not
                        // by the playback listener. The hide then follows the same
                        // more-than-2-seconds rule as history.
                        if (livePlaybackStartTime == -1L) {
                            livePlaybackStartTime = liveTime
                        } else if (!livePlayer.isBuffering && liveTime - livePlaybackStartTime > TIME_DIFF_TO_HIDE_TIMELINE &&
                            !delayTimelineHide && !scrollListener.isScrolling
                        ) {
                            setShouldHideTimeline(false)
                            livePlaybackStartTime = -1L
                            hideTimeline(true)
                        }
                    }
                    timelineController.setTimeSec(liveTime)
                }
                mainHandler.postDelayed(this, REPEAT_INTERVAL)
            }
        }
    }

    private val rangeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            // Extends the range to now, in seconds, before refilling. Refreshes repeat every 30 s
            // only while fillAdapter reports fetched data, and one false result ends the loop.
            endTimestamp = System.currentTimeMillis() / 1000
            val dataFetched = fillAdapter(timelineAdapter, camera.id, startTimestamp, endTimestamp, timeZone)
            if (isLive && dataFetched) {
                scrollToLive()
            }
            if (dataFetched) {
                mainHandler.postDelayed(this, RANGE_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * Live-only mode always disables the day picker, whatever the configuration says.
     */
    var disableDayPicker = configuration.disableDayPicker || configuration.liveOnlyMode
    private val dayPickerLock = Any()
    //endregion

    //region UI
    // Views
    private var contentOffset = 0
    private val fullDateFormatter =
        DateTimeFormatter.ofPattern(this.context.getString(R.string.timeline_full_date_pattern))
    private val fullTimeFormatter =
        DateTimeFormatter.ofPattern(this.context.getString(R.string.timeline_full_time_pattern))
    private val standaloneDateFormatter =
        DateTimeFormatter.ofPattern(this.context.getString(R.string.timeline_standalone_date_pattern))
    private val standaloneTimeFormatter =
        DateTimeFormatter.ofPattern(this.context.getString(R.string.timeline_standalone_time_pattern))
    private val timeTextHolder = timelineViews.container.findViewById(R.id.timestamp_holder) as FrameLayout
    private val timeTextView = timelineViews.container.findViewById(R.id.timestamp) as TextView
    private var dateTextView: TextView? = timelineViews.container.findViewById(R.id.date_text)
    private var timeViewContainer = timelineViews.container.findViewById(R.id.time_view_container) as CardView
    private var loadingAnimationContainer: CardView? = timelineViews.container.findViewById(R.id.loading_animation_container)
    private var liveButton: Button? = timelineViews.liveButton
    private var audioButton: Button? = timelineViews.container.findViewById(R.id.audio_button)
    private var audioIconLeft: ImageView? = timelineViews.container.findViewById(R.id.audio_icon_left)
    private var audioIconRight: ImageView? = timelineViews.container.findViewById(R.id.audio_icon_right)
    private var muteIcon: ImageView? = timelineViews.container.findViewById(R.id.mute_line)
    private var audioContainer: ViewGroup? = timelineViews.container.findViewById(R.id.audio_button_container)
    private val centerLineHeight = context.resources.getDimension(R.dimen.timeline_center_line_height)

    private var timelineTouchInterceptor: View? = timelineViews.timelineTouchInterceptor
    private var playableGroup: Group? = timelineViews.container.findViewById(R.id.playable_group)
    private var offlineViewGroup: Group? = timelineViews.container.findViewById(R.id.offline_view_group)
    private var lookingForCameraGroup: Group? = timelineViews.container.findViewById(R.id.new_offline_camera_group)
    private var crossCameraOfflineGroup: Group? = timelineViews.container.findViewById(R.id.cross_cam_offline_view_group)

    var miniPlayerController: MiniPlayerController? = null

    // Lifecycle
    private var wasNeverOnline = false
    private val lifecycleOwner: LifecycleOwner = ViewLifecycleOwner(timelineViews.container)
    private val glide: GlideRequests = GlideApp.with(this.context)
    // endregion

    init {
        timelineCrossCameraController?.setDataChangedListener(crossCamDataListener)
        timelineCrossCameraController?.onCreated()
        timelineCrossCameraController?.setCrossCameraModeListener { enabled -> this.onCrossCamEnabled(enabled) }
        timelineCrossCameraController?.setControllerTag(configuration.controllerTag)

        timelineController.visibility = if (configuration.startHidden) TimelineVisibility.HIDDEN else TimelineVisibility.SHOWN
        timelineController.setMode(configuration.timelineMode)
        val inDayMode = timelineController.isDayPicker

        // Only the timeline for the current mode scrolls. The cross-camera timeline is never
        // scrolled by the user.
        dayLinearLayoutManager.setScrollEnabled(inDayMode)
        linearLayoutManager.setScrollEnabled(!inDayMode)
        crossCamLinearLayoutManager.setScrollEnabled(false)
        contentOffset = 0

        with(recyclerView) {
            timelineViews.viewPool?.let { setRecycledViewPool(it) }
            layoutManager = linearLayoutManager
            adapter = timelineAdapter
            setItemViewCacheSize(10)
        }
        with(dayRecyclerView) {
            timelineViews.viewPool?.let { setRecycledViewPool(it) }
            layoutManager = dayLinearLayoutManager
            adapter = timelineDayAdapter
            setItemViewCacheSize(10)
        }
        crossCamRecyclerView?.apply {
            timelineViews.viewPool?.let { setRecycledViewPool(it) }
            layoutManager = crossCamLinearLayoutManager
            adapter = crossCamAdapter
            setItemViewCacheSize(10)
        }


        // This only logs and does not throw, so construction continues even with no player.
        if (currentHistoryPlayer == null && livePlayer == null && archivePlayer == null) {
            CrashLogger.logException(IllegalStateException("All players are null!"))
        }

        if (historyPlayer != null) {
            historyPlayer.setOnRestartPlayback { e -> this.restartHistoryPlayback(e) }
        }

        if (secondHistoryPlayer != null) {
            secondHistoryPlayer.setOnRestartPlayback { e -> this.restartHistoryPlayback2(e) }
        }

        with(cameraPlayerView) {
            setManuallyUpdateThumbnail(true)
            // The thumbnail is hidden manually only for archive playback, in STATE_READY.
            setManuallyHideThumbnail(archivePlayer != null)
            setChangeTextureViewVisibility(true)
            setShowOfflineColorFilter(false)
            setCrossFadeThumbnail(false)
            setUpdateAspectRatioOnCameraChange(false)
            setUpdateAspectRatioOnVideoChange(true)
            setStopOnPlayerDisconnect(false)
            setShowTint(false)
        }

        liveButton?.setOnClickListener {
            if (!isLivePlaying) goToLive(true)
        }

        audioButton?.setOnClickListener {
            enableAudio(!isVolumeEnabled())
        }

        adjustFrameRatio(camera, timelineViews.container)

        historyPlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        secondHistoryPlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        livePlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        archivePlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        livePlayer?.apply { addLocalPlaybackListener(localPlaybackListener) }

        with(zoomLayoutController) {
            setZoomLayout(cameraPlayerView.getZoomLayout(), true)
            setOnZoomChangedListener(false) {
                isZoomedIn = canZoomOut()
            }
            // Touches reach the timeline only when some timeline layout manager allows scrolling
            // and scrollingEnabled is set.
            setOnMotionEventListener { ev ->
                if (!(linearLayoutManager.isScrollEnabled || dayLinearLayoutManager.isScrollEnabled || crossCamLinearLayoutManager.isScrollEnabled)
                    || !scrollingEnabled
                ) {
                    return@setOnMotionEventListener
                }

                // Only single-finger gestures while not zoomed in are forwarded, so pinch and pan
                // on zoomed video stay with the zoom layout.
                if (!isZoomedIn && ev.pointerCount == 1) {
                    visibleRecyclerView.dispatchTouchEvent(ev)
                }
                // The zoom callback ends on UP or CANCEL and starts on other actions only while
                // zoomed in.
                when (ev.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        timelineZoomCallback?.endZoomMotion()
                    }
                    else -> if (isZoomedIn) {
                        timelineZoomCallback?.startZoomMotion()
                    }
                }
            }
            setOnSingleTouchListener {
                // A screen tap does nothing while scrolling, in cross-camera mode, or for a camera
                // that is offline or has never been online.
                if (!scrollListener.isScrolling && !ignoreSingleTap && !crossCameraEnabled && !wasNeverOnline && isOnline(camera)) {
                    if (isFullscreen) {
                        onScreenSingleTap?.invoke(this@TimelinePlayer)
                    } else {
                        val showMiniPlayer = miniPlayerController?.toggle().isTrue()
                        showTimeline(!inDayPicker, dockMiniPlayer = !showMiniPlayer)
                    }
                }
            }
        }

        // Half the screen size - so if the screen is 1920px wide, we will add padding in both left
        // and right RVs as 960px so that as we scroll the last item to the center.
        val halfScreen = configuration.screenWidth / 2
        recyclerView.setPadding(halfScreen, 0, halfScreen, 0)
        dayRecyclerView.setPadding(halfScreen, 0, halfScreen, 0)

        crossCamRecyclerView?.setPadding(halfScreen, 0, halfScreen, 0)

        val playable = isPlayable(getStatus(camera).state)
        // A lastOnlineSecs of 0 marks the camera as never online, which blocks the single-tap
        // handling above.
        wasNeverOnline = getStatus(camera).lastOnlineSecs == 0L
        setCurrentlyPlayable(playable)
        startStatusObserver()

        // Three setups: dynamic history (fetched, or live-only), live-only with a static range,
        // and a static range filled at once. The range refresh is scheduled only when
        // dynamicHistoryStartWithTimestamps is set.
        when {
            cameraInfo.dynamicHistory -> {
                if (liveOnlyMode) {
                    enableLiveOnlyMode()
                } else {
                    fetchAvailableVideo(cameraInfo.startLive, cameraInfo.startHistory)
                }
            }
            liveOnlyMode -> {
                cleanUpForLiveOnlyMode()
                cameraPlayerView.setPlayer(livePlayer)
                cameraPlayerView.refreshThumbnail(true)
                startLiveTimeKeeping()
                goToLive(animate = false)
            }
            else -> {
                fillAdapter(timelineAdapter, camera.id, startTimestamp, endTimestamp, timeZone)
                if (cameraInfo.dynamicHistoryStartWithTimestamps) {
                    if (cameraInfo.isLive) {
                        cameraPlayerView.setPlayer(livePlayer)
                        cameraPlayerView.refreshThumbnail(true)
                        startLiveTimeKeeping()
                        goToLive(animate = false)
                    } else {
                        if (historyPlayer?.isPlaying == true) {
                            startHistoryPlayback(playIfPaused = !isHistoryPlaying)
                        }
                        scrollTo(recyclerView, timeZone, initialTimestamp, smooth = true)
                    }
                    mainHandler.postDelayed(rangeUpdater, RANGE_UPDATE_INTERVAL)
                }
                if (cameraInfo.startArchive) {
                    cameraPlayerView.setPlayer(archivePlayer)
                    cameraPlayerView.refreshThumbnail(true)
                    startArchivePlayback(playIfPaused = !isArchivePlaying)
                    isLive = false
                }
            }
        }

        // -1 means no initial timestamp was given, so one is derived from the range.
        var initTimestamp = initialTimestamp
        if (initTimestamp == -1L) {
            initTimestamp = getStartTime(timeZone, startTimestamp, endTimestamp)
        }
        timelineController.setProperty(
            property = timelineController.property.copy(
                initialTimestamp = initTimestamp,
                timeZone = timeZone
            )
        )
        setTimeTextViews(initTimestamp, timeZone, timelineController.isShown, timelineController.isDayPicker)
        startTimelineObserver()

        cameraPlayerView.updateAspectRatio(camera.getAspectRatio())
        displayImage(initTimestamp, force = false)

        audioButton?.run {
            checkAudioState()
            enableAudio(isVolumeEnabled())
        }

        // Finishes the setup once the visible timeline has been laid out.
        fun ready(view: RecyclerView) {
            // Layout may finish after cleanup, so setup is abandoned if cleanup has already run.
            if (cleanedUp) return
            // Live-only mode skips the timeline touch listener, the initial scroll and the range
            // overlay.
            if (liveOnlyMode) {
                onInitialized?.invoke()
                miniPlayerController?.setLive(true)
                return
            }
            when {
                configuration.startHidden -> {
                    hideTimeline(false)
                }
                else -> {
                    showTimeline(false)
                }
            }
            setTimelineTouchListener(true)
            if (!cameraInfo.dynamicHistory) {
                initialScroll(initTimestamp, view)
            }
            when {
                configuration.startPlayback -> startHistoryPlayback(playIfPaused = !isHistoryPlaying)
                cameraInfo.startArchive -> startArchivePlayback(playIfPaused = !isArchivePlaying)
                cameraInfo.startLive -> startLivePlayback()
            }
            currentTimestamp()?.let { time ->
                // Once we've finished the scroll to initial position, set the timeline date to what we see there.
                timelineController.setTimeSec(time)
                displayImage(time, force = false)
            }
            onInitialized?.invoke()

            attachRangeOverlay()
        }

        // doOnLayout runs at once if the view is already laid out; otherwise it waits for the next
        // layout.
        visibleRecyclerView.doOnLayout {
            ready(it as RecyclerView)
        }

        // hide live button if no live player
        if (livePlayer == null) hideLiveButton()

        onRotationAllowed(true)

    }
}
