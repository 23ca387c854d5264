/*
 * Keeps a camera video view in step with horizontal timelines: an hour strip, a day-picker strip
 * and a cross-camera strip share one scroll listener, and contentOffset, currentTimestamp and
 * timestampToOffset convert the visible strip's pixel position to seconds and back. fillAdapter
 * cuts startTimestamp..endTimestamp into tiles. A settled user drag starts live, history or
 * archive playback at the centre time, and Handler runnables then scroll the strip to the player's
 * time once a second. Two history players alternate so the idle one can preload the next section.
 * Setup finishes after the first layout, onViewCreated adds the mini controls, and cleanup sets
 * cleanedUp, which pending callbacks check.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.postDelayed
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.DummySurface
import com.meltelin.android.GlideApp
import com.meltelin.android.GlideRequests
import com.meltelin.android.R
import com.meltelin.android.archive.data.ArchiveCreateModel
import com.meltelin.android.archive.helper.ArchiveHelper
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerData
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.android.sensor.SensorTimelineScrollStateManager
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.skyline.comms.SensorScrollEvent
import com.meltelin.android.skyline.comms.SensorScrollStateEvent
import com.meltelin.android.skyline.comms.TimelineCameraRetentionEvent
import com.meltelin.android.skyline.comms.TimelineScrollEvent
import com.meltelin.android.skyline.comms.TimelineScrollStateEvent
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.timeline.TimelineMode.DAY_PICKER
import com.meltelin.android.timeline.TimelineMode.DEFAULT
import com.meltelin.android.timeline.TimelineVisibility.SHOWN
import com.meltelin.android.timeline.comms.TimelineEnableRotationEvent
import com.meltelin.android.util.VLinearLayoutManager
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.util.AspectRatio
import com.meltelin.cameras.util.ZoomLayoutController
import com.meltelin.cameras.util.aspectRatio
import com.meltelin.cameras.util.getAspectRatio
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.models.cameras.AvailableVideo
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.responses.AvailableVideoFail
import com.meltelin.common.responses.AvailableVideoSuccess
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.CrashLogger
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_infra.extensions.then
import com.meltelin.core_infra.util.toTimeSec
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setDrawableEnd
import com.meltelin.core_ui.extensions.view.setDrawableStart
import com.meltelin.core_ui.extensions.view.startLevelAnimation
import com.meltelin.core_ui.view.animation.ConstraintSet
import com.meltelin.core_ui.view.gesture.GestureDirectionListener
import com.meltelin.core_ui.view.gesture.GestureDirectionListener.Direction
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

private const val LOG_TAG = "TimelinePlayer"

const val DEFAULT_PLAYBACK_TIME: Long = -1

private const val TIMELINE_DISPLAY_POST_PLAY = 2

/**
 * Builds a ConstraintLayout dimension-ratio string: a 16 by 9 ratio gives "W,16:9", where the
 * leading W names the side ConstraintLayout derives from the ratio. adjustFrameRatio applies it to
 * the player view.
 */
internal val AspectRatio.ratioString: String
    get() = "W,$width:$height"

/**
 * Drives one camera's player view and timelines. Each of the four players may be null; init only
 * logs an exception when live, archive and the current history player are all missing. timeLambda
 * becomes startTimeLambda, which reshapes the start of a fetched range. As TimestampCallback it
 * answers currentTimestamp for the day adapter, and as TimelinePlayerControlCallback it receives
 * the mini controller's play, pause and seek buttons.
 */
class TimelinePlayer(
    private val context: Context,
    private val timelineViews: TimelineViews,
    private val cameraInfo: CameraInfo,
    val configuration: TimelinePlayerConfiguration,
    private val timelineZoomCallback: TimelineZoomCallback?,
    private val timelineFocusCallback: TimelineFocusCallback?,
    val thumbnailPrefetcher: TimelineThumbnailPrefetcher,
    val thumbnailCache: ThumbnailTimestampCache,
    val objectSearchViewModel: ObjectSearchViewModel,
    private val initialTimestamp: Long,
    val historyPlayer: TimelineHistoryCameraPlayer? = null,
    val livePlayer: LiveCameraPlayer? = null,
    val archivePlayer: ArchiveCameraPlayer? = null,
    val id: Int = 0,
    onInitialized: (() -> Unit)? = null,
    private val onScreenSingleTap: ((TimelinePlayer) -> Unit)? = null,
    private val adjustAspectRatio: Boolean = false,
    val secondHistoryPlayer: TimelineHistoryCameraPlayer? = null,
    onAutoPlayListener: (() -> Unit)? = null,
    /**
     * Time lambda. Given a timestamp X, the lambda should return a new time Y.
     */
    timeLambda: ((Long) -> Long)? = null,
    var neverHideTimeline: Boolean = false
) : TimestampCallback, TimelinePlayerControlCallback {
    /**
     * Host hooks. timeUpdated runs whenever setTimeTextViews redraws the time. didScroll comes
     * from handleScroll on each user-driven move, in every mode. didStop comes from
     * handleScrollStop once a scroll settles, outside cross-camera mode only.
     */
    interface TimelineCallback {
        fun didStop(timestamp: Long)
        fun didScroll(timestamp: Long)
        fun timeUpdated(timestamp: Long)
    }

    /**
     * Brackets a gesture on the zoomed video. startZoomMotion fires for each motion event while
     * zoomed in. endZoomMotion fires on every ACTION_UP or ACTION_CANCEL, zoomed or not. Both fire
     * only for events that pass the scroll-enabled check in the zoom motion listener.
     */
    interface TimelineZoomCallback {
        fun startZoomMotion()
        fun endZoomMotion()
    }

    /**
     * Called from playerIsFocused when the user first drags a timeline. isFocused is only ever set
     * to true, so this fires at most once per player.
     */
    interface TimelineFocusCallback {
        fun onPlayerFocused(player: TimelinePlayer)
    }

    companion object {
        const val ANIMATION_TIME: Long = 200L

        const val PREVIOUS_PLAYER_POS_OFFSET = -2
        const val NEXT_PLAYER_POS_OFFSET = 2

        const val DEFAULT_TIMESTAMP = -1L
        private const val SCROLL_BUFFER_TIME = 300
        private const val PLAYBACK_BLOCKS = 30L
        // number of records to request in the call to get playback.
        private const val REQUEST_PLAYBACK_AMOUNT = 60
        private const val DEFAULT_PREFETCH_INTERVAL = 60 * 30L
        private const val RANGE_UPDATER_INTERVAL = 30000L
        private const val CROSS_LOG = "CrossCamTL"
        /**
         * Duration in milliseconds of the animated scroll in the private smoothScrollTo, which
         * goToLive uses when smooth is true.
         */
        private const val SCROLL_TO_LIVE_ANIMATION_TIME = 300

        // Frames of the audio visualizer animation
        private val audioIconList = listOf(
                R.drawable.ic_audio_visualizer_01,
                R.drawable.ic_audio_visualizer_02,
                R.drawable.ic_audio_visualizer_03,
                R.drawable.ic_audio_visualizer_04,
                R.drawable.ic_audio_visualizer_05,
                R.drawable.ic_audio_visualizer_06,
                R.drawable.ic_audio_visualizer_07,
                R.drawable.ic_audio_visualizer_08,
                R.drawable.ic_audio_visualizer_09)

        /**
         * Period of the history, archive and live time updaters. It is also the delay before
         * archiveTimeUpdater's first run when startArchiveTimeKeeping is asked to post delayed.
         */
        private const val REPEAT_INTERVAL: Long = 1000
        /**
         * Period at which rangeUpdater moves endTimestamp to the present and rebuilds the tiles.
         */
        private const val RANGE_UPDATE_INTERVAL: Long = 30_000
        /**
         * Seconds of playback the updaters wait before auto-hiding the timeline. The test is
         * strictly greater, so with playbackStartTime 100 the hide happens at a player time of
         * 103, not 102.
         */
        private const val TIME_DIFF_TO_HIDE_TIMELINE = 2

        private const val TAG = "TimelinePlayer"
        /**
         * Delay in milliseconds before reattachPlayers starts rangeUpdater again.
         */
        private const val CHANGE_RANGE_WITH_TIMESTAMPS_INTERVAL_MILLIS = 30000L

        /**
         * In cross-camera mode, handleScroll prefetches again only when the centre index has moved
         * more than this many items from lastPrefetchIndex, or the scroll direction changed.
         * Moving from index 10 to 35 does not trigger a prefetch; moving from 10 to 36 does.
         */
        private const val PREFETCH_MOVE_THRESHOLD: Int = 25

        /**
         * Debug helper that logs the localized time and date of a timestamp given in seconds.
         * toggleDayPicker calls it with the centre time.
         */
        fun printReadableTimestamp(timestamp: Long, zonedId: ZoneId = ZoneId.systemDefault()) {
            DateTimeHelper.getZonedDateTimeWithSeconds(timestamp, zonedId).apply {
                Log.d(TAG, "time=" + format(DateTimeFormatter.ofLocalizedTime(FormatStyle.LONG)))
                Log.d(TAG, "date=" + format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)))
            }
        }
    }

    //////////////////// CROSS CAMERA ////////////////////
    val timelineCrossCameraController: TimelineCrossCameraController? =
        if (configuration.hasCrossCameraMode) TimelineCrossCameraController(
            configuration.lastSelectedCrossCamIndex
        ).also {
            it.controllerTag = configuration.controllerTag
        } else null

    /**
     * The view handed in through TimelineViews is cast here, so a day strip that is not a
     * RecyclerView fails with ClassCastException on first use.
     */
    internal val dayRecyclerView: RecyclerView get() = timelineViews.dayRecyclerView as RecyclerView

    private val crossCamRecyclerView: RecyclerView?
        get() = timelineViews.crossCamRecyclerView

    private val miniPlayerControlView: View? get() = timelineViews.miniPlayerControlView

    private val inDayPicker get() = timelineController.isDayPicker()

    /**
     * False when the mini controller has not been created yet (before onViewCreated) or is not
     * showing.
     */
    internal val inMiniPlayerControl get() = miniPlayerController?.isShowing.isTrue()

    /**
     * Handles zoom and pan on the video. It is disabled while a user drags the timeline and when
     * the camera stops being playable. It is enabled again when a scroll settles or the camera
     * becomes playable.
     */
    private val zoomLayoutController = ZoomLayoutController(zoomStepMultiplier = 2f)

    /**
     * Picks the strip that receives scrolling: the cross-camera strip when that mode is on and the
     * view exists, otherwise the day strip in day-picker mode, otherwise the hour strip. Every
     * scroll and offset conversion goes through the strip chosen here, so it has to match the
     * layout manager left scroll-enabled.
     */
    private val visibleRecyclerView: RecyclerView
        get() = (if (crossCameraEnabled) crossCamRecyclerView else null)
            ?: if (inDayPicker) dayRecyclerView else recyclerView

    private val centerLine: BlinkingView get() = timelineViews.centerLine

    private val cameraPlayerView: CameraPlayerZoomView get() = timelineViews.cameraPlayerView

    private val thumbnailImageView: ImageView get() = cameraPlayerView.previewView

    val camera: Camera get() = cameraInfo.camera

    private val timeZone: ZoneId get() = cameraInfo.timeZone

    /**
     * The time updaters, rangeUpdater and hideTimelineUpdater are all posted on this main-thread
     * handler, and cleanup clears them in one call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keeps a growing range current. Each run moves endTimestamp to now and rebuilds the tiles. If
     * the player is live, it also scrolls to the new end so the centre line stays on the present.
     * It re-posts itself only while fillAdapter returns true, and stops at once after cleanup.
     */
    private val rangeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            // The setter also copies the value into archiveViewModel.videoEndTime, which every
            // TimelineItem shares.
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

    val crossCameraEnabled: Boolean get() = timelineCrossCameraController?.crossCameraMode ?: false

    val lastSelectedCrossCamIndex: Int? get() = timelineCrossCameraController?.lastSelectedIndex

  /**
   * Created in onViewCreated, so it is null until then and every use goes through a safe call.
   */
  var miniPlayerController: MiniPlayerController? = null
    private set

    var timelineCallback: TimelineCallback? = null

    /**
     * Receives (visible, !isDayPicker) at the end of showTimeline and hideTimeline.
     */
    var timelineListener: ((Boolean, Boolean) -> Unit)? = null

    /**
     * When true, the history and archive updaters stop re-posting once their player is not
     * playing. The history updater keeps running in cross-camera mode regardless of this flag.
     */
    var killTimerWhenNotPlaying = true

    /**
     * Invoked after a user drag settles and live or history playback has been started for it. The
     * archive path does not invoke it.
     */
    var onAutoPlayListener = onAutoPlayListener

    /**
     * Applied in onAvailableVideoSuccess to the hour-aligned start of the fetched history. A
     * lambda returning t - 3600 would start the timeline one hour earlier.
     */
    var startTimeLambda = timeLambda

    /**
     * Applied in onAvailableVideoSuccess to the current time before it becomes endTimestamp.
     */
    var endTimeLambda: ((Long) -> Long)? = null

    /**
     * First live clock second seen while an auto-hide is armed; -1 means not captured yet.
     * liveTimeUpdater hides the timeline once live time is more than TIME_DIFF_TO_HIDE_TIMELINE
     * past it, then resets it to -1.
     */
    var livePlaybackStartTime: Long = -1L

    /**
     * Arms a single auto-hide. Starting playback sets it, and the updater that performs the hide
     * clears it, so a later hide needs playback to start again. toggleDayPicker sets it true for
     * the default strip and false for the day picker. onOrientationChanged sets it to whether the
     * timeline is shown.
     */
    var shouldHideTimeline = false

    /**
     * The setter mirrors the value into archiveViewModel.videoStartTime. The initializer assigns
     * the backing field directly, and the lazily built archiveViewModel reads the value when it is
     * first created.
     */
    var startTimestamp = cameraInfo.startTimestamp
        private set(value) {
            field = value
            archiveViewModel.videoStartTime = value
        }

    var endTimestamp = cameraInfo.endTimestamp
        private set(value) {
            field = value
            archiveViewModel.videoEndTime = value
        }

    /**
     * Player time in seconds at which the current playback became ready. It is -1 while buffering,
     * during a drag and before READY. The updaters measure the auto-hide delay from it.
     */
    var playbackStartTime = -1L

    /**
     * Centre time from the previous onScrolled. updateCurrentDay compares it with the new time to
     * detect crossing an hour or day cell.
     */
    var previousScrollTimestamp = 0L

    /**
     * History time in seconds at which historyTimeUpdater swaps to the other history player in
     * cross-camera mode. setDummyData and startCrossCamPlayback set it.
     */
    private var swapTime = -1L

    /**
     * Starts false for dynamically fetched history, which has no tiles yet. fillAdapter sets it
     * true, and the unplayable branch of currentlyPlayable clears it. While it is false, motion on
     * the video is not forwarded to the timeline.
     */
    private var scrollingEnabled = !cameraInfo.dynamicHistory

    /**
     * One listener instance is shared by all three strips. Each mode switch removes it from every
     * strip before adding it to the visible one, because RecyclerView keeps duplicate
     * registrations and each dx would then be counted twice in contentOffset.
     */
    private var scrollListener = TimelineScrollListener(timeZone)

    var ignoreSingleTap = false

    /**
     * When true, a single tap on the video goes to onScreenSingleTap instead of toggling the mini
     * controller, and onRotationAllowed posts nothing.
     */
    var isFullscreen = false

    private val recyclerView: RecyclerView get() = timelineViews.recyclerView

    private var timeViewContainer = timelineViews.container.findViewById(R.id.time_view_container) as CardView

    /**
     * These optional views are looked up by id and are null in layouts that lack them. The
     * currentlyPlayable setter switches between the playable, offline and looking-for-camera
     * groups.
     */
    private var loadingAnimationContainer: CardView? = timelineViews.container.findViewById(R.id.loading_animation_container)

    private var liveButton: Button? = timelineViews.liveButton

    private var audioContainer: ViewGroup? = timelineViews.container.findViewById(R.id.audio_button_container)

    private var playableGroup: Group? = timelineViews.container.findViewById(R.id.playable_group)

    private var offlineViewGroup: Group? = timelineViews.container.findViewById(R.id.offline_view_group)

    private var lookingForCameraGroup: Group? = timelineViews.container.findViewById(R.id.new_offline_camera_group)

    private var crossCameraOfflineGroup: Group? = timelineViews.container.findViewById(R.id.cross_cam_offline_view_group)

    // Lifecycle
    private var wasNeverOnline = false

    /**
     * Listeners and the mini controller hear only real changes, although the field is written on
     * every assignment.
     */
    var isLive = false
        private set(value) {
            if (field != value) {
                isLiveListener?.invoke(value)
                miniPlayerController?.setLive(value)
            }
            field = value
        }

    /**
     * Callback for indicating whether a player is in live mode or not. This gets triggered
     * as soon as the callback is assigned and then every time the live mode changes
     */
    var isLiveListener: ((Boolean) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(isLive)
        }

    /**
     * Views change only when configuration.showCameraStatus is set; otherwise the setter just
     * stores the flag. The true branch shows the playable controls but leaves scrollingEnabled for
     * fillAdapter to set.
     */
    var currentlyPlayable = false
        private set(value) {
            field = value
            if (!configuration.showCameraStatus) return

            if (field) {
                lookingForCameraGroup?.isVisible = false
                offlineViewGroup?.isVisible = false
                playableGroup?.isVisible = true
                if (!disableLivePlayback) liveButton?.isVisible = true
                checkAudioState()
                zoomLayoutController.enable()
            } else {
                // In cross-camera-only mode an unplayable camera leaves the controls untouched.
                // Otherwise, cameras that were online before show the offline group and cameras
                // that never were show the looking-for-camera group. Range updates, scrolling and
                // zoom then stop.
                if (!configuration.crossCameraOnlyMode) {
                    offlineViewGroup?.isVisible = !wasNeverOnline
                    lookingForCameraGroup?.isVisible = wasNeverOnline
                    playableGroup?.isVisible = false
                    liveButton?.isVisible = false
                    audioContainer?.isVisible = false
                    mainHandler.removeCallbacks(rangeUpdater)
                    scrollingEnabled = false
                    zoomLayoutController.disable()
                }
            }
        }

    /**
     * Set while cross-camera mode is on. When true, startLivePlayback returns at once,
     * isLivePlaying reads false, checkLive returns false and the live button is hidden.
     */
    var disableLivePlayback = false
        set(value) {
            field = value
            liveButton?.isVisible = !value
        }

    /**
     * Starts true when the configuration disables the picker or the player is live-only. Setting
     * it refreshes the time-text drawable and reinstalls the touch listener. Clearing it while the
     * timeline is shown also switches back to the default strip.
     */
    var disableDayPicker = configuration.disableDayPicker || configuration.liveOnlyMode
        set(value) {
            field = value
            Log.d("TimelinePlayer", "disableDayPicker = $value")
            if (value) {
                updateTimeTextDrawable(inDayPicker, animate = false)
            } else {
                updateTimeTextDrawable(inDayPicker, false)
                if (timelineController.isShown()) {
                    toggleDayPicker(TimelineMode.DEFAULT)
                }
            }
            setTimelineTouchListener(true)
        }

    /**
     * Whether or not the timeline has been cleaned up.
     */
    private var cleanedUp: Boolean = false

    /**
     * Off-screen surface on which the idle history player is loaded ahead of a swap. cleanup
     * releases it only when releasePlayer is true.
     */
    private val dummySurface = DummySurface.newInstanceV17(context, false)

    /**
     * displayImage uses the nearest cached thumbnail when it lies within this many seconds (ten
     * minutes) of the requested time.
     */
    private val nearestThumbnailThresholdSeconds: Long = 10 * 60

    /**
     * Time of the last accepted swipe or drag start. Swipes arriving within blockMs of it are
     * ignored.
     */
    private var lastInteractionTimeMs = 0L

    private val eventBus = EventBus.getDefault()

    /**
     * Rebuilds the cross-camera strip when the selection changes while the mode is on. A count of
     * zero first resets the selected index, and a negative count is ignored.
     */
    private val crossCamDataListener = if (configuration.hasCrossCameraMode) object : CrossCameraPlayerViewModel.DataChangedListener {
        override fun onDataChanged(numSelected: Int) {
            Log.d(CROSS_LOG, "cross cam onDataChanged: $numSelected")
            if (!crossCameraEnabled) return
            if (numSelected >= 0) {
                if (numSelected == 0) {
                    timelineCrossCameraController?.resetIndex()
                }
                enableCrossCameraTimeline(enable = true, "onDataChanged")
            }
        }
    } else null

    /**
     * One Glide target is reused for every thumbnail load, so a new load into it takes the place
     * of any earlier one still pending.
     */
    private val customTarget = VCustomTarget(timelineViews.cameraPlayerView.previewView)

    /**
     * Shared by all four players. On READY it hides the spinner, checks whether playback reached
     * its end, records playbackStartTime and schedules a hide two seconds later. The timing reads
     * from the current history player or the archive player, whichever player reported READY.
     */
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
                    val player = currentHistoryPlayer ?: archivePlayer
                    if (player != null) {
                        checkAudioState()
                        // Uses the default delay of two seconds. While that hide is pending, the
                        // per-second updaters do not hide on their own.
                        startDelayHideTimeline(true)
                        playbackStartTime = player.currentTimeInMillis / 1000L
                        if (shouldHideArchiveThumbnail()) {
                            cameraPlayerView.hideThumbnail()
                        }
                    } else {
                        CrashLogger.logException(IllegalArgumentException("listener - history and archive players were null!"))
                    }
                }
                // Ending any player stops history and archive playback and cancels a pending
                // delayed hide.
                Player.STATE_ENDED -> {
                    stopHistoryPlayback()
                    stopArchivePlayback()
                    stopDelayHideTimeline()
                }
                // playbackStartTime returns to -1, so the auto-hide delay is measured again from
                // the next READY.
                Player.STATE_BUFFERING -> {
                    loadingAnimationContainer?.isVisible = true
                    playbackStartTime = -1L
                    centerLine.blink(500L)
                }
            }
        }
    }

    /**
     * Reflects whether the live stream plays locally by swapping the live button's start drawable.
     */
    private val localPlaybackListener = object : CameraPlayer.LocalPlaybackListener {
        override fun isLocal(isLocal: Boolean) {
            Log.d("TimelinePlayer", camera.name + " - isLocal: " + isLocal)
            setLocalPlayback(isLocal)
        }
    }

    /**
     * Follows canZoomOut after each zoom change. While true, single-finger motion is not forwarded
     * to the timeline and the swipe detector is skipped.
     */
    private var isZoomedIn = false

    /**
     * One layout manager per strip. Their isScrollEnabled flags are switched together so only the
     * strip of the current mode accepts scrolling.
     */
    private val linearLayoutManager = VLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    private val dayLinearLayoutManager = VLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    private val crossCamLinearLayoutManager = VLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    /**
     * FINE scrubbing when an archive player exists, GRANULAR otherwise.
     */
    private val timelineAdapter = TimelineAdapter(
        scrubMode = if (archivePlayer != null) TimelineAdapter.ScrubMode.FINE
        else TimelineAdapter.ScrubMode.GRANULAR
    )

    /**
     * The day adapter gets this player as its TimestampCallback, so its items can read the current
     * centre time.
     */
    private val timelineDayAdapter = TimelineAdapter(
        scrubMode = TimelineAdapter.ScrubMode.DAY,
        timestampCallback = this
    )

    private val crossCamAdapter = TimelineAdapter(
        scrubMode = TimelineCrossCameraController.scrubMode
    )

    /**
     * The same list objects are handed to the TimelineController models, so fillAdapter and
     * clearItemList change them in place instead of replacing them.
     */
    private val itemList: MutableList<BaseTimelineItem> = mutableListOf()

    private val dayItemList: MutableList<BaseTimelineItem> = mutableListOf()

    private var currentOrientation = configuration.orientation

    private val liveOnlyMode = configuration.liveOnlyMode

    /**
     * Built on first use and shared by every TimelineItem. It carries the video range, kept in
     * sync by the timestamp setters, and the archive overlay range from setArchiveTime.
     */
    private val archiveViewModel by lazy {
        ArchiveCreateModel().apply {
            videoStartTime = startTimestamp
            videoEndTime = endTimestamp
        }
    }

    private val vibratorService: Vibrator by lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Minimum gap in milliseconds between two accepted swipes.
     */
    private val blockMs = 200L

    //region gesture detectors
    private val tallTimelineDelta = context.resources.getDimension(R.dimen.feed_control_timeline_delta).toInt()

    /**
     * Handles vertical swipes over the video. Up and down scrolls are marked handled, and the
     * touch listener passes only unhandled events on to the zoom layout.
     */
    private val playerGestureDetector =
        GestureDetector(context, object : GestureDirectionListener() {
            override fun onScrolled(direction: Direction): Boolean {
                return when (direction) {
                    Direction.UP,
                    Direction.DOWN -> true
                    else -> false
                }
            }

            // Up in cross-camera mode shows a hidden timeline; up on a shown timeline opens the
            // day picker; up on a hidden one shows the default strip. Down in cross-camera mode
            // hides a shown timeline; down in the picker returns to the default strip; down on a
            // shown default strip hides it; down on a hidden timeline shows the default strip.
            override fun onSwipe(direction: Direction): Boolean {
                val inLiveMode = timelineController.isShown()
                val inDayMode = timelineController.isDayPicker()
                val now = System.currentTimeMillis()
                // A swipe is rejected until blockMs have passed since the last accepted one. With
                // the last at 1000 ms, a swipe at 1150 ms is ignored and one at 1250 ms is
                // accepted.
                val doubleClickTime = lastInteractionTimeMs + blockMs
                return when {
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
                                if (!inDayMode) toggleDayPicker(TimelineMode.DAY_PICKER)
                                true
                            } else {
                                toggleDayPicker(TimelineMode.DEFAULT)
                                true
                            }
                        }
                        // Going down from the shown state also hides the mini controller without
                        // animation. The controller is asked to hide the timeline only when the
                        // day picker was not open.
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
                                    hideTimeline(isDayPicker = inDayMode)
                                }
                                miniPlayerController?.hide(animate = false, hideTimeline = !inDayMode)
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

    /**
     * Handles taps on the time-text area. A tap while a strip is moving only stops it. On a shown
     * timeline a tap flips between the day picker and the default strip, unless the picker is
     * disabled. On a hidden timeline it shows the cross-camera or default strip.
     */
    private val timelineGestureDetector = GestureDetector(context, object : GestureDirectionListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (visibleRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                stopScrolling()
                return true
            }

            val inLiveMode = timelineController.isShown()
            val inDayMode = timelineController.isDayPicker()
            return if (inLiveMode) {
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

        // Double taps are consumed and do nothing.
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean = true
    })

    //endregion

    //region core timeline and runnables
    private var currentHistoryEndTimestamp = -1L

    /**
     * Created on first access, which is the setVisibility call in init. It owns the hour and day
     * models built on itemList and dayItemList, and the observable TimelineProperty.
     */
    val timelineController: TimelineController by lazy {
        TimelineController(
            context = context,
            defaultTimelineModel = TimelineModel(recyclerView, timelineAdapter, itemList),
            dayPickerTimelineModel = TimelineModel(dayRecyclerView, timelineDayAdapter, dayItemList)
        )
    }

    /**
     * True while a hide posted by startDelayHideTimeline is pending; the updaters skip their own
     * auto-hide meanwhile.
     */
    private var delayTimelineHide = false

    /**
     * Re-checks the flag because stopDelayHideTimeline may clear it before this runs. It also does
     * nothing once the controller is no longer shown. Clearing the flag re-enables auto-hide in the
     * time updaters.
     */
    private val hideTimelineUpdater: Runnable = Runnable {
        if (delayTimelineHide && timelineController.isShown()) {
            hideTimeline()
        }
        delayTimelineHide = false
    }

    /**
     * Runs once a second while history plays. It reads the player's time, scrolls the visible
     * strip there (updating the text) and auto-hides once playback has run long enough. In
     * cross-camera mode it also swaps players at swapTime. It stops re-posting after cleanup,
     * without a history player, and when killTimerWhenNotPlaying is set and history is idle
     * outside cross-camera mode.
     */
    private val historyTimeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            if (!crossCameraEnabled && killTimerWhenNotPlaying && !isHistoryPlaying()) return
            val currentHistoryPlayer = currentHistoryPlayer
            if (currentHistoryPlayer != null) {
                val historyTime = currentHistoryPlayer.currentHistoryTimeInMillis / 1000
                // Times outside startTimestamp..endTimestamp are not shown, except in cross-camera
                // mode, where any positive time passes.
                if (startTimestamp <= historyTime && endTimestamp >= historyTime || (crossCameraEnabled && historyTime > 0)) {
                    if (!currentHistoryPlayer.isBuffering) {
                        // The hide waits until the player is not buffering, a READY time exists
                        // and more than TIME_DIFF_TO_HIDE_TIMELINE seconds have passed. It is
                        // skipped while a delayed hide is pending or the user is scrolling.
                        if (!delayTimelineHide && shouldHideTimeline && playbackStartTime != -1L &&
                            historyTime - playbackStartTime > TIME_DIFF_TO_HIDE_TIMELINE
                        ) {
                            if (!scrollListener.isScrolling) {
                                shouldHideTimeline = false
                                playbackStartTime = -1L
                                hideTimeline(true)
                            }
                        }
                    }

                    scrollTo(visibleRecyclerView, timeZone, historyTime)
                }
                // The swap check runs even when the time failed the range test above.
                if (crossCameraEnabled && historyTime >= swapTime) {
                    swapHistoryPlayer()
                }
                mainHandler.postDelayed(this, REPEAT_INTERVAL)
            } else {
                CrashLogger.log("TimelinePlayer - history was null in updater")
            }
        }
    }

    /**
     * Same cycle as historyTimeUpdater for the archive player, except that it always scrolls the
     * hour strip and never swaps players.
     */
    private val archiveTimeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            if (killTimerWhenNotPlaying && !isArchivePlaying()) return
            val archivePlayer = archivePlayer
            if (archivePlayer != null) {
                val historyTime = archivePlayer.currentHistoryTimeInMillis / 1000
                if (startTimestamp <= historyTime && endTimestamp >= historyTime) {
                    if (!archivePlayer.isBuffering) {
                        if (!delayTimelineHide && shouldHideTimeline && playbackStartTime != -1L &&
                            historyTime - playbackStartTime > TIME_DIFF_TO_HIDE_TIMELINE
                        ) {
                            if (!scrollListener.isScrolling) {
                                shouldHideTimeline = false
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

    /**
     * Live clock. Once a second it pushes the live time into the controller, which updates the
     * text without scrolling, and handles the live auto-hide. It keeps re-posting while a live
     * player exists and cleanup has not run, playing or not, until stopLiveTimeKeeping removes it.
     */
    private val liveTimeUpdater = object : Runnable {
        override fun run() {
            if (cleanedUp) return
            if (livePlayer != null) {
                val liveTime = livePlayer.currentTimeInMillis / 1000
                // A time of zero means the live player has not reported yet, so that tick updates
                // nothing.
                if (liveTime != 0L) {
                    // The first tick records the start time. Later ticks hide once more than
                    // TIME_DIFF_TO_HIDE_TIMELINE seconds have passed; a start of 500 hides at 503.
                    if (shouldHideTimeline) {
                        if (livePlaybackStartTime == -1L) {
                            livePlaybackStartTime = liveTime
                        } else if (!livePlayer.isBuffering && liveTime - livePlaybackStartTime > TIME_DIFF_TO_HIDE_TIMELINE &&
                            !delayTimelineHide && !scrollListener.isScrolling
                        ) {
                            shouldHideTimeline = false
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

    /**
     * Lock taken by toggleDayPicker and enableCrossCameraTimeline so the two mode switches do not
     * interleave.
     */
    private val dayPickerLock = Any()

    //endregion

    //region UI
    // Views
    private var contentOffset = 0

    /**
     * Patterns come from string resources. setTimeTextViews chooses among the four formatters by
     * whether the timeline is shown and whether it is in day-picker mode.
     */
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

    private var audioButton: Button? = timelineViews.container.findViewById(R.id.audio_button)

    private var audioIconLeft: ImageView? = timelineViews.container.findViewById(R.id.audio_icon_left)

    private var audioIconRight: ImageView? = timelineViews.container.findViewById(R.id.audio_icon_right)

    private var muteIcon: ImageView? = timelineViews.container.findViewById(R.id.mute_line)

    /**
     * Full height in default mode; enableCrossCameraTimeline halves it while cross-camera mode is
     * on.
     */
    private val centerLineHeight = context.resources.getDimension(R.dimen.timeline_center_line_height)

    private var timelineTouchInterceptor: View? = timelineViews.timelineTouchInterceptor

    /**
     * Observers registered with this owner (timeline property, camera status) follow the container
     * view's lifecycle.
     */
    private val lifecycleOwner: LifecycleOwner = ViewLifecycleOwner(timelineViews.container)

    private val glide: GlideRequests = GlideApp.with(this.context)

    /**
     * Set when a sensor scroll goes before startTimestamp. It limits retention events to real
     * changes and keeps a settling user drag from starting playback. A new drag clears it.
     */
    private var currentOutOfRetention = false

    /**
     * Holds disableDayPicker while cross-camera mode forces it true, and supplies the value to
     * restore when the mode ends.
     */
    private var dayPickerPreviousValue = false

    private var dayRecyclerAnimSet: AnimatorSet? = null

    /**
     * Whether the audio icon animation is paused.
     */
    private var isAudioIconPaused: Boolean = false

    private var isFocused = false

    /**
     * Last audio drawable set.
     */
    private var lastAudioDrawable: APNGDrawable? = null

    /**
     * Middle index at the last cross-camera prefetch, compared against PREFETCH_MOVE_THRESHOLD.
     */
    private var lastPrefetchIndex: Int? = null

    /**
     * Shuffled order of the audio icon animations.
     */
    private var listOfAudioIcon: List<Int>? = null

    /**
     * Active timeline recycler view animator.
     */
    private var recyclerAnimSet: AnimatorSet? = null

    // Timestamps
    private var shiftedAtStart = 0L

    /**
     * Seconds from midnight to the first day tile's start, set by fillDayAdapter.
     */
    private var shiftedDayAtStart: Long = 0L

    private var statusObserver: StatusObserver<CameraStatus>? = null

    private var timelineObserver: Observer<TimelineProperty>? = null

    /**
     * Snapshots taken by pauseTimeline; resumeTimeline reads and then clears them.
     */
    private var wasArchiveOnPause = false

    private var wasHistoryOnPause = false

    /**
     * Selects which of the two history players is current. Each swap flips it, and
     * previousHistoryPlayer is always the other player.
     */
    private var usingSecondPlayer: Boolean = false

    /**
     * Archive thumbnails whenever an archive player exists, history thumbnails otherwise.
     */
    private val thumbnailType: TimelineThumbnailPrefetcher.ThumbnailType
        get() = if (archivePlayer != null) {
            TimelineThumbnailPrefetcher.ThumbnailType.ARCHIVE
        } else {
            TimelineThumbnailPrefetcher.ThumbnailType.HISTORY
        }

    val currentHistoryPlayer: TimelineHistoryCameraPlayer?
        get() = if (usingSecondPlayer) secondHistoryPlayer else historyPlayer

    val previousHistoryPlayer: TimelineHistoryCameraPlayer?
        get() = if (usingSecondPlayer) historyPlayer else secondHistoryPlayer

    /**
     * False whenever live playback is disabled, whatever the live player reports.
     */
    val isLivePlaying: Boolean
        get() = if (disableLivePlayback) {
            false
        } else {
            livePlayer?.isPlaying.isTrue
        }

    /**
     * True if any of the four players is buffering.
     */
    val isBuffering: Boolean
        get() = archivePlayer?.isBuffering.isTrue ||
                historyPlayer?.isBuffering.isTrue || secondHistoryPlayer?.isBuffering.isTrue ||
                livePlayer?.isBuffering.isTrue

    // endregion

    init {
        // Hooks the cross-camera controller's data and mode callbacks to this player. These safe
        // calls do nothing when cross-camera mode is not configured.
        timelineCrossCameraController?.dataChangedListener = crossCamDataListener
        timelineCrossCameraController?.onCreated()
        timelineCrossCameraController?.crossCameraModeListener = { enabled -> this.onCrossCamEnabled(enabled) }
        timelineCrossCameraController?.controllerTag = configuration.controllerTag

        // First access to timelineController, which creates it with both models.
        timelineController.setVisibility(if (configuration.startHidden) TimelineVisibility.HIDDEN else TimelineVisibility.SHOWN)
        timelineController.setMode(configuration.timelineMode)
        val inDayMode = timelineController.isDayPicker()

        // Only the strip of the starting mode may scroll. The cross-camera strip stays locked
        // until enableCrossCameraTimeline enables it.
        dayLinearLayoutManager.isScrollEnabled = inDayMode
        linearLayoutManager.isScrollEnabled = !inDayMode
        crossCamLinearLayoutManager.isScrollEnabled = false
        contentOffset = 0

        // All strips can share one RecycledViewPool from TimelineViews, and each keeps up to ten
        // off-screen views cached.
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


        // Only logged; construction carries on without any player.
        if (currentHistoryPlayer == null && livePlayer == null && archivePlayer == null) {
            CrashLogger.logException(IllegalStateException("All players are null!"))
        }

        // Each history player reports failures to its own handler, which uses usingSecondPlayer to
        // tell whether the failing player was the current one.
        if (historyPlayer != null) {
            historyPlayer.onRestartPlayback = { e -> this.restartHistoryPlayback(e) }
        }

        if (secondHistoryPlayer != null) {
            secondHistoryPlayer.onRestartPlayback = { e -> this.restartHistoryPlayback2(e) }
        }

        // Thumbnails are pushed manually through customTarget. manuallyHideThumbnail is set only
        // with an archive player; in that case the READY handler hides the thumbnail through
        // shouldHideArchiveThumbnail.
        with(cameraPlayerView) {
            manuallyUpdateThumbnail = true
            manuallyHideThumbnail = archivePlayer != null
            changeTextureViewVisibility = true
            showOfflineColorFilter = false
            crossFadeThumbnail = false
            updateAspectRatioOnCameraChange = false
            updateAspectRatioOnVideoChange = true
            stopOnPlayerDisconnect = false
            showTint = false
        }

        // A click while live is already playing does nothing.
        liveButton?.setOnClickListener {
            if (!isLivePlaying) goToLive(true)
        }

        audioButton?.setOnClickListener {
            enableAudio(!isVolumeEnabled())
        }

        // Only acts when adjustAspectRatio is set.
        adjustFrameRatio(camera, timelineViews.container)

        // detachPlayers and cleanup remove these listeners, and reattachPlayers adds them back.
        historyPlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        secondHistoryPlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        livePlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        archivePlayer?.apply { addPlaybackStateListener(playbackStateListener) }
        livePlayer?.apply { addLocalPlaybackListener(localPlaybackListener) }

        with(zoomLayoutController) {
            setZoomLayout(cameraPlayerView.zoomLayout, true)
            setOnZoomChangedListener(false) {
                isZoomedIn = canZoomOut()
            }
            // Motion on the video is ignored while no strip may scroll or scrolling is disabled.
            // Otherwise an unzoomed one-finger gesture is also passed to the visible strip, so
            // dragging the video scrubs the timeline.
            setOnMotionEventListener { ev ->
                if (!(linearLayoutManager.isScrollEnabled || dayLinearLayoutManager.isScrollEnabled || crossCamLinearLayoutManager.isScrollEnabled)
                    || !scrollingEnabled
                ) {
                    return@setOnMotionEventListener
                }

                if (!isZoomedIn && ev.pointerCount == 1) {
                    visibleRecyclerView.dispatchTouchEvent(ev)
                }
                when (ev.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        timelineZoomCallback?.endZoomMotion()
                    }
                    else -> if (isZoomedIn) {
                        timelineZoomCallback?.startZoomMotion()
                    }
                }
            }
            // A single tap acts only when no scroll is running, taps are not ignored, cross-camera
            // mode is off, and the camera is online and has been online before. In fullscreen the
            // tap goes to the host. Otherwise it toggles the mini controller and shows the
            // timeline, animating unless the day picker is open.
            setOnSingleTouchListener {
                if (!scrollListener.isScrolling && !ignoreSingleTap && !crossCameraEnabled && !wasNeverOnline && camera.isOnline()) {
                    if (isFullscreen) {
                        onScreenSingleTap?.invoke(this@TimelinePlayer)
                    } else {
                        val showMiniPlayer = miniPlayerController?.toggle().isTrue()
                        showTimeline(!inDayPicker)
                    }
                }
            }
        }

        // Half the screen size - so if the screen is 1920px wide, we will add padding in both left
        // and right RVs as 960px so that as we scroll the last item to the center.
        val halfScreen = configuration.screenWidth / 2
        // This padding makes a scroll offset of zero put the start of the first tile under the
        // centre line. contentOffset then counts pixels from the timeline's start.
        recyclerView.setPadding(halfScreen, 0, halfScreen, 0)
        dayRecyclerView.setPadding(halfScreen, 0, halfScreen, 0)

        crossCamRecyclerView?.setPadding(halfScreen, 0, halfScreen, 0)

        // Reads the camera's status once to set wasNeverOnline and the playable controls; the
        // status observer keeps them current afterwards.
        val playable = camera.getStatus().state.isPlayable()
        wasNeverOnline = camera.getStatus().lastOnlineSecs == 0L
        currentlyPlayable = playable
        startStatusObserver()

        // Dynamic history fetches the range from the server and builds tiles when it arrives, or
        // goes straight to live-only mode. Live-only mode releases the history and archive players
        // and goes live. Otherwise the range from cameraInfo is tiled at once, optionally starting
        // live or history and the range updater, or archive playback.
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
                cameraPlayerView.player = livePlayer
                cameraPlayerView.refreshThumbnail(true)
                startLiveTimeKeeping()
                goToLive(smooth = false)
            }
            else -> {
                // The fixed range from cameraInfo is tiled synchronously, before any layout.
                fillAdapter(timelineAdapter, camera.id, startTimestamp, endTimestamp, timeZone)
                if (cameraInfo.dynamicHistoryStartWithTimestamps) {
                    if (cameraInfo.isLive) {
                        cameraPlayerView.player = livePlayer
                        cameraPlayerView.refreshThumbnail(true)
                        startLiveTimeKeeping()
                        goToLive(smooth = false)
                    } else {
                        if (historyPlayer?.isPlaying == true) {
                            startHistoryPlayback()
                        }
                        scrollTo(recyclerView, timeZone, initialTimestamp)
                    }
                    mainHandler.postDelayed(rangeUpdater, RANGE_UPDATE_INTERVAL)
                }
                // Points the view at the archive player and starts it now. ready calls
                // startArchivePlayback again after layout unless configuration.startPlayback takes
                // precedence there.
                if (cameraInfo.startArchive) {
                    cameraPlayerView.player = archivePlayer
                    cameraPlayerView.refreshThumbnail(true)
                    startArchivePlayback()
                    isLive = false
                }
            }
        }

        // -1 asks for a default start, such as 07:00 on the first day (see getStartTime).
        var initTimestamp = initialTimestamp
        if (initTimestamp == -1L) {
            initTimestamp = getStartTime(timeZone, startTimestamp, endTimestamp)
        }
        timelineController.setProperty(
            timelineProperty = timelineController.getProperty().copy(
                timeSec = initTimestamp,
                zoneId = timeZone
            )
        )
        // The text is set directly, before the property observer is registered on the next line;
        // from then on property changes redraw it.
        setTimeTextViews(initTimestamp, timeZone, timelineController.isShown(), timelineController.isDayPicker())
        startTimelineObserver()

        cameraPlayerView.updateAspectRatio(camera.getAspectRatio())
        // Loads the thumbnail for the starting time and allows a network fetch.
        displayImage(initTimestamp, false)

        // Audio state is applied only when the layout has an audio button.
        audioButton?.run {
            checkAudioState()
            enableAudio(isVolumeEnabled())
        }

        // Finishes the setup once the visible timeline has been laid out.
        fun ready(view: RecyclerView) {
            // Live-only players stop after the init callback. Otherwise the timeline is shown or
            // hidden first. Then the initial scroll moves the strip to initTimestamp, playback
            // starts at the time under the centre line, and the text is synced to where the scroll
            // actually landed.
            if (cleanedUp) return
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
                // History started in setup began where the timeline stood then; it restarts at the time scrolled to.
                if (cameraInfo.dynamicHistoryStartWithTimestamps && !cameraInfo.isLive && historyPlayer?.isPlaying == true) startHistoryPlayback()
            }
            when {
                // The first matching flag wins: startPlayback starts history, else startArchive
                // starts archive, else startLive starts live.
                configuration.startPlayback -> startHistoryPlayback()
                cameraInfo.startArchive -> startArchivePlayback()
                cameraInfo.startLive -> startLivePlayback()
            }
            currentTimestamp()?.let { time ->
                // Once we've finished the scroll to initial position, set the timeline date to what we see there.
                timelineController.setTimeSec(time)
                displayImage(time, false)
            }
            onInitialized?.invoke()

            // The overlay range is applied last, after the initial scroll.
            attachRangeOverlay()
        }

        // doOnLayout runs the block at once when the strip is already laid out with no layout
        // pending, otherwise after its next layout.
        visibleRecyclerView.doOnLayout {
            ready(it as RecyclerView)
        }

        // hide live button if no live player
        if (livePlayer == null) hideLiveButton()

        // A sticky event, so a subscriber that registers later still receives the latest allowed
        // state.
        onRotationAllowed(true)

    }

  /**
   * Builds the mini player controller over the control view, if the layout has one; until then
   * miniPlayerController is null. Its callbacks route fullscreen to onScreenSingleTap, map lock
   * mode onto disableDayPicker, hide the timeline when it reports visible, and hide the centre
   * line while it is showing.
   */
  fun onViewCreated(
    showPlayerControl: Boolean
  ) {
    miniPlayerController = timelineViews.miniPlayerControlView?.let {
      MiniPlayerController(
        playerControllerView = it,
        context = context,
        isLiveOnly = liveOnlyMode
      ).apply {
        controlCallback = this@TimelinePlayer
        onFullScreenCallback = {
          miniPlayerController?.hide(animate = false)
          onScreenSingleTap?.invoke(this@TimelinePlayer)
        }
        // Whether the controller gets a date-picker callback is decided once, from
        // disableDayPicker at this moment; with the picker disabled it gets null.
        datePickerCallback = (
            if (disableDayPicker) null
            else {
              { isLockMode: Boolean ->
                if (!crossCameraEnabled) {
                  // Locking while the picker is open first returns to the default strip and its
                  // drawable.
                  if (isLockMode && timelineController.isShown() && inDayPicker) {
                    toggleDayPicker(TimelineMode.DEFAULT)
                    updateTimeTextDrawable(isDayPicker = false)
                  }
                  disableDayPicker = isLockMode
                }
              }
            })
        // forceUpdate is true only in lock mode, and it lets the hide go through even in
        // day-picker mode or while the mini controller shows, which hideTimeline otherwise
        // refuses.
        defaultTimelineCallback = { visible, isLockMode ->
          if (visible) {
            hideTimeline(
                forceUpdate = isLockMode)
          }
        }
        // While the controller shows, the centre line stops blinking and becomes INVISIBLE,
        // keeping its space.
        visibilityCallback = {
          if (it) centerLine.stopBlink()
          centerLine.setVisibleIf(!it, View.INVISIBLE)
        }
        // The controller is built either way, then hidden when the caller does not want it shown.
        if (!showPlayerControl) hide(false)
      }
    }
    timelineCrossCameraController?.controllerTag = configuration.controllerTag
  }

  /**
   * Refreshes the camera's playable state, then restarts whatever pauseTimeline recorded: history
   * first, then archive, else live. An unplayable camera returns early unless archive was playing,
   * in which case archive is resumed anyway.
   */
  fun resumeTimeline(fragmentResumed: Boolean = false) {
    val isCurrentlyPlayable = camera.getStatus().state.isPlayable()
    wasNeverOnline = camera.getStatus().lastOnlineSecs == 0L
    currentlyPlayable = isCurrentlyPlayable

    // The flags are cleared before use, so a second resume without a pause in between falls
    // through to live.
    val wasArchiveOnPauseCopy = wasArchiveOnPause
    wasArchiveOnPause = false

    if (!isCurrentlyPlayable && !wasArchiveOnPauseCopy) {
      Log.w(TAG, "resumeTimeline - not playable - $camera")
      return
    }
    val wasHistoryOnPauseCopy = wasHistoryOnPause
    wasHistoryOnPause = false
    Log.i(TAG, "resumeTimeline() - wasHistory: $wasHistoryOnPauseCopy, wasArchive: $wasArchiveOnPauseCopy")

    if (wasHistoryOnPauseCopy) {
      startHistoryPlayback()
    } else if (wasArchiveOnPauseCopy) {
      resumeArchivePlayback(null)
    } else {
      startLivePlayback()
    }
    // Range updates restart immediately only for ranges that were fetched dynamically or started
    // with timestamps.
    if (cameraInfo.dynamicHistoryStartWithTimestamps || cameraInfo.dynamicHistory) mainHandler.post(rangeUpdater)
    enableThumbnailPrefetch(true)
    if (fragmentResumed) onRotationAllowed(true)
  }

  /**
   * Records what was playing, stops every player and the range updater, and halts prefetching.
   * History counts as playing when it is, or when the player is neither live nor playing archive,
   * so a paused or scrubbed history position resumes as history.
   */
  fun pauseTimeline(fragmentPaused: Boolean = false) {
    if (cleanedUp) return
    wasArchiveOnPause = isArchivePlaying()
    wasHistoryOnPause = isHistoryPlaying() || (!isLive && !wasArchiveOnPause)
    Log.i(
        TAG, "pauseTimeline - wasHistoryOnPause: $wasHistoryOnPause, wasArchiveOnPause: $wasArchiveOnPause")
    stopLivePlayback()
    stopHistoryPlayback()
    pauseArchivePlayback()
    mainHandler.removeCallbacks(rangeUpdater)
    enableThumbnailPrefetch(false)
    if (fragmentPaused) onRotationAllowed(false)
  }

  /**
   * Restores a player whose views survived detachPlayers. Listeners are re-added and tiles rebuilt
   * for the stored range. Then either live resumes, or the strip is scrolled to the given
   * timestamp with the saved visibility and mode reapplied. The archive check runs before the
   * history check, so the history check sets the mini controller's final play or pause state.
   */
  fun reattachPlayers(
    timestamp: Long,
    isLive: Boolean,
    timelineProperty: TimelineProperty
  ) {
    historyPlayer?.addPlaybackStateListener(playbackStateListener)
    secondHistoryPlayer?.addPlaybackStateListener(playbackStateListener)
    livePlayer?.addPlaybackStateListener(playbackStateListener)
    archivePlayer?.addPlaybackStateListener(playbackStateListener)
    livePlayer?.addLocalPlaybackListener(localPlaybackListener)

    val isCurrentlyPlayable = camera.getStatus().state.isPlayable()
    wasNeverOnline = camera.getStatus().lastOnlineSecs == 0L
    currentlyPlayable = isCurrentlyPlayable

    // Stops before any tiles are rebuilt when the camera is unplayable and status is shown.
    if (!isCurrentlyPlayable && configuration.showCameraStatus) {
      Log.w(TAG, "resumeTimeline - not playable - $camera")
      return
    }

    fillAdapter(
        adapter = timelineAdapter,
        cameraId = camera.id,
        startTimestamp = startTimestamp,
        endTimestamp = endTimestamp,
        timeZone = timeZone)
    this.isLive = isLive

    if (isLive) {
      cameraPlayerView.player = livePlayer
      startLiveTimeKeeping()
      goToLive(false)
    } else {
      if (isArchivePlaying()) {
        cameraPlayerView.player = archivePlayer
        startArchiveTimeKeeping()
        miniPlayerController?.setPlay(false, true)
      } else miniPlayerController?.setPause(false, true)
      if (isHistoryPlaying()) {
        cameraPlayerView.player = currentHistoryPlayer
        startHistoryTimeKeeping()
        miniPlayerController?.setPlay(false, true)
      } else miniPlayerController?.setPause(false, true)
      scrollTo(
          recyclerView = visibleRecyclerView,
          timeZone = timeZone,
          timestamp = timestamp)
      timelineController.setProperty(timelineProperty)
      if (timelineProperty.timelineVisibility == TimelineVisibility.HIDDEN) {
        hideTimeline(false, forceUpdate = true)
      } else {
        toggleDayPicker(
            timelineProperty.timelineMode)
      }
    }
    checkAudioState()
    enableAudio(isVolumeEnabled())

    // Range updates resume after a delay rather than at once.
    if (cameraInfo.dynamicHistoryStartWithTimestamps || cameraInfo.dynamicHistory) mainHandler.postDelayed(
        rangeUpdater,
        CHANGE_RANGE_WITH_TIMESTAMPS_INTERVAL_MILLIS)
    setTimelineTouchListener(true)
    enableThumbnailPrefetch(true)
  }

  /**
   * Applies the configured archive overlay range, if there is one, to every attached tile, and
   * reports whether one existed.
   */
  fun attachRangeOverlay() : Boolean{
    configuration.timelineRangeOverlayModel?.let {
      setArchiveTime(it.startTime, it.endTime)
      return true
    }
    return false
  }

  /**
   * Counterpart of reattachPlayers. It removes this player's listeners and stops every ticker and
   * the audio animation, but does not stop or release the players.
   */
  fun detachPlayers() {
    historyPlayer?.removePlaybackStateListener(playbackStateListener)
    secondHistoryPlayer?.removePlaybackStateListener(playbackStateListener)
    livePlayer?.removePlaybackStateListener(playbackStateListener)
    archivePlayer?.removePlaybackStateListener(playbackStateListener)
    livePlayer?.removeLocalPlaybackListener(localPlaybackListener)
    mainHandler.removeCallbacks(rangeUpdater)
    stopLiveTimeKeeping()
    stopHistoryTimeKeeping()
    stopArchiveTimeKeeping()
    stopAudioAnimation()
  }

  // endregion

  // region private functions
  // region cleanup
  private fun enableLiveOnlyMode() {
    goToLive()
    enableTimeline(false)
    cleanUpForLiveOnlyMode()
  }

  /**
   * GONE rather than INVISIBLE, so the button no longer takes layout space.
   */
  private fun hideLiveButton() {
    liveButton?.visibility = View.GONE
  }

  // endregion

  private fun initialScroll(timestamp: Long, recyclerView: RecyclerView) {
    // Scrolls by the timestamp's full offset from the timeline's start. This matches contentOffset
    // only while that is still zero, as on a fresh layout.
    val offset = timestampToOffset(timestamp)
    recyclerView.removeOnScrollListener(scrollListener)
    // The listener is re-added with firstScroll set, so the first resulting onScrolled skips the
    // cross-camera position update.
    scrollListener.firstScroll = true
    recyclerView.addOnScrollListener(scrollListener)
    recyclerView.scrollBy(offset, 0)
  }

  private fun fetchAvailableVideo(
    startLivePlayback: Boolean,
    startHistoryPlayback: Boolean,
    retry: Boolean = true
  ) {
    // Fetches the camera's available video range and builds the timeline from it. Unplayable
    // cameras stop here; the status observer calls this again once the camera becomes playable. A
    // failure retries once, with retry false.
    val isCurrentlyPlayable = camera.getStatus().state.isPlayable()
    wasNeverOnline = camera.getStatus().lastOnlineSecs == 0L
    currentlyPlayable = isCurrentlyPlayable

    if (!isCurrentlyPlayable) {
      Log.w(TAG, "fetchAvailableVideo - not playable - $camera")
      return
    }
    // The callback checks cleanedUp first, since the player may be cleaned up while the request is
    // in flight.
    CameraHelper.getAvailableVideo(camera.id) {
      if (cleanedUp) {
        Log.d(TAG, "getAvailableVideo - cleanedUp so returning")
        return@getAvailableVideo
      }
      when (it) {
        is AvailableVideoSuccess -> onAvailableVideoSuccess(
            it.availableVideo,
            startLivePlayback,
            startHistoryPlayback)
        is AvailableVideoFail -> onAvailableVideoFailure(
            it.throwable,
            startLivePlayback,
            startHistoryPlayback,
            retry)
        else -> {}
      }
    }
  }

    /**
     * Live-only players send every touch to the zoom layout. Otherwise a touch inside the time
     * area (between the time container's left and right edges, and below its top measured from the
     * container's window position) goes to the tap detector first. An unconsumed, unzoomed,
     * single-finger touch then goes to the swipe detector. Whatever neither handles reaches the
     * zoom layout.
     */
    private fun setTimelineTouchListener(add: Boolean) {
        if (add) {
            timelineTouchInterceptor?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // let touch fall-through standard timeline controls
                    val timelineViewContainerTop = timeViewContainer.y
                    val timelineViewContainerLeft = timeViewContainer.left
                    val timelineViewContainerRight = timeViewContainer.right
                    val isSingleTouch = !isZoomedIn && event.pointerCount == 1
                    if (liveOnlyMode) {
                        cameraPlayerView.zoomLayout.dispatchTouchEvent(event)
                        return false
                    } else {
                        val relativeTouchY = IntArray(2)
                        timelineViews.container.getLocationInWindow(relativeTouchY)

                        if (event.rawX >= timelineViewContainerLeft
                                && event.rawX <= timelineViewContainerRight
                                && (event.rawY - relativeTouchY[1]) >= timelineViewContainerTop) {
                            if (timelineGestureDetector.onTouchEvent(event)) {
                                return true
                            }
                        }
                    }

                    // else do regular handling on player
                    // when in zoomed-in mode return false so Android gesture detection framework dispatches the WHOLE gesture to views in scroll view
                    val handled = if (!isSingleTouch) false else playerGestureDetector.onTouchEvent(event)
                    if (!handled) {
                        cameraPlayerView.zoomLayout.dispatchTouchEvent(event)
                    }

                    return handled
                }

            })
        } else {
            timelineTouchInterceptor?.setOnTouchListener(null)
        }
    }

    /**
     * Allows or forbids rotation for the host through a sticky event, unless the player is
     * fullscreen.
     */
    fun onRotationAllowed(rotationAllowed: Boolean) {
        if (isFullscreen)
            return
        eventBus.postSticky(TimelineEnableRotationEvent(rotationAllowed))
    }

    /**
     * Each property change redraws the time text from the property's time, zone, visibility and
     * mode.
     */
    private fun startTimelineObserver() {
        timelineObserver = Observer<TimelineProperty> {
            setTimeTextViews(it.timeSec, it.zoneId, it.timelineVisibility == SHOWN, it.timelineMode == DAY_PICKER)
        }.also {
            timelineController.timelineProperty.observe(lifecycleOwner, it)
        }
    }

    private fun removeTimelineObserver() {
        timelineObserver?.let { timelineController.timelineProperty.removeObserver(it); timelineObserver = null }
    }

    /**
     * Clears the user and sensor flags before stopping the strips. The IDLE state that stopScroll
     * reports then does not start playback as if a drag had ended.
     */
    fun stopScrolling() {
        scrollListener.onStopScroll()
        crossCamRecyclerView?.stopScroll()
        dayRecyclerView.stopScroll()
        recyclerView.stopScroll()
    }

    /**
     * On: with no data yet, the strip is emptied and left. Otherwise all playback and tickers
     * stop, the listener moves to the cross strip, items are built from the view model, the strip
     * scrolls to the last selected camera, and history starts there. Off: live starts when ready
     * data is empty, the offline view hides, the default strip returns, and a different selected
     * camera is handed to the host.
     */
    @Synchronized
    fun enableCrossCameraTimeline(enable: Boolean, from: String? = null) {
        synchronized(dayPickerLock) {
            val controller = timelineCrossCameraController ?: return
            val viewModel = controller.crossCameraPlayerViewModel ?: return
            miniPlayerController?.hide(false)

            // Live playback stays disabled for as long as cross-camera mode is on.
            disableLivePlayback = enable

            // The centre line is half height in cross-camera mode; 40 px becomes 20.
            centerLine.layoutParams.run {
                height = if (enable) {
                    (centerLineHeight / 2f).roundToInt()
                } else {
                    centerLineHeight.roundToInt()
                }
                centerLine.layoutParams = this
            }

            val data = viewModel.getCurrentData()

            if (enable) {
                // Returns after clearing the strip; the data listener enables the strip again on
                // its next non-negative change.
                if (data.isEmpty() && !viewModel.dataIsReady) {
                    crossCamAdapter.clearItems()
                    return@synchronized
                }

                stopScrolling()

                recyclerView.removeOnScrollListener(scrollListener)
                dayRecyclerView.removeOnScrollListener(scrollListener)
                crossCamRecyclerView?.removeOnScrollListener(scrollListener)

                crossCamLinearLayoutManager.isScrollEnabled = true
                dayLinearLayoutManager.isScrollEnabled = false
                linearLayoutManager.isScrollEnabled = false

                stopLivePlayback()
                stopHistoryPlayback()
                stopHistoryTimeKeeping()
                stopLiveTimeKeeping()
                stopArchiveTimeKeeping()

                enableThumbnailPrefetch(false)

                // One item per camera section. Each starts at the section's first time and carries
                // its duration, zone, deduplicated event timestamps and online flag.
                val items = data.map {
                    TimelineCrossCamItem(it.camera.id, it.timeRange.first, it.duration, it.camera.zoneId, it.timestamps.distinct(), it.isOnline)
                }

                crossCamAdapter.updateItems(items)

                // Swapping in the same adapter with removeAndRecycleExistingViews true drops and
                // rebinds every view, so the new items are laid out fresh.
                visibleRecyclerView.swapAdapter(visibleRecyclerView.adapter, true)

                visibleRecyclerView.apply {
                    // The thumbnail and highlight need laid-out views. They run after the next
                    // layout when one is pending, otherwise at once.
                    if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                v.removeOnLayoutChangeListener(this)
                                currentTimestamp()?.let {
                                    displayImage(it, false)
                                    if (crossCameraEnabled) {
                                        highlightCrossCam(it, crossCamRecyclerView)
                                    }
                                }
                            }
                        })
                    } else {
                        currentTimestamp()?.let {
                            displayImage(it, false)
                            if (crossCameraEnabled) {
                                highlightCrossCam(it, crossCamRecyclerView)
                            }
                        }
                    }
                }

                // Offset counting starts over, so the scroll below moves by the selected item's
                // full start offset.
                contentOffset = 0
                scrollListener.firstScroll = true

                visibleRecyclerView.addOnScrollListener(scrollListener)

                // A negative index means nothing is selected yet and picks the last item; with
                // five items that is index 4.
                var position = controller.lastSelectedIndex
                if (position < 0) {
                    position = items.size - 1
                }

                scrollToCrossCam(visibleRecyclerView, timeZone, updateText = true, index = position)

                enableThumbnailPrefetch(true)
                prefetch()
                displayImageCrossCam(false)

                controller.notifyPositionChangeIfNeeded(position, false, true)
                startHistoryPlayback()

                // Shows the controls without the hour strip: timelineVisible false fades it out
                // while the cross strip takes its place.
                showTimeline(timelineVisible = false, isDayPicker = false)
            } else {
                // When the data is ready but empty, live playback starts instead.
                if (data.isEmpty() && viewModel.dataIsReady) {
                    startLivePlayback()
                }
                crossCameraOfflineGroup?.isVisible = false
                toggleDayPicker(forceMode = DEFAULT, from = "enableCrossCameraTimeline")
                swapCameraIfNeeded(controller.getItem())
            }
        }
    }

    /**
     * Posts the events that switch the host to another camera, passing the centre time along. This
     * happens only when the selected camera differs from this one, is online, and a centre time is
     * known.
     */
    @Synchronized
    private fun swapCameraIfNeeded(data: CrossCameraPlayerData?) {
        val cameraToChange = data?.camera
        if (data != null && cameraToChange != null) {
            val shouldSwap = cameraToChange.id != camera.id
            Log.d(CROSS_LOG, "swapCameraIfNeeded: $shouldSwap - to: ${cameraToChange.name}")
            if (shouldSwap) {
                currentTimestamp()?.let { ts ->
                    if (data.isOnline.isTrue) {
                        EventBus.getDefault().apply {
                            post(ViewHistoryEvent(context, ts, cameraToChange))
                            post(TimelineSingleCamEvent(data))
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles day picker, given forced state cannot override field disableDayPicker
     */
    @Synchronized
    fun toggleDayPicker(forceMode: TimelineMode? = null, animateShowTimeline: Boolean = true, from: String? = null) {
        // A forced mode decides the target; otherwise the call flips the mode, so DEFAULT opens
        // the picker and the picker returns to DEFAULT. The scroll listener and scroll flags move
        // to the new strip, and all tickers stop. The ticker of the active player restarts
        // afterwards.
        synchronized(dayPickerLock) {
            val isDayPicker = timelineController.isDayPicker()
            val showDayPicker = forceMode?.let { it == DAY_PICKER } ?: (timelineController.getMode() == DEFAULT)
            CrashLogger.log("TimelinePlayer - toggleDayPicker: from=$from forceMode=$forceMode showDayPicker=$showDayPicker disableDayPicker=$disableDayPicker animateShowTimeline=$animateShowTimeline")
            if (showDayPicker && disableDayPicker) {
                return
            }

            // Auto-hide is armed for the default strip and disarmed for the day picker.
            shouldHideTimeline = !showDayPicker

            stopScrolling()

            recyclerView.removeOnScrollListener(scrollListener)
            dayRecyclerView.removeOnScrollListener(scrollListener)
            crossCamRecyclerView?.removeOnScrollListener(scrollListener)

            crossCamLinearLayoutManager.isScrollEnabled = false
            dayLinearLayoutManager.isScrollEnabled = showDayPicker
            linearLayoutManager.isScrollEnabled = !showDayPicker

            stopHistoryTimeKeeping()
            stopLiveTimeKeeping()
            stopArchiveTimeKeeping()

            // Prefetching is stopped, started again and run at the current centre time.
            enableThumbnailPrefetch(false)
            enableThumbnailPrefetch(true)
            prefetch()

            // The mode itself changes only when a centre time is known. With no tiles, the strips
            // are stopped and re-flagged but the mode stays as it was.
            currentTimestamp()?.let { lastTimestamp ->
                printReadableTimestamp(lastTimestamp)

                val adjustLinearLayoutManager = {
                    timelineController.setMode(if (showDayPicker) DAY_PICKER else DEFAULT)

                    visibleRecyclerView.swapAdapter(visibleRecyclerView.adapter, true)

                    visibleRecyclerView.apply {
                        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                            // highlight once the swapped adapter has been laid out
                            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                    v.removeOnLayoutChangeListener(this)
                                    if (showDayPicker) highlightCurrentDay(lastTimestamp, dayRecyclerView)
                                }
                            })
                        } else {
                            if (showDayPicker) highlightCurrentDay(lastTimestamp, dayRecyclerView)
                        }
                    }

                    contentOffset = 0
                    scrollListener.firstScroll = true

                    visibleRecyclerView.addOnScrollListener(scrollListener)

                    if (isLive) {
                        // Live keeps the strip at the newest edge and restarts the live clock.
                        // Otherwise the archive player wins over history, and the strip returns to
                        // the time read before the switch.
                        scrollToLive(true)
                        playbackStartTime = livePlayer?.currentTimeInMillis?.div(1000) ?: -1
                        showTimeline(animateShowTimeline, isDayPicker = showDayPicker)
                        startLiveTimeKeeping()
                    } else {
                        archivePlayer?.let { p ->
                            scrollTo(visibleRecyclerView, timeZone, lastTimestamp, true)
                            showTimeline(animateShowTimeline, isDayPicker = showDayPicker)
                            playbackStartTime = p.currentTimeInMillis / 1000
                            startArchiveTimeKeeping()
                        } ?: currentHistoryPlayer?.let { p ->
                            scrollTo(visibleRecyclerView, timeZone, lastTimestamp, true)
                            playbackStartTime = p.currentTimeInMillis / 1000
                            showTimeline(animateShowTimeline, isDayPicker = showDayPicker)
                            startHistoryTimeKeeping()
                        }
                    }
                    if (isDayPicker != showDayPicker) updateTimeTextDrawable(showDayPicker, true)
                    startDelayHideTimeline(true)
                }

                adjustLinearLayoutManager()
            }
        }
    }

    private fun onAvailableVideoSuccess(
        availableVideo: AvailableVideo,
        startLivePlayback: Boolean,
        startHistoryPlayback: Boolean
    ) {
        // Builds the timeline from the fetched history range, unless the player was cleaned up
        // meanwhile.
        if (cleanedUp) {
            Log.w("TimelinePlayer", "Fragment is no longer added after onAvailableVideoSuccess")
            return
        }
        // -1 marks a camera with no recorded history; nothing is built then.
        val historyCameraStartTimestamp =
            availableVideo.lowQualityRange.oldestTimeSeconds
        val now = System.currentTimeMillis() / 1000L
        if (historyCameraStartTimestamp == -1L) {
            Log.w(
                "TimelinePlayer",
                "onAvailableVideoSuccess - camera has no history! $availableVideo"
            )
            return
        }

        // The start snaps to the top of its hour in the camera's zone before any lambda runs, so
        // oldest footage at 10:23:15 gives a timeline starting at 10:00:00.
        var startTime = DateTimeHelper.getStartOfHour(historyCameraStartTimestamp, camera.zoneId)
        if (startTimeLambda != null) startTime = startTimeLambda!!.invoke(startTime)

        startTimestamp = startTime
        // The end is the moment of the response; rangeUpdater extends it later.
        var endTime = now
        if (endTimeLambda != null) endTime = endTimeLambda!!.invoke(endTime)

        endTimestamp = endTime
        fillAdapter(
            timelineAdapter,
            camera.id, startTimestamp,
            endTimestamp,
            timeZone
        )
        mainHandler.postDelayed(rangeUpdater, RANGE_UPDATE_INTERVAL)
        // The initial scroll needs laid-out widths, so it waits for the next layout when one is
        // pending, using a listener that removes itself. Afterwards prefetching starts, and live
        // or history playback begins as requested, with live taking precedence.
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

    private fun onAvailableVideoFailure(
        throwable: Throwable?,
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
        // Retries at most once, because the retry passes retry = false; nothing is retried after
        // cleanup.
        if (!cleanedUp && retry) {
            fetchAvailableVideo(startLivePlayback, startHistoryPlayback, false)
        }
    }

    /**
     * Tears the player down for good. cleanedUp is set first so every pending callback bails.
     * Listeners are removed, players and the dummy surface are released when releasePlayer is
     * true, handler work is dropped, strips lose their adapters and layout managers, and observers
     * and prefetching stop.
     */
    fun cleanup(
        releasePlayer: Boolean = true,
        clearImageOnClean: Boolean = configuration.clearImageOnClean
    ) {
        cleanedUp = true
        if (timelineCrossCameraController != null) {
            timelineCrossCameraController?.crossCameraModeListener = null
            timelineCrossCameraController?.onDestroyed()
        }
        historyPlayer?.removePlaybackStateListener(playbackStateListener)
        secondHistoryPlayer?.removePlaybackStateListener(playbackStateListener)
        livePlayer?.removePlaybackStateListener(playbackStateListener)
        archivePlayer?.removePlaybackStateListener(playbackStateListener)
        livePlayer?.removeLocalPlaybackListener(localPlaybackListener)
        // Audio is switched off before release. With releasePlayer false, the players are left
        // alive for whoever owns them.
        if (releasePlayer) {
            enableAudio(false)
            if (historyPlayer != null) {
                historyPlayer!!.release()
            }
            if (secondHistoryPlayer != null) {
                secondHistoryPlayer!!.release()
            }
            dummySurface.release()
            livePlayer?.release()
            archivePlayer?.release()
        }
        // With clearImageOnClean the last thumbnail is cleared from Glide and the image view;
        // otherwise it stays on screen.
        cameraPlayerView.showThumbnail(false)
        cameraPlayerView.player = null
        if (clearImageOnClean) {
            glide.clear(thumbnailImageView)
            thumbnailImageView.setImageDrawable(null)
        }
        // A null token removes every callback and message on the handler, including all updaters
        // and a pending hide.
        mainHandler.removeCallbacksAndMessages(null)
        recyclerView.removeOnScrollListener(scrollListener)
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

    /**
     * Clears the model lists in place and empties all three adapters.
     */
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

    /**
     * Used for live-only players. It hides the timeline and releases the history and archive
     * players, which cannot play again. It does nothing after cleanup.
     */
    private fun cleanUpForLiveOnlyMode() {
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

    /**
     * Cross-camera mode prefetches around the centre item. Otherwise it prefetches around the
     * centre time, in the last cached direction or FORWARD, with the mode's granularity. Nothing
     * is prefetched while there is no centre time.
     */
    fun prefetch() {
        if (crossCameraEnabled) {
            prefetchCrossCam(
                thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD
            )
            return
        }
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
        timelineCrossCameraController?.crossCameraPlayerViewModel?.getCurrentData()?.also { list ->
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

    /**
     * Runs only when the configuration shows camera status, and replaces any earlier observer. It
     * reacts only to changes in playability. Becoming playable fetches the range again and starts
     * live; becoming unplayable stops history and live and clears the timeline.
     */
    private fun startStatusObserver() {
        if (!configuration.showCameraStatus) return
        stopStatusObserver()
        statusObserver = CameraStatusAggregator.observe(camera.id, lifecycleOwner) {
            val camera = it
            val playable = camera.state.isPlayable()
            val changed = currentlyPlayable != playable
            CrashLogger.log("TimelinePlayer - CameraStatusAggregator.observe - $playable - changed: $changed")
            if (changed) {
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

    /**
     * Empties the timeline after the camera becomes unplayable: hides it, detaches the listener,
     * scrolls the strips to their start, clears the items and resets the offset count.
     */
    private fun cleanupTimeline() {
        hideTimeline(false)
        removeOnScrollListener()
        resetScrollPosition()
        clearItemList()
        enableThumbnailPrefetch(false)
        contentOffset = 0
    }

    /**
     * The centre time when tiles exist, otherwise the default start.
     */
    fun getStartTime(): Long {
        return currentTimestamp() ?: getStartTime(timeZone, startTimestamp, endTimestamp)
    }

    // 7 AM on the day of the start, unless that lies before the start; capped at the end.
    private fun getStartTime(
        timezone: ZoneId,
        start: Long,
        end: Long
    ): Long {
        // A range starting 05:30 and ending 12:00 gives 07:00. One starting 09:15 gives 09:15. One
        // starting 05:30 and ending 06:00 gives 06:00.
        val sevenAm = DateTimeHelper.getZonedDateTimeWithSeconds(start, timezone)
            .withHour(7)
            .withMinute(0)
            .withSecond(0)
        val sevenEpoch = sevenAm.toEpochSecond()
        return if (sevenEpoch < start) start else min(sevenEpoch, end)
    }

    private fun scrollToCrossCam(
        recyclerView: RecyclerView,
        timeZone: ZoneId,
        updateText: Boolean,
        index: Int?,
    ) {
        // Scrolls to the given index, or to the controller's current item when the index is null.
        // The scroll distance is the item's start offset minus contentOffset, and the text shows
        // the first time of the item's range.
        val crossCamera = timelineCrossCameraController
        crossCamera?.let {
            val item = if (index != null) crossCamera.getItem(index) else crossCamera.getItem()
            item?.let {
                val newTs = item.timeRange.first
                val offset = item.startOffset()
                recyclerView.scrollBy(offset - contentOffset, 0)
                if (updateText) {
                    timelineController.setProperty(timelineController.getProperty().copy(
                        timeSec = newTs,
                        zoneId = timeZone,
                    ))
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
        // Scrolls relative to where the strip stands. With the target at 1200 px and contentOffset
        // 900 it scrolls by 300, and onScrolled then adds the dx actually moved back into
        // contentOffset.
        val offset = timestampToOffset(timestamp) - contentOffset
        // When minOffset is set, scroll by at least minOffset.
        var scrollDistance = offset
        // minOffset forces a minimum scroll. seekToTime passes 1 for forward seeks, so a target
        // inside the current pixel still moves the strip one pixel.
        if (minOffset != null) {
            if (offset < minOffset) {
                scrollDistance = minOffset
            }
        }
        recyclerView.scrollBy(scrollDistance, 0)
        // The text shows the requested time, even when the scroll was cut short at the strip's
        // end.
        if (updateText) {
            timelineController.setProperty(timelineController.getProperty().copy(
                timeSec = timestamp,
                zoneId = timeZone,
            ))
        }
    }

    private fun smoothScrollTo(
        recyclerView: RecyclerView,
        timeZone: ZoneId,
        timestamp: Long,
        updateText: Boolean = true,
    ) {
        val offset = timestampToOffset(timestamp) - contentOffset
        // The animation lasts SCROLL_TO_LIVE_ANIMATION_TIME ms, while the property jumps to the
        // target at once.
        recyclerView.smoothScrollBy(offset, 0, null, SCROLL_TO_LIVE_ANIMATION_TIME)
        if (updateText) {
            timelineController.setProperty(timelineController.getProperty().copy(
                timeSec = timestamp,
                zoneId = timeZone,
            ))
        }
    }

    /**
     * Smooth scrolls to a new timestamp and updates the timeline property accordingly.
     *
     * @param timestamp The location to scroll to.
     */
    fun smoothScrollTo(timestamp: Long) {
        // Always scrolls the hour strip, with RecyclerView's default smooth-scroll duration.
        val offset = timestampToOffset(timestamp) - contentOffset
        recyclerView.smoothScrollBy(offset, 0)
        timelineController.setProperty(timelineController.getProperty().copy(
            timeSec = timestamp,
            zoneId = timeZone,
        ))
    }

    /**
     * Cuts the range into hour tiles and refills itemList in place. It also rebuilds the day tiles
     * unless the picker is disabled, and enables scrolling.
     */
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
            // Non-positive bounds build nothing but still return true, so rangeUpdater keeps
            // re-posting.
            Log.w(TAG, "One of the timestamps is invalid! $startTimestamp, $endTimestamp")
            return true
        }

        val startOfFootage = DateTimeHelper.getZonedDateTimeWithSeconds(startTimestamp, timeZone)
        val endOfFootage = DateTimeHelper.getZonedDateTimeWithSeconds(endTimestamp, timeZone)

        // The first tile runs from the start to the next hour, middle tiles are whole hours, and a
        // partial last tile starts at the top of the end's hour. For 10:20:00 to 13:05:00, the
        // range is 9900 s, the first tile 2400 s and the remainder 7500 s. That gives tiles at
        // 10:20 (2400 s), 11:00, 12:00 and 13:00 (300 s).
        val topOfHourStart = DateTimeHelper.getStartOfHour(startOfFootage)
        val topOfHourEnd = DateTimeHelper.getStartOfHour(endOfFootage)

        val range = endTimestamp - startTimestamp // total range to fill
        val oneHourInSeconds = 3600L
        // Seconds between the top of the start's hour and the start: 1200 for a 10:20 start.
        // currentTimestamp and timestampToOffset add it for every tile after the first.
        shiftedAtStart = startOfFootage.toEpochSecond() - topOfHourStart.toEpochSecond()
        Log.d(
            TAG,
            "topOfHourStart: ${topOfHourStart.toEpochSecond()} - startOfFootage: ${startOfFootage.toEpochSecond()} - " +
                "shiftedAtStart: $shiftedAtStart",
        )
        // For the first item, we'll need a specifically sized timeline item
        val firstSectionAmount =
            oneHourInSeconds - (startOfFootage.toEpochSecond() - topOfHourStart.toEpochSecond())
        val remainingRange = range - firstSectionAmount
        // Division and remainder keep the sign of a negative remainder. For 10:20 to 10:50 the
        // range is 1800 and the first section 2400, so remainingRange is -600, numHoursBetween 0
        // and lastSectionTime -600.
        val numHoursBetween = (remainingRange / oneHourInSeconds).toInt()
        val lastSectionTime = remainingRange % oneHourInSeconds

        Log.d(
            TAG,
            "fillAdapter - range: $range, firstSectionAmount: $firstSectionAmount, " +
                "numHoursBetween: $numHoursBetween, lastSectionTime: $lastSectionTime",
        )

        val newItemList = mutableListOf<BaseTimelineItem>()

        // A negative remainder shortens the single tile to the real range: 2400 + (-600) = 1800 s,
        // and no last tile is added. An end exactly on an hour, such as 12:00, also leaves no last
        // tile because lastSectionTime is 0.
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

        // The shared list is refilled in place before the adapter gets the new items.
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

        // Tiles now exist, so gestures on the video may scroll the timeline.
        scrollingEnabled = true

        return true
    }

    /**
     * Same tiling as fillAdapter with days. From 18:00 Monday to 06:00 Wednesday it builds a 21600
     * s tile from 18:00, one full day for Tuesday, and a 21600 s tile from Wednesday's midnight.
     */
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
        // Seconds from midnight to the start: 64800 for an 18:00 start.
        shiftedDayAtStart = startOfFootage.toEpochSecond() - topOfDayStart.toEpochSecond()
        Log.d(
            TAG,
            "topOfDayStart: ${topOfDayStart.toEpochSecond()} - startOfFootage: ${startOfFootage.toEpochSecond()} - " +
                "shiftedAtStart: $shiftedDayAtStart",
        )
        // For the first item, we'll need a specifically sized timeline item
        val firstSectionAmount =
            oneDayInSeconds - (startOfFootage.toEpochSecond() - topOfDayStart.toEpochSecond())
        val remainingRange = range - firstSectionAmount
        val numDaysBetween = (remainingRange / oneDayInSeconds).toInt()
        val lastSectionTime = remainingRange % oneDayInSeconds

        Log.d(
            TAG,
            "fillDayAdapter - range: $range, firstSectionAmount: $firstSectionAmount, " +
                "numHoursBetween: $numDaysBetween, lastSectionTime: $lastSectionTime",
        )

        val newDayItemList = mutableListOf<BaseTimelineItem>()

        // As in fillAdapter, a negative remainder (a range inside one day) shortens the single
        // tile to the true range.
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
        // All tiles share one pixel width, so the centre tile is contentOffset divided by that
        // width: width 300 and offset 950 give index 3. Cross-camera mode asks the controller and
        // falls back to this when it returns null.
        return if (crossCameraEnabled) {
            timelineCrossCameraController?.middleItemIndex(contentOffset)
        } else {
            null
        } ?: (contentOffset / timelineController.getItemWidthInPixel())
    }

    /**
     * Calculates how far the player has moved through the item in the middle of the view.
     *
     * @return the percentage of progress through the item in the middle
     */
    private fun percentageThroughMiddleItem(
        middleItemIndex: Int = middleItemIndex(),
    ): Double {
        // Fraction of the centre tile left of the centre line. Offset 950, index 3 and width 300
        // give (950 - 900) / 300 ≈ 0.17. When the index has been clamped to the last tile, the
        // fraction can exceed 1.
        return if (crossCameraEnabled) {
            timelineCrossCameraController?.percentageThroughMiddleItem(
                middleItemIndex,
                contentOffset,
            )
        } else {
            null
        } ?: timelineController.getItemWidthInPixel().let { itemWidthInPixel ->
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

    /**
     * A given index is used instead of recomputing it, and cross-camera mode defers to the
     * controller. Otherwise the index is clamped to the existing tiles; an empty adapter clamps to
     * -1 and the method returns null.
     */
    fun currentTimestamp(middleIndex: Int? = null): Long? {
        // Negative indices are raised to 0.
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
            timelineController.getVisibleAdapter().itemCount - 1,
        )
        // Reached only when the visible adapter has no items.
        if (middleItemIndex < 0) {
            return null
        }
        return timelineController.getVisibleAdapter().get(middleItemIndex)?.let {
            val percentageThrough = percentageThroughMiddleItem(middleItemIndex)
            // Time = tile start + shift (except for the first tile) + fraction × scale. With a
            // 10:20 start (shift 1200 s), 30% into the 11:00 tile reads 11:00 + 1200 s + 0.3 ×
            // scale. With a one-hour scale that is 11:38, continuing the first tile, whose right
            // edge reads 10:20 + 1 h = 11:20.
            val amountShifted = if (middleItemIndex == 0) 0L else getShiftedAtStart()
            return it.startTimestamp +
                amountShifted +
                (percentageThrough * timelineController.getTimelineScaleInSec()).toLong()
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
        // Inverse of currentTimestamp. It finds the first tile containing the timestamp and maps
        // the timestamp to pixels from the timeline's start. A timestamp that no tile contains
        // maps to itemCount × width, the end of the strip. Cross-camera mode defers to the
        // controller.
        if (crossCameraEnabled && timelineCrossCameraController != null) {
            return timelineCrossCameraController.timestampToOffset(timestamp)
        } else {
            val timelineList = timelineController.getVisibleList()
            var currentIndex = -1
            for (i in timelineList.indices) {
                if (timelineList[i].contains(timestamp)) {
                    currentIndex = i
                    break
                }
            }
            val itemWidthInPixels = timelineController.getItemWidthInPixel()
            return if (currentIndex == -1) {
                timelineController.getVisibleAdapter().itemCount * itemWidthInPixels
            } else {
                val item = timelineList[currentIndex]
                // With shift 1200 and a scale of 3600, 11:30 in the 11:00 tile gives (1800 - 1200)
                // / 3600 ≈ 0.17, so the offset is width + 0.17 × width, rounded.
                val percentageOfItem =
                    (
                        (timestamp - item.startTimestamp - if (currentIndex == 0) 0L else getShiftedAtStart())
                            .toDouble()
                        ) / timelineController.getTimelineScaleInSec()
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
        // The host hears every time update, including those while the timeline is hidden.
        timelineCallback?.timeUpdated(timestamp)
        var zone = timeZone
        // In cross-camera mode the zone comes from the camera under the centre line, which can
        // differ from this player's camera.
        if (crossCameraEnabled) {
            // Ensure correct time zone
            timelineCrossCameraController?.getItem(middleItemIndex())?.camera
                ?.zoneId?.let {
                    zone = it
                }
        }

        val zonedDateTime = DateTimeHelper.getZonedDateTimeWithSeconds(timestamp, zone)
        // Shown in the day picker: the main text uses the standalone date pattern and the second
        // line the standalone time pattern. Hidden: the full time pattern. Shown in default mode:
        // the full date pattern, with the second line left untouched.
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
        currentTimestamp()?.let { currentTimestamp ->
            if (crossCameraEnabled) {
                prefetchCrossCam(
                    thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD,
                )
                return
            }
            thumbnailPrefetcher.prefetch(
                currentTimestamp,
                thumbnailPrefetcher.cacheDirection ?: TimelineThumbnailPrefetcher.Direction.FORWARD,
                thumbnailType,
                timelineController.getThumbnailPrefetchGranularity(),
            )
            timelineCallback?.didStop(currentTimestamp)
        }
    }

    /**
     * Prefetches only when nothing is cached, the direction changed, or the scroll moved further
     * than the interval from the last prefetch centre. With an interval of 1800 s and a cache
     * around 10:00, reaching 10:31 triggers a prefetch and 10:29 does not.
     */
    private fun handleScroll(currentTimestamp: Long, direction: TimelineThumbnailPrefetcher.Direction, prefetchInterval: Long) {
        val lastCachedTimestamp = thumbnailPrefetcher.cacheAroundTimestamp
        val lastCachedDirection = thumbnailPrefetcher.cacheDirection

        if (crossCameraEnabled) {
            val middleIndex = middleItemIndex()

            val last = lastPrefetchIndex
            if (last == null || abs(last - middleIndex) > PREFETCH_MOVE_THRESHOLD || lastCachedDirection != direction) {
                lastPrefetchIndex = middleIndex
                prefetchCrossCam(direction, middleIndex)
            }

            timelineCallback?.didScroll(currentTimestamp)
            return
        }


        if (lastCachedTimestamp == null || abs(lastCachedTimestamp - currentTimestamp) > prefetchInterval || lastCachedDirection != direction) {
            thumbnailPrefetcher.prefetch(currentTimestamp, direction, thumbnailType, timelineController.getThumbnailPrefetchGranularity())
        }

        timelineCallback?.didScroll(currentTimestamp)
    }

    /**
     * The default reads the player's own time when it is inside its window. Playback stops only
     * when that time equals currentHistoryEndTimestamp exactly; -1 means no end is set.
     */
    private fun updateIfReachedEnd(currentTimestamp : Long? = getOptimisticCurrentTimestamp()) {
        // bail early if we are viewing live video
        if (isLive) return

        // if we are not viewing live video, check if we have reached the end
        val finalCurrentTimeStamp = currentTimestamp ?: return
        if (currentHistoryEndTimestamp != -1L && finalCurrentTimeStamp == currentHistoryEndTimestamp) {
            stopHistoryPlayback()
            stopArchivePlayback()
            hideAudioIcon()
        }
    }

    /**
     * Also requires a live player and a non-zero offset count, so a strip that has not moved does
     * not count as live.
     */
    private fun checkLive(recyclerView: RecyclerView): Boolean {
        // live once the timeline can no longer scroll to the right
        return if (disableLivePlayback) false else livePlayer != null && !recyclerView.canScrollHorizontally(66) && contentOffset != 0
    }

    /**
     * With cacheOnly, Glide uses only cached images, so nothing is fetched for items that were not
     * prefetched.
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

    /**
     * During a drag the scroll listener calls this with cacheOnly true; selections and seeks pass
     * false to allow a network fetch.
     */
    @Synchronized
    private fun displayImage(timestamp: Long, cacheOnly: Boolean = true) {
        if (crossCameraEnabled) {
            displayImageCrossCam(cacheOnly)
            return
        }

        // A cached thumbnail within ten minutes stands in for the exact time. Asking for 10:00:00
        // with 10:07:00 cached shows 10:07; with 10:15:00 as the nearest, 10:00:00 itself is
        // requested.
        val cachedTimestamp = thumbnailCache.nearestTimestamp(timestamp)
        val useTimestampFallback = if (abs(cachedTimestamp - timestamp) <= nearestThumbnailThresholdSeconds) {
            cachedTimestamp
        } else {
            timestamp
        }
        // An archive export's id selects the archive thumbnail address; otherwise the camera's
        // history thumbnail is used.
        val thumbnailUri = archivePlayer?.videoExport?.videoExportId?.let {
            ArchiveHelper.getThumbnailUri(it, useTimestampFallback)
        } ?: CameraHelper.getThumbnailUri(camera.id, useTimestampFallback)

        glide
            .load(thumbnailUri)
            .onlyRetrieveFromCache(cacheOnly)
            .priority(Priority.HIGH)
            .into(customTarget)
    }

    /**
     * While cross-camera mode is on, the day picker is forced off and rotation is forbidden.
     * Leaving the mode restores the previous picker setting.
     */
    private fun onCrossCamEnabled(enabled: Boolean) {
        Log.i(CROSS_LOG, "onCrossCamEnabled: $enabled")
        if(enabled) {
            dayPickerPreviousValue = disableDayPicker
            disableDayPicker = true
        } else {
            disableDayPicker = dayPickerPreviousValue
        }
        onRotationAllowed(!enabled)
        enableCrossCameraTimeline(enabled, "onCrossCamEnabled")
    }

    /**
     * Hands playback to the cross-camera controller, with the two history players alternating.
     */
    private fun startCrossCamPlayback(dummyIsSetup: Boolean, startIndex: Int = -1, startTimestamp: Long = -1, onScreenOnly: Boolean = true) {
        val controller = timelineCrossCameraController?: return

        // Checked only when called with dummyIsSetup, which the restart handlers pass. While the
        // next item is offline, playback halts and the offline view shows.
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

        // Flips usingSecondPlayer. The pair begins with the player that was current before the
        // flip, which the controller gets as current, and the other player as next. With
        // usingSecondPlayer false, the pair is (historyPlayer, secondHistoryPlayer) and the flag
        // becomes true.
        val playerPair: Pair<TimelineHistoryCameraPlayer, TimelineHistoryCameraPlayer> = if (usingSecondPlayer) {
            usingSecondPlayer = false
            Pair(second, first)
        } else {
            usingSecondPlayer = true
            Pair(first, second)
        }

        val currentPlayer = playerPair.first
        val nextPlayer = playerPair.second

        Log.d(CROSS_LOG, "startCrossCamPlayback - index: $startIndex, timestamp: $startTimestamp")
        // A start index plays from a chosen item and time; otherwise the controller continues from
        // its own position.
        val summary = if (startIndex >= 0) {
            controller.startPlayback(startIndex, startTimestamp, currentPlayer, nextPlayer, cameraPlayerView, dummySurface, dummyIsSetup, onScreenOnly)
        } else {
            controller.startPlayback(currentPlayer, nextPlayer, cameraPlayerView, dummySurface, dummyIsSetup, onScreenOnly)
        }

        // The controller did not start, so history stops.
        if (!summary.started) {
            stopHistoryPlayback()
            return
        }

        // The summary supplies the swap point for historyTimeUpdater, the end for
        // updateIfReachedEnd and the start time for the auto-hide delay.
        swapTime = summary.expectedEndOfCurrentPlayback
        currentHistoryEndTimestamp = summary.endTimestamp
        playbackStartTime = summary.startTimestamp
        centerLine.setActive(true)
        shouldHideTimeline = true
        startHistoryTimeKeeping()

    }

    /**
     * Outside cross-camera mode, the other history player is preloaded with the next section when
     * setDummy is true. Then the current player plays from the centre time, the timeline is shown
     * without animation, and the history ticker starts.
     */
    fun startHistoryPlayback(setCamera: Boolean = true, setDummy: Boolean = true, onScreenOnly: Boolean = true) {
        isLive = false
        // Cross-camera mode plays the centre item from the centre time, and does nothing when no
        // time is known.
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

        // Without a centre time nothing plays, although the other player has already been
        // preloaded.
        var currentTimestamp = currentTimestamp() ?: return
        // play at most one hour from the current position
        val historyEndTimestamp = min(currentTimestamp + 3600, endTimestamp)
        currentHistoryEndTimestamp = historyEndTimestamp

        centerLine.setActive(true)

        // An already-playing player keeps its time as the start; otherwise -1 waits for the READY
        // callback.
        playbackStartTime = if (player.isPlaying) {
            player.currentTimeInMillis / 1000
        } else
            -1

        cameraPlayerView.player = player
        // Times are passed in milliseconds. A centre time of 12:30 with the range ending 13:05
        // loads 12:30 to 13:05; a centre time of 10:00 loads 10:00 to 11:00. With setCamera false
        // the player keeps what it was loaded with.
        if(setCamera) player.setCamera(camera, currentTimestamp * 1000, historyEndTimestamp * 1000)
        if(!player.isReleased) player.play() else CrashLogger.logException(IllegalStateException("CameraPlayer has been released - it cannot be played again!"))

        shouldHideTimeline = true
        showTimeline(false, false)

        startHistoryTimeKeeping()
        miniPlayerController?.setPlay(false, true)
    }

    /**
     * Live counts only when a history or archive player also exists; with only a live player this
     * returns false.
     */
    fun isAnythingPlaying(): Boolean {
        val player = historyPlayer ?: archivePlayer

        return player != null && (livePlayer?.isPlaying.isTrue || player.isPlaying.isTrue)
    }

    /**
     * pause keeps the frame and position, while a stop also shows the thumbnail; a released player
     * is neither paused nor stopped. Every call clears the end marker and stops the ticker.
     */
    fun stopHistoryPlayback(pause: Boolean = false) {
        val player = currentHistoryPlayer
        if (player == null) {
            CrashLogger.log("stopHistoryPlayback called on null history player")
            return
        }
        currentHistoryEndTimestamp = -1
        loadingAnimationContainer?.isVisible = false
        centerLine.stopBlink()
        centerLine.setActive(false)
        if(!player.isReleased) {
            if (pause) player.pause() else {
                player.stop()
                cameraPlayerView.showThumbnail(false)
            }
        }
        stopHistoryTimeKeeping()
    }

    fun isHistoryPlaying() : Boolean = currentHistoryPlayer?.isPlaying.isTrue

    /**
     * Needs an archive player with a video export. The export's endAfter becomes the end marker,
     * and the default start of -1 is passed to setArchive unchanged.
     */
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

        isLive = false

        currentHistoryEndTimestamp = archive.endAfter

        centerLine.setActive(true)

        playbackStartTime = -1

        cameraPlayerView.player = player
        if(setCamera) player.setArchive(camera, archive, startAtTimestamp = startTimestamp)
        if(!player.isReleased) player.play() else CrashLogger.logException(IllegalStateException("ArchivePlayer has been released - it cannot be played again!"))

        shouldHideTimeline = true
        showTimeline(false, false)

        // When the archive is loaded here, the first tick waits one REPEAT_INTERVAL.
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
        if(!player.isReleased) {
            player.stop()
            cameraPlayerView.showThumbnail(false)
        }
        stopArchiveTimeKeeping()
    }

    /**
     * Pausing shows the thumbnail and stops the archive ticker; the end marker and centre line
     * stay as they were.
     */
    fun pauseArchivePlayback() {
        val player = archivePlayer ?: return
        if(!player.isReleased) {
            player.pause()
            cameraPlayerView.showThumbnail(false)
        }
        stopArchiveTimeKeeping()
    }

    /**
     * A stopped player is fully restarted at the given time, or with -1 when none is given. A
     * paused player is seeked (seconds to milliseconds) and played, and the auto-hide delay counts
     * from the seek point.
     */
    fun resumeArchivePlayback(timestamp: Long?) {
        val player = archivePlayer ?: return
        shouldHideTimeline = true
        if(player.isStopped) startArchivePlayback(true, timestamp?: -1)
        else {
            timestamp?.let {
                player.seekToTime(it * 1000)
                playbackStartTime = it
            }
            player.play()
            startArchiveTimeKeeping()
        }
    }

    fun isArchivePlaying() : Boolean = archivePlayer?.isPlaying.isTrue

    /**
     * The thumbnail stays up while the user is dragging the hour strip.
     */
    private fun shouldHideArchiveThumbnail(): Boolean =
        archivePlayer != null && !archivePlayer.isReleased && recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING

    /**
     * isLive is set even when the live player is missing or released. If live is already playing,
     * this only re-arms auto-hide.
     */
    fun startLivePlayback() {
        if (disableLivePlayback) {
            return
        }

        isLive = true

        if (isLivePlaying) {
            shouldHideTimeline = true
            return
        }

        stopHistoryTimeKeeping()
        stopArchiveTimeKeeping()
        val player = livePlayer ?: return
        if(player.isReleased){
            Log.w("TimelinePlayer", "startLivePlayback - player was released")
            return
        }
        liveButton?.isSelected = true

        cameraPlayerView.player = player
        cameraPlayerView.refreshThumbnail(true)
        player.play()

        shouldHideTimeline = true
        startLiveTimeKeeping()
    }

    /**
     * Also clears isLive, so the live listener hears about the change.
     */
    fun stopLivePlayback() {
        isLive = false

        loadingAnimationContainer?.isVisible = false

        centerLine.stopBlink()
        centerLine.setActive(false)
        if (livePlayer != null && !livePlayer.isReleased) {
            livePlayer.stop()
        }
        stopLiveTimeKeeping()
    }

    fun setLocalPlayback(isLocalPlayback: Boolean) {
        liveButton?.setDrawableStart(
            when {
                isLocalPlayback -> R.drawable.selector_playing_local
                else -> R.drawable.selector_playing_oval
            }
        )
    }

    /**
     * Stops everything else, starts live and moves the strip to endTimestamp, animated when
     * smooth. It then announces the jump to live on the event bus.
     */
    fun goToLive(smooth: Boolean = false) {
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

        EventBus.getDefault().post(TimelineScrollEvent.getScrolledToLiveEvent())
    }

    /**
     * endTimestamp is the newest edge, which rangeUpdater keeps moving to the present.
     */
    private fun scrollToLive(updateText: Boolean = false) {
        scrollTo(visibleRecyclerView, timeZone, endTimestamp, updateText)
    }

    private fun smoothScrollToLive(updateText: Boolean = false) {
        smoothScrollTo(visibleRecyclerView, timeZone, endTimestamp, updateText)
    }

    /**
     * Stops all playback and jumps to a history time. Times before startTimestamp are raised to
     * it; later times are not clamped. In cross-camera mode a camera is required and the time must
     * map to one of its items, otherwise nothing plays. Outside that mode the strip scrolls,
     * history starts and the default strip returns.
     */
    fun goToHistory(timestamp: Long, camera: Camera? = null, onScreenOnly: Boolean = true) {
        stopScrolling()
        stopHistoryPlayback()
        stopArchivePlayback()
        stopLivePlayback()

        liveButton?.isSelected = false

        val startTimestamp = if (timestamp < this.startTimestamp) this.startTimestamp else timestamp

        if (crossCameraEnabled && camera != null) {
            val position = timelineCrossCameraController?.timestampToPosition(camera, timestamp) ?: -1
            if (position >= 0) {
                scrollToCrossCam(visibleRecyclerView, timeZone, updateText = true, index = position)
                startHistoryPlayback(onScreenOnly = onScreenOnly)
            }
        } else {
            scrollTo(visibleRecyclerView, timeZone, startTimestamp, true)
            startHistoryPlayback()
            toggleDayPicker(TimelineMode.DEFAULT)
        }

        // Loads the thumbnail for the clamped start time from the network.
        displayImage(startTimestamp, false)

        miniPlayerController?.hide()
    }

    /**
     * Error handler of the first history player. In cross-camera mode it restarts playback when
     * that player is current (usingSecondPlayer false). When the player was only preloading, the
     * controller skips the preloaded section instead. Outside cross-camera mode the current player
     * restarts either way.
     */
    private fun restartHistoryPlayback(exception: Exception) {
        Log.w("TimelinePlayer", "restartHistoryPlayback with exception", exception)
        val shouldUseHistoryPlayer = !usingSecondPlayer
        when {
            crossCameraEnabled -> {
                Log.e(CROSS_LOG, "restartHistoryPlayback isCurrentPlayer: $shouldUseHistoryPlayer")
                if (shouldUseHistoryPlayer) {
                    startCrossCamPlayback(dummyIsSetup = true)
                } else {
                    historyPlayer?.let { timelineCrossCameraController?.skipPrecachedSection(it, dummySurface) }
                }
            }
            else -> startHistoryPlayback()
        }
    }

    /**
     * Mirror of restartHistoryPlayback for the second player, which is current when
     * usingSecondPlayer is true.
     */
    private fun restartHistoryPlayback2(exception: Exception) {
        Log.w("TimelinePlayer", "restartHistoryPlayback2 with exception", exception)
        val shouldUseSecondHistoryPlayer = usingSecondPlayer
        when {
            crossCameraEnabled -> {
                Log.e(CROSS_LOG, "restartHistoryPlayback2 isCurrentPlayer: $shouldUseSecondHistoryPlayer")
                if (shouldUseSecondHistoryPlayer) {
                    startCrossCamPlayback(dummyIsSetup = true)
                } else {
                    secondHistoryPlayer?.let { timelineCrossCameraController?.skipPrecachedSection(it, dummySurface) }
                }
            }
            else -> startHistoryPlayback()
        }
    }

    /**
     * The offset is added to the player's own time when that lies in its window; otherwise it is
     * added to the centre time.
     */
    private fun seekToOffset(offsetTimeMillis: Long) {
        getOptimisticCurrentTimestamp()?.let { timestamp ->
            seekToTime(timestamp + offsetTimeMillis.toTimeSec(), offsetTimeMillis)
        }
    }

    /**
     * Seeks the current history player, or the archive player when there is none, and scrolls the
     * timeline to match. With updateHistoryPlayer false a history player is left where it is and
     * only the timeline moves; the archive player is still seeked.
     */
    fun seekToTime(newTimeSec: Long, offsetTimeMillis: Long? = null, updateHistoryPlayer: Boolean = true) {
        val newTimeMillis: Long = newTimeSec * 1000

        currentHistoryPlayer?.let { historyPlayer ->
            if (updateHistoryPlayer) {
                //Make sure the time is in the media
                if (newTimeMillis > historyPlayer.startMillis && newTimeMillis < historyPlayer.endMillis) {
                    historyPlayer.seekToTime(newTimeMillis)
                } else {
                    // Outside the loaded window (bounds excluded), the player is reloaded with a
                    // one-hour window from the new time; 14:00 loads 14:00 to 15:00.
                    historyPlayer.setCamera(camera, newTimeMillis, (newTimeSec + 60 * 60) * 1000)
                }
            }

            // Seek on timeline
            if (offsetTimeMillis != null && offsetTimeMillis > 0) {
                // Forward seeks scroll at least one pixel and leave the time text to the scroll
                // listener.
                scrollTo(visibleRecyclerView, timeZone, newTimeSec, false, 1)
            } else {
                scrollTo(visibleRecyclerView, timeZone, newTimeSec)
            }
        } ?: run {
            // The target is clamped into the archive's window in milliseconds: a time before the
            // start seeks to the start, and a time past the end seeks to the end.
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

        displayImage(newTimeSec, false)
    }

    /**
     * Moves the history (or archive) player to a time the user picked on the timeline, without
     * scrolling the timeline again, and shows that time's thumbnail.
     */
    fun handleTimeChange(timeSec: Long) {
        // A time outside the history window reloads a one-hour window, and archive times are
        // clamped into the archive's range, as in seekToTime.
        val timeMillis = timeSec * 1000
        currentHistoryPlayer?.let { player ->
            if (timeMillis > player.startMillis && timeMillis < player.endMillis) {
                player.seekToTime(timeMillis)
            } else {
                player.setCamera(camera, timeMillis, (timeSec + 60 * 60) * 1000)
            }
        } ?: archivePlayer?.let { it.seekToTime(min(max(timeMillis, it.startMillis), it.endMillis)) }
        displayImage(timeSec, false)
    }

    /**
     * Prefers the player's clock over the strip. With a window of 10:00–11:00 and the player at
     * 10:12, this returns 10:12 even if the strip lags behind. A player at 0 or outside its window
     * falls back to the centre time.
     */
    private fun getOptimisticCurrentTimestamp(): Long? {
        (currentHistoryPlayer ?: archivePlayer).let { cameraPlayer ->
            if (cameraPlayer != null) {
                return if (cameraPlayer.currentTimeInMillis > 0 &&
                    cameraPlayer.currentTimeInMillis >= cameraPlayer.startMillis &&
                    cameraPlayer.currentTimeInMillis <= cameraPlayer.endMillis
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

    /**
     * Padding per side is the screen side times the fraction, halved: 1080 × 1.0 / 2 = 540 px, and
     * 0.8 gives 432. Swapping in the same adapter makes each strip lay out again with the new
     * padding.
     */
    private fun updateRecyclerViewPadding(extraBannerVisiblePercentage: Float) {
        val screenSide = when (currentOrientation) {
            Configuration.ORIENTATION_LANDSCAPE -> configuration.screenWidthLandscape
            else -> configuration.screenWidth
        }

        (screenSide * extraBannerVisiblePercentage / 2).toInt().let { padding ->

            recyclerView.apply {
                setPadding(padding, 0, padding, 0)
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

    /**
     * Reads the time before the padding changes; 150 ms later the offset count restarts from zero
     * and the strip scrolls back to that time. A call with an unchanged orientation is ignored
     * unless forced. Nothing moves without a history or archive player.
     */
    fun onOrientationChanged(
        newOrientation: Int, extraBannerVisiblePercentage: Float = 1f,
        force: Boolean = false
    ) {
        if (!force && currentOrientation == newOrientation) return

        currentOrientation = newOrientation

        stopScrolling()

        (currentHistoryPlayer ?: archivePlayer)?.let { cameraPlayer ->
            val playerTime = if (cameraPlayer.currentTimeInMillis <= 0)
                // A player that has no time yet falls back to the construction timestamp.
                initialTimestamp
            else
                currentTimestamp() ?: cameraPlayer.currentTimeInMillis / 1000

            updateRecyclerViewPadding(extraBannerVisiblePercentage)

            visibleRecyclerView.postDelayed({
                contentOffset = 0

                scrollTo(visibleRecyclerView, timeZone, playerTime)

                if (inDayPicker) {
                    highlightCurrentDay(playerTime, dayRecyclerView)
                }

                if (crossCameraEnabled) {
                    highlightCrossCam(playerTime, crossCamRecyclerView)
                }

                // The auto-hide delay restarts from the current player time, and auto-hide is
                // armed only if the timeline is shown.
                playbackStartTime = cameraPlayer.currentTimeInMillis / 1000
                shouldHideTimeline = timelineController.isShown()
            }, 150L)

            return
        } ?: run {
            CrashLogger.log("onOrientationChanged called on null history player")
        }
    }

    //Cycle between players and present. Used by cross cam and history playback with exo player
    fun swapHistoryPlayer() {
        Log.d(CROSS_LOG, "swapHistoryPlayer - usingSecondPlayer: $usingSecondPlayer")
        when {
            crossCameraEnabled -> {
                startCrossCamPlayback(dummyIsSetup = false)
            }
            else -> {
                // The flag flips, and the player that had been current gets the next section on
                // the dummy surface. The newly current player then plays whatever it was already
                // loaded with, since setCamera and setDummy are both false.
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

                        setDummyData(nextHistoryPlayer)
                        startHistoryPlayback(false, false)
                    }
                }
            }
        }
    }

    /**
     * Loads a history player on the dummy surface with a 60-second window starting 30 s after the
     * centre time, cut at endTimestamp, and sets the swap point to the window's start. A centre
     * time of 12:00:00 loads 12:00:30–12:01:30 and swaps at 12:00:30.
     */
    private fun setDummyData(historyPlayer: TimelineHistoryCameraPlayer) {
        historyPlayer.setDummySurface(dummySurface)
        currentTimestamp()?.let { currentTimestamp ->
            val startTimestamp = currentTimestamp + 30
            val endTimestamp = min(startTimestamp + 60, this.endTimestamp)

            swapTime = startTimestamp

            historyPlayer.setCamera(camera, startTimestamp * 1000, endTimestamp * 1000)
        }
    }

    /**
     * The three tickers exclude each other: starting any one first removes all three.
     */
    private fun startHistoryTimeKeeping() {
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

        // postDelayed waits one REPEAT_INTERVAL before the first tick.
        when (postDelayed) {
            true -> mainHandler.postDelayed(archiveTimeUpdater, REPEAT_INTERVAL)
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

    /**
     * Replaces any pending hide. The flag is set, and the hide runs after timeSec seconds (2000 ms
     * by default), or on the handler's next pass when not delayed. Until then the updaters do not
     * auto-hide.
     */
    fun startDelayHideTimeline(delayed: Boolean = false, timeSec: Int = 2) {
        stopDelayHideTimeline()
        delayTimelineHide = true
        if (delayed) {
            mainHandler.postDelayed(hideTimelineUpdater, timeSec * 1000L)
        } else {
            mainHandler.post(hideTimelineUpdater)
        }
    }

    /**
     * Cancels a pending hide and lets the updaters auto-hide again.
     */
    fun stopDelayHideTimeline() {
        delayTimelineHide = false
        mainHandler.removeCallbacks(hideTimelineUpdater)
    }

    private fun playerIsFocused() {
        if (isFocused) {
            return
        }

        isFocused = true
        timelineFocusCallback?.onPlayerFocused(this)
    }

    /**
     * Stores the archive range from [start] to [end] in milliseconds and refreshes the
     * overlay of every visible timeline item.
     */
    fun setArchiveTime(start: Long = -1, end: Long = -1) {
        archiveViewModel.apply {
            startTime = start
            endTime = end
        }

        // Only views attached to the hour strip are refreshed.
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i)?.let { child ->
                recyclerView
                    .findContainingViewHolder(child)
                    ?.let { it as? TimelineViewHolder }
                    ?.updateOverlay()
            }
        }
    }

    /**
     * Expands the timeline into the requested mode. Each strip, the centre line, the time text,
     * the date, and the live and audio buttons move to their positions; constraints are
     * re-anchored with a bounds transition; and the property is set to shown. timelineVisible
     * false keeps the hour strip faded out.
     */
    @Synchronized
    fun showTimeline(
        animate: Boolean = true,
        showDateText: Boolean = true,
        isDayPicker: Boolean = inDayPicker,
        timelineVisible: Boolean = true
    ) {
        val isScrollable = linearLayoutManager.isScrollEnabled ||
            dayLinearLayoutManager.isScrollEnabled ||
            crossCamLinearLayoutManager.isScrollEnabled

        // Nothing happens unless some strip may scroll, the player is not live-only, and cleanup
        // has not run.
        if (!isScrollable || liveOnlyMode) {
            return
        }

        if (cleanedUp) return

        // Timeline heights in pixels
        val timelineHeight = (recyclerView.height + timelineController.timelineVerticalMarginPx).toFloat()
        val dayPickerHeight = (dayRecyclerView.height + timelineController.timelineVerticalMarginPx).toFloat()
        // -1 when there is no cross-camera strip.
        val crossCamTimelineDelta = (
            crossCamRecyclerView?.let { crossCamRecyclerView ->
                crossCamRecyclerView.height + timelineController.timelineVerticalMarginPx
            } ?: -1
            ).toFloat()

        // Whether the timeline is currently moved away from its resting position.
        val isHiddenFromView = recyclerView.translationY != 0.0f

        // The center line is only shown for the full-size timeline.
        val shouldShowTimestamp = timelineVisible && !inMiniPlayerControl

        val container = timelineViews.container
        val animatorDuration = if (animate) 200L else 0L
        val shown = timelineController.isShown()
        // Passed to the listeners as the alpha for the middle strip.
        val middleTimelineAlpha = 0.0f

        // 1st recyclerview
        run {
            val recyclerView = recyclerView
            // handling y translation
            val translateY = when {
                // The hour strip moves up by two timeline heights for the day picker (−272 for
                // 136), and by the cross strip's height in cross-camera mode.
                isDayPicker -> {
                    -(2 * timelineHeight)
                }
                crossCameraEnabled -> {
                    -crossCamTimelineDelta
                }
                else -> {
                    0.0f
                }
            }
            val moveAnim = ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, translateY)

            // handle visibility
            val startAlpha = if (!crossCameraEnabled && !isDayPicker && !animate || !timelineVisible) {
                0.0f
            } else {
                1.0f
            }
            // Fully visible only in default mode with timelineVisible; the day picker and
            // cross-camera modes fade it out.
            val endAlpha = if (!isDayPicker && !crossCameraEnabled && timelineVisible) 1.0f else 0.0f

            val recyclerAlphaIn = ObjectAnimator.ofFloat(
                recyclerView,
                View.ALPHA,
                startAlpha,
                endAlpha
            )

            run {
                // Cancels a running show so two sets do not animate the strip at once;
                // hideTimeline cancels it too.
                recyclerAnimSet?.cancel()

                // Animate
                recyclerAnimSet = AnimatorSet().apply {
                    play(moveAnim)
                    play(recyclerAlphaIn)
                    duration = animatorDuration

                    // listeners just to make sure if drag didn't finish gracefully
                    addListener(
                        ShowTimelineVisibilityListener(
                            recyclerView,
                            this@TimelinePlayer,
                            isDayPicker,
                            animate,
                            timelineVisible,
                            timelineHeight,
                            crossCamTimelineDelta,
                            middleTimelineAlpha,
                            animatorDuration,
                            shown,
                            isHiddenFromView
                        )
                    )

                    addListener(
                        ShowTimelineEndListener(
                            recyclerView,
                            this@TimelinePlayer,
                            isDayPicker,
                            animate,
                            timelineVisible,
                            timelineHeight,
                            crossCamTimelineDelta,
                            middleTimelineAlpha,
                            animatorDuration,
                            shown,
                            isHiddenFromView
                        )
                    )

                    start()
                }
            }
        }

        // 2nd recyclerview
        run {
            val recyclerView = dayRecyclerView
            // The day strip slides up one timeline height and shows in the picker, or slides down
            // one height and fades out otherwise.
            val finalAlpha = if (isDayPicker) 1.0f else 0.0f
            dayRecyclerAnimSet = AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        recyclerView, View.TRANSLATION_Y,
                        if (isDayPicker) -timelineHeight else timelineHeight
                    )
                )
                play(
                    ObjectAnimator.ofFloat(
                        recyclerView, View.ALPHA,
                        1.0f, finalAlpha
                    )
                )

                // Inside apply the property still holds the earlier set, because the assignment
                // happens after apply returns, so this cancels the previous animation before the
                // new one starts.
                dayRecyclerAnimSet?.cancel()

                // listeners just to make sure if drag didn't finish gracefully
                addListener(
                    DayPickerStartListener(
                        recyclerView, this@TimelinePlayer, isDayPicker,
                        timelineHeight, shown, animatorDuration
                    )
                )
                addListener(
                    DayPickerEndListener(
                        recyclerView, this@TimelinePlayer, isDayPicker,
                        timelineHeight, shown, animatorDuration
                    )
                )

                duration = animatorDuration
                start()
            }
        }

        // 3rd recyclerview
        run {
            crossCamRecyclerView?.let { recyclerView ->
                val finalAlpha = if (crossCameraEnabled) 1.0f else 0.0f
                AnimatorSet().apply {
                    // The cross strip rests in place when the mode is on, and drops one timeline
                    // height and fades out when it is off.
                    play(
                        ObjectAnimator.ofFloat(
                            recyclerView, View.TRANSLATION_Y,
                            if (crossCameraEnabled) -0.0f else timelineHeight
                        )
                    )
                    play(
                        ObjectAnimator.ofFloat(
                            recyclerView, View.ALPHA,
                            1.0f, finalAlpha
                        )
                    )

                    // listeners just to make sure if drag didn't finish gracefully
                    addListener(
                        CrossCameraStartListener(
                            recyclerView, this@TimelinePlayer, middleTimelineAlpha,
                            timelineHeight, shown, animatorDuration
                        )
                    )
                    addListener(
                        CrossCameraEndListener(
                            recyclerView, this@TimelinePlayer, middleTimelineAlpha,
                            timelineHeight, shown, animatorDuration
                        )
                    )

                    duration = animatorDuration
                    start()
                }
            }
        }

        // centerline view
        run {
            // The centre line is INVISIBLE unless the full timeline is visible and the mini
            // controller is not showing.
            val view = centerLine

            // invisible unless the full-size timeline is visible
            centerLine.setVisibleIf(
                shouldShowTimestamp,
                View.INVISIBLE
            )

            // It fades in from 0 only when the timeline was hidden before this call.
            val alphaStart = if (shown) 1.0f else 0.0f

            AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        view, View.TRANSLATION_Y,
                        if (isDayPicker) -timelineHeight else 0.0f
                    )
                )
                play(
                    ObjectAnimator.ofFloat(
                        view, View.ALPHA,
                        alphaStart, 1.0f
                    )
                )
                duration = animatorDuration
                start()
            }
        }

        // Text time in full screen
        run {
            // The time text rises by the day strip's height in the picker.
            timeTextHolder.animate().apply {
                translationY(if (isDayPicker) -dayPickerHeight else 0.0f)
                duration = animatorDuration

                updateTimeTextDrawable(isDayPicker)

                (timeTextHolder.layoutParams
                    as ViewGroup.MarginLayoutParams).let {
                    it.bottomMargin = (inMiniPlayerControl || crossCameraEnabled)
                        .then(tallTimelineDelta) ?: 0
                }
            }
        }

        // Then update the date header text in the recycler view.
        run {
            // The date line rises into view for the picker, and drops and becomes invisible
            // otherwise.
            if (showDateText) {
                dateTextView?.let {
                    it.animate().apply {
                        translationY(
                            if (isDayPicker) {
                                -timelineHeight
                            } else {
                                timelineHeight
                            }
                        )
                        duration = animatorDuration
                    }

                    if (isDayPicker) {
                        it.setVisibleIf(
                            true,
                            View.INVISIBLE
                        )
                    } else {
                        it.setVisibleIf(
                            false,
                            View.INVISIBLE
                        )
                    }
                }
            }
        }

        // Attach the timer view to the matching guidelines.
        timeViewContainer.also { timeView ->
            setTimelineTouchListener(true)

            // Top anchor: the feed-control guide when the mini controller or cross strip shows and
            // the guide exists, else the default guide, else the time holder. Bottom anchor: the
            // landscape guide, else the portrait guide, else the container.
            val useFeedControlGuide = inMiniPlayerControl || crossCameraEnabled
            val topGuideId = useFeedControlGuide.then(
                timelineViews.container.findViewById<Guideline>(R.id.timestamp_feed_control_guide)?.id
            ) ?: timelineViews.container.findViewById<Guideline>(R.id.timestamp_default_guide)?.id
                ?: timeTextHolder.id
            val bottomGuideId =
                timelineViews.container.findViewById<Guideline>(R.id.over_guide_bottom)?.id
                    ?: timelineViews.container.findViewById<Guideline>(R.id.over_guide_bottom_portrait)?.id
                    ?: container.id

            ConstraintSet().apply {
                clones(container)
                topToTopOf(timeView.id, topGuideId)
                bottomToBottomOf(timeView.id, bottomGuideId)
                startToStartOf(timeView.id, container.id)
                endToEndOf(timeView.id, container.id)
                appliesTo(container)
            }

            // Animate
            timeView.animate().apply {
                translationY(if (isDayPicker) -dayPickerHeight else 0.0f)
                duration = animatorDuration
            }
            // Expanded style is a square dark card; hideTimeline switches to a rounded light one.
            timeView.radius = 0.0f
            timeView.setCardBackgroundColor(timelineController.timeTextBackgroundDark)
        }

        // Prepare the view for loading animation
        loadingAnimationContainer?.let { container ->
            container.radius = 0.0f

            // Animate
            container.animate().also {
                it.translationY(if (isDayPicker) -dayPickerHeight else 0.0f)
                it.duration = animatorDuration
            }
        }

        // Prepare the live button when animating.
        liveButton?.let { button ->
            button.animate().apply {
                translationY(
                    if (isDayPicker) {
                        -dayPickerHeight
                    } else {
                        0.0f
                    }
                )
                duration = animatorDuration
            }
            // Expanded tint; hideTimeline applies the collapsed one.
            button.backgroundTintList = timelineController.liveButtonExpandedColor
        }

        // audio button
        if (configuration.shiftAudioButtonWithTimeline) {
            audioContainer?.let { container ->
                // Animate
                container.animate().apply {
                    translationY(
                        if (isDayPicker) {
                            -dayPickerHeight
                        } else {
                            0.0f
                        }
                    )
                    duration = animatorDuration
                }

                audioButton?.let { view ->
                    view.backgroundTintList = timelineController.liveButtonExpandedColor
                }
            }
        }

        // Play a fancy transition with the movements.
        run {
            val parentLayout = container

            // ChangeBounds animates the constraint changes. The strips, centre line and player
            // view are excluded because their own animators already move them.
            TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(ChangeBounds())

                // The timeline views animate on their own.
                excludeTarget(recyclerView, true)
                excludeTarget(centerLine, true)
                excludeTarget(dayRecyclerView, true)
                excludeTarget(cameraPlayerView, true)
                crossCamRecyclerView?.let {
                    excludeTarget(it, true)
                }
                duration = animatorDuration
            }.let { transitionSet ->
                TransitionManager.beginDelayedTransition(parentLayout, transitionSet)
            }
        }

        // Setting the property triggers the observer, which redraws the time text for the new
        // mode.
        timelineController.setProperty(timelineController.getProperty()
            .copy(
                timelineVisibility = TimelineVisibility.SHOWN,
                timelineMode = if (isDayPicker) TimelineMode.DAY_PICKER else TimelineMode.DEFAULT
            ))

        timelineListener?.invoke(true, !isDayPicker)
    }

    fun setTimelineVisibilityListener(listener: ((isVisible: Boolean, isLive: Boolean) -> Unit)?) {
        timelineListener = listener
    }

    // -------------------------- PUBLIC METHODS --------------------------

    @Synchronized
    fun hideTimeline(
        animate: Boolean = true,
        hiddenPercentage: Float = configuration.hiddenPercentage,
        isDayPicker: Boolean = inDayPicker,
        forceUpdate: Boolean = false
    ) {
        // Collapses the timeline: strips, controls and centre line become INVISIBLE, and the time
        // text, loading view, live and audio buttons slide down into a compact card. Refused after
        // cleanup and when neverHideTimeline is set. Also refused in day-picker mode or while the
        // mini controller shows, unless forceUpdate is set.
        if (cleanedUp || (isDayPicker && !forceUpdate) || neverHideTimeline || (inMiniPlayerControl && !forceUpdate)) return

        val container = timelineViews.container
        val recyclerHeight = recyclerView.height

        val animDuration = if (animate) 200L else 0L

        // Hide recycler view
        with(recyclerView) {
            // A running show is cancelled so it cannot bring the hour strip back after this hide.
            recyclerAnimSet?.cancel()
            translationY = 0f
            setVisibleIf(false, View.INVISIBLE)
        }

        // Hide day picker recycler view
        with(dayRecyclerView) {
            translationY = 0f
            setVisibleIf(false, View.INVISIBLE)
        }

        // Hide cam dropdown
        crossCamRecyclerView?.let {
            it.translationY = 0f
            it.setVisibleIf(false, View.INVISIBLE)
        }

        // Hide control view
        miniPlayerControlView?.let {
            it.translationY = 0f
            it.setVisibleIf(false, View.INVISIBLE)
        }

        // Hide center line
        with(centerLine) {
            animate().translationY(0f).apply { duration = animDuration }
            stopBlink()
            setVisibleIf(false, View.INVISIBLE)
        }

        // Move time text holder down
        with(timeTextHolder) {
            // Pushed down by the strip height divided by hiddenPercentage: 120 px with 1.5 gives
            // 80 px. The date goes twice as far.
            animate().translationY(recyclerHeight.toFloat() / hiddenPercentage).apply { duration = animDuration }
            updateTimeTextDrawable(isDayPicker = false, forceRemove = true)
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 8.dpToPx
        }

        // Hide timeline date
        dateTextView?.let { date ->
            with(date) {
                animate().translationY(2 * recyclerHeight.toFloat() / hiddenPercentage).apply { duration = animDuration }
                setVisibleIf(false, View.INVISIBLE)
            }
        }

        // Shared drop distance for the time card, the loading view and the live and audio buttons.
        val hiddenOffset = recyclerHeight.toFloat() / hiddenPercentage

        // Move time text container down
        with(timeViewContainer) {
            setTimelineTouchListener(true)
            // In collapsed mode the time card is pinned to the time holder on all four sides.
            ConstraintSet().apply {
                clones(container)
                topToTopOf(this@with.id, timeTextHolder.id)
                bottomToBottomOf(this@with.id, timeTextHolder.id)
                startToStartOf(this@with.id, timeTextHolder.id)
                endToEndOf(this@with.id, timeTextHolder.id)
                appliesTo(container)
            }
            // Collapsed style is a light card with 16 dp corners.
            setCardBackgroundColor(timelineController.timeTextBackgroundLight)
            radius = 16.dpToPx.toFloat()
            animate().translationY(hiddenOffset).apply { duration = animDuration }
        }

        loadingAnimationContainer?.apply {
            radius = 16.dpToPx.toFloat()
            animate().translationY(hiddenOffset).apply { duration = animDuration }
        }

        // Move everything down
        liveButton?.run {
            animate().translationY(hiddenOffset).apply { duration = animDuration }
            backgroundTintList = timelineController.liveButtonCollapsedColor
        }

        if (configuration.shiftAudioButtonWithTimeline) {
            audioContainer?.run {
                animate().translationY(hiddenOffset).apply { duration = animDuration }
                audioButton?.backgroundTintList = timelineController.liveButtonCollapsedColor
            }
        }

        TransitionManager.beginDelayedTransition(
            container,
            TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(ChangeBounds())
                excludeTarget(recyclerView, true)
                excludeTarget(dayRecyclerView, true)
                crossCamRecyclerView?.let { excludeTarget(it, true) }
                miniPlayerControlView?.let { excludeTarget(it, true) }
                excludeTarget(cameraPlayerView, true)
                duration = animDuration
            }
        )

        // Marks the timeline hidden and resets the mode to DEFAULT, so the next show starts from
        // the default strip.
        with(timelineController.getProperty()) {
            timelineController.setProperty(copy(TimelineVisibility.HIDDEN, TimelineMode.DEFAULT))
        }
        timelineListener?.invoke(false, !isDayPicker)
    }

    /**
     * The mode drawable sits at the end of the time text, and its level animation lasts 200 ms
     * when animated. It is removed when the picker is disabled or forceRemove is set.
     */
    private fun updateTimeTextDrawable(isDayPicker: Boolean, animate: Boolean = false, forceRemove: Boolean = false) {
        if (!disableDayPicker && !forceRemove) {
            val timeTextDrawable = if (isDayPicker) {
                timelineController.timestampDrawableDayPicker
            } else {
                timelineController.timestampDrawable
            }
            timeTextView.setDrawableEnd(timeTextDrawable)
            timeTextView.startLevelAnimation(timeTextDrawable, if (animate) 200L else 0L)
        } else {
            timeTextView.setDrawableEnd(null)
        }
    }

    /**
     * Enable playback buttons.
     */
    fun enablePlaybackButtons(enable: Boolean) {
        // Only the live button is affected.
        liveButton?.run {
            isEnabled = enable
            isClickable = enable
        }
    }

    // -------------------------- OTHER METHODS --------------------------

    fun onScrolled(event: SensorScrollEvent) {
        // Handles a scroll reported from the sensor graph. Live clears the retention state and
        // goes live. Otherwise the time is clamped to startTimestamp: at 08:00 with history from
        // 09:00, the timeline moves to 09:00. A retention event is posted only on entering or
        // leaving that state, and playback pauses on entering it.
        if (event.isLive) {
            currentOutOfRetention = false
            EventBus.getDefault().post(TimelineCameraRetentionEvent(null, false))
            goToLive()
        } else {
            liveButton?.isSelected = false
            val newOutOfRetention = event.timeSec < startTimestamp
            val hasChanged = currentOutOfRetention != newOutOfRetention
            currentOutOfRetention = newOutOfRetention
            // With updateHistoryPlayer false, only the timeline moves when a history player
            // exists.
            seekToTime(if (currentOutOfRetention) startTimestamp else event.timeSec, null, false)
            if (hasChanged) {
                EventBus.getDefault().post(TimelineCameraRetentionEvent(camera, currentOutOfRetention))
                if (currentOutOfRetention) {
                    pauseTimeline()
                }
            }
        }
    }

    /**
     * Forwards the sensor's scroll state to the shared scroll listener as if the visible strip had
     * changed state. A new drag first stops any fling.
     */
    fun onScrollStateChanged(event: SensorScrollStateEvent) {
        if (event.newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            stopScrolling()
        }
        scrollListener.onScrollStateChanged(visibleRecyclerView, event.newState)
    }

    /**
     * True if the current history or archive player, or the live player, has volume on.
     */
    private fun isVolumeEnabled(): Boolean {
        return (currentHistoryPlayer ?: archivePlayer)?.isVolumeEnabled().isTrue ||
            livePlayer?.isVolumeEnabled().isTrue
    }

    /**
     * Applies one volume state to every player and dims the icons. Without all three icon views it
     * returns before touching any player.
     */
    private fun enableAudio(enable: Boolean) {
        val audioLeft = audioIconLeft ?: return
        val audioRight = audioIconRight ?: return
        val mute = muteIcon ?: return

        if (enable) {
            historyPlayer?.enableVolume(true)
            secondHistoryPlayer?.enableVolume(true)
            archivePlayer?.enableVolume(true)
            livePlayer?.enableVolume(true)
            audioLeft.alpha = 1f
            audioRight.alpha = 1f
            mute.visibility = View.GONE
        } else {
            historyPlayer?.enableVolume(false)
            secondHistoryPlayer?.enableVolume(false)
            archivePlayer?.enableVolume(false)
            livePlayer?.enableVolume(false)
            audioLeft.alpha = 0.5f
            audioRight.alpha = 0.5f
            mute.visibility = View.VISIBLE
        }
        handleAudioIcon(restart = true)
    }

    /**
     * Plays the visualizer frames one after another in shuffled order; each APNG loops once, and
     * its end starts the next index. A restart, the first call, or running past the last frame
     * (index 9 of 9) starts again at index 0 with a fresh shuffle. Nothing runs while paused or
     * after cleanup.
     */
    private fun handleAudioIcon(currentIndex: Int = 0, restart: Boolean = false) {
        if (cleanedUp || isAudioIconPaused) return

        stopAudioAnimation()

        val index = currentIndex
            .takeUnless { it >= audioIconList.size || restart || null == listOfAudioIcon }
            ?: 0

        // Reshuffle when starting over or after the last icon has played
        if (currentIndex >= audioIconList.size || restart || null == listOfAudioIcon) {
            listOfAudioIcon = audioIconList.shuffled()
        }

        listOfAudioIcon?.let {
            audioIconRight?.apply {
                APNGDrawable.fromResource(this@TimelinePlayer.context, it[index]).apply {
                    this.setLoopLimit(1)
                    this.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            super.onAnimationEnd(drawable)
                            if (!cleanedUp) {
                                handleAudioIcon(index + 1)
                            }
                        }
                    })
                }.also { drawable ->
                    lastAudioDrawable = drawable
                    setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * Removing the callbacks keeps the old drawable's end from chaining another frame.
     */
    private fun stopAudioAnimation() {
        lastAudioDrawable?.clearAnimationCallbacks()
        lastAudioDrawable = null
    }

    /**
     * While live, history or archive plays, the active source's audio flag decides; otherwise the
     * camera's live-audio flag does. Without a history or archive player it only logs.
     */
    private fun checkAudioState() {
        val player = currentHistoryPlayer ?: archivePlayer
        player?.let {
            val hasLiveOrHistoryAudio =
                when {
                    livePlayer?.isPlaying.isTrue || player.isPlaying.isTrue -> {
                        if (isLive) {
                            livePlayer?.hasAudio.isTrue
                        } else {
                            player.hasAudio
                        }
                    }
                    else -> camera.hasLiveAudio
                }
            if (hasLiveOrHistoryAudio) {
                showAudioIcon()
            } else {
                hideAudioIcon()
            }
        } ?: run {
            CrashLogger.logException(IllegalArgumentException("checkAudioState - history and archive players were null!"))
        }
    }

    /**
     * A detached container is made visible without animation, since a circular reveal cannot start
     * on a detached view. An already visible container is left alone.
     */
    private fun showAudioIcon() {
        if (audioContainer?.isAttachedToWindow.isFalse()) {
            audioContainer?.isVisible = true
            return
        }
        if (audioContainer?.isVisible.isTrue()) return
        handleAudioIcon(restart = true)
        audioContainer?.let { container ->
            // Circular reveal from the centre of the container
            val centerX = container.width / 2
            val centerY = container.height / 2
            // The radius reaches the corners from the centre; an 80 × 40 container gives hypot(40,
            // 20) ≈ 44.7 px.
            val radius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val animator =
                ViewAnimationUtils.createCircularReveal(container, centerX, centerY, 0f, radius)
            container.visibility = View.VISIBLE
            animator.start()
        }
    }

    /**
     * Reverse reveal that ends in GONE. A detached container is hidden at once and an already
     * hidden one is left alone. Also clears the paused flag.
     */
    private fun hideAudioIcon() {
        if (audioContainer?.isAttachedToWindow.isFalse()) {
            audioContainer?.isVisible = false
            return
        }
        if (audioContainer?.isVisible.isFalse()) return
        isAudioIconPaused = false
        stopAudioAnimation()
        audioContainer?.let { container ->
            val centerX = container.width / 2
            val centerY = container.height / 2
            val radius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val animator =
                ViewAnimationUtils.createCircularReveal(container, centerX, centerY, radius, 0f)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    container.visibility = View.GONE
                }
            })
            animator.start()
        }
    }

    fun resumeAudioIcon() {
        isAudioIconPaused = false
        handleAudioIcon(restart = true)
    }

    /**
     * The paused frame stays until resumeAudioIcon restarts the shuffle; handleAudioIcon does
     * nothing meanwhile.
     */
    fun pauseAudioIcon() {
        isAudioIconPaused = true
        stopAudioAnimation()
        audioIconRight?.setImageResource(R.drawable.ic_audio_visualizer_paused)
    }

    /**
     * Extra listeners attach to the hour strip only.
     */
    fun addOnScrollListener(scrollListener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun enableZoom() {
        zoomLayoutController.enable()
    }

    fun disableZoom(reset: Boolean = false, backToDefault: Boolean = true) {
        zoomLayoutController.disable(reset, backToDefault)
    }

    /**
     * Enabling makes only the current mode's strip scrollable. Disabling locks all three strips,
     * stops them and hides the timeline.
     */
    fun enableTimeline(enable: Boolean) {
        dayLinearLayoutManager.isScrollEnabled = inDayPicker && enable
        linearLayoutManager.isScrollEnabled = !inDayPicker && enable
        crossCamLinearLayoutManager.isScrollEnabled = crossCameraEnabled && enable
        stopScrolling()
        if (!enable) {
            hideTimeline(animate = true)
        }
    }

    /**
     * Asks every attached hour tile to attach its overlays; the scroll listener calls this on each
     * scroll step.
     */
    private fun objectSearchIfNotPerformed() {
        for (i in 0 until recyclerView.childCount) {
            val itemView = recyclerView.getChildAt(i)
            itemView?.let {
                val holder =
                    recyclerView.findContainingViewHolder(itemView) as? TimelineViewHolder
                holder?.attachOverlays()
            }
        }
    }

    /**
     * Lets every attached day tile highlight itself for the given time.
     */
    fun highlightCurrentDay(timeSec: Long, recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.childCount) {
            val itemView = recyclerView.getChildAt(i)
            itemView?.let {
                val holder =
                    recyclerView.findContainingViewHolder(itemView) as? TimelineDayViewHolder
                holder?.highlightCurrentDay(timeSec)
            }
        }
    }

    /**
     * Highlights, in every attached cross-camera item, the section for the given time, using the
     * controller's centre index.
     */
    private fun highlightCrossCam(timeSec: Long, recyclerView: RecyclerView?) {
        if (recyclerView == null) return
        timelineCrossCameraController?.apply {
            val selectedCameraIndex = middleItemIndex(contentOffset)
            for (i in 0 until recyclerView.childCount) {
                val itemView = recyclerView.getChildAt(i)
                itemView?.let {
                    val holder =
                        recyclerView.findContainingViewHolder(itemView) as? TimelineCrossCamViewHolder
                    holder?.highlightCurrentSection(
                        selectedIndex = selectedCameraIndex,
                        timeSec = timeSec
                    )
                }
            }
        }
    }

    fun invalidateOverlay() {
        for (i in 0 until recyclerView.childCount) {
            val itemView = recyclerView.getChildAt(i)
            itemView?.let {
                val holder = recyclerView.findContainingViewHolder(itemView) as? TimelineViewHolder
                holder?.invalidateOverlay()
            }
        }
    }

    private fun adjustFrameRatio(camera: Camera, containerLayout: ConstraintLayout) {
        if (!adjustAspectRatio) return
        val ratioString = camera.aspectRatio.ratioString
        // Fully qualified because the simple name ConstraintSet refers to the imported core_ui
        // class; this sets the player view's ratio from the camera's aspect ratio.
        val parentConstraintSet = androidx.constraintlayout.widget.ConstraintSet()
        parentConstraintSet.clone(containerLayout)
        parentConstraintSet.setDimensionRatio(cameraPlayerView.id, ratioString)
        parentConstraintSet.applyTo(containerLayout)
    }

    /**
     * Gives haptic feedback when a user drag crosses an hour cell (a day cell in the picker), and
     * shifts TimelinePlayerSavedState.playerPosition by two per day crossed. A call with
     * previousTimestamp 0 does neither.
     */
    private fun updateCurrentDay(
        newTimestamp: Long,
        isUserInitiatedScroll: Boolean,
        isTimelineInitiatedScroll: Boolean,
        previousTimestamp: Long = previousScrollTimestamp
    ) {
        val previousTime = DateTimeHelper.getZonedDateTimeWithSeconds(previousTimestamp, timeZone)
        val currentTime =
            DateTimeHelper.getZonedDateTimeWithSeconds(newTimestamp, timeZone)
        val previousCellId = if (inDayPicker) previousTime.dayOfYear else previousTime.hour
        val currentCellId =
            if (inDayPicker) currentTime.dayOfYear else currentTime.hour

        // onScrolled passes !isSensorInitiatedScroll as the third argument, so sensor-driven
        // scrolls give no feedback.
        if (isUserInitiatedScroll && isTimelineInitiatedScroll && previousCellId != currentCellId && previousTimestamp > 0) {
            performHapticFeedback(vibratorService)
        }
        if (previousTime.dayOfYear != currentTime.dayOfYear && previousTimestamp > 0) {
            // Shift the saved position by two for every day crossed, at least one day
            val iterationSign = if (previousTime.dayOfYear > currentTime.dayOfYear) 2 else -2
            // Moving back from day 120 to 118 adds 2 × 2 = 4, and moving forward from 118 to 120
            // subtracts 4. max(1, …) makes any day change count at least once.
            val iterations = previousTime.dayOfYear - currentTime.dayOfYear
            val daysCrossed = max(1, abs(iterations))
            TimelinePlayerSavedState.playerPosition += iterationSign * daysCrossed
        }
    }

    fun rotate(rotation: Float) {
        cameraPlayerView.zoomLayout.rotation = rotation
    }

    fun resetRotation() = rotate(0f)

    /**
     * Only the first history player and the live player get the listener.
     */
    fun addStreamStateListener(streamStateListener: CameraPlayer.StreamStateListener) {
        historyPlayer?.streamStateListener = streamStateListener
        livePlayer?.streamStateListener = streamStateListener
    }

    fun removeStreamStateListener() {
        historyPlayer?.streamStateListener = null
        livePlayer?.streamStateListener = null
    }

    fun resetFirstScroll() {
        scrollListener.firstScroll = true
    }

    /**
     * Receives every thumbnail load. A new image cancels any delayed clear still queued, sets the
     * view's aspect ratio from the image and shows it. Outside cross-camera mode, it also points
     * the current history player back at this camera if that player holds another one.
     */
    inner class VCustomTarget(val thumbnailImageView: ImageView) : CustomTarget<Drawable>() {
        private val handler = Handler(Looper.getMainLooper())

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            if (cleanedUp) return
            handler.removeCallbacksAndMessages(null)
            val aspectRatio =
                AspectRatio(resource.intrinsicWidth, resource.intrinsicHeight)
            cameraPlayerView.updateAspectRatio(aspectRatio)
            thumbnailImageView.setImageDrawable(resource)
            if (!crossCameraEnabled && currentHistoryPlayer?.camera?.id != camera.id) {
                currentHistoryPlayer?.setCamera(
                    camera,
                    startMillis = null,
                    endMillis = null
                )
            }
        }

        /**
         * Only in cross-camera mode is the image cleared, 50 ms later; an onResourceReady within
         * that time cancels the clear. Otherwise the last image stays.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            if (crossCameraEnabled) {
                handler.postDelayed(50L) {
                    thumbnailImageView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * Resumes the audio icon, then history and archive playback; a missing player only skips its
     * own start.
     */
    override fun onPlayButtonClick() {
        resumeAudioIcon()
        startHistoryPlayback()
        resumeArchivePlayback(null)
    }

    override fun onPauseButtonClick() {
        stopHistoryPlayback(pause = true)
        pauseArchivePlayback()
        pauseAudioIcon()
    }

    /**
     * Seeks by the given millisecond offset from the current playback time.
     */
    override fun onSeekWithOffset(timeMillis: Long) {
        seekToOffset(timeMillis)
    }

    /**
     * Tracks one scroll gesture across its states. Dragging stops playback on the first move and
     * shows the timeline. Each move updates contentOffset, the centre time, highlights, thumbnails
     * and events. Settling starts playback at the new time when the user started the scroll.
     */
    inner class TimelineScrollListener(private val zonedId: ZoneId) :
        RecyclerView.OnScrollListener() {
        private var onStartDragging = false
        /**
         * Set before the strip is repositioned. The first onScrolled that has a centre time skips
         * the cross-camera offline and position updates, then clears it.
         */
        var firstScroll = false
        private var direction: TimelineThumbnailPrefetcher.Direction = TimelineThumbnailPrefetcher.Direction.FORWARD
        private var isUserInitiatedScroll = false
        private var isSensorInitiatedScroll = false

        private var lastTimeIdled: Long = -1

        /**
         * Counts as scrolling for 300 ms after settling, or while the controller reports
         * scrolling. With the last idle at 5000 ms, 5250 still counts as scrolling and 5300 does
         * not.
         */
        val isScrolling get() = System.currentTimeMillis() - lastTimeIdled < 300 || timelineController.isScrolling()

        /**
         * Makes the next IDLE look like the end of a programmatic scroll.
         */
        fun onStopScroll() {
            isUserInitiatedScroll = false
            isSensorInitiatedScroll = false
        }

        /**
         * The shared manager records whether the timeline or the sensor is dragging. State events
         * go out only for changes the timeline started, so a sensor-driven scroll is not echoed
         * back.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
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
                    // Marks the scroll as user-initiated, so onScrolled stops playback on the
                    // first move and IDLE starts playback again.
                    isUserInitiatedScroll = true
                    currentOutOfRetention = false
                    onStartDragging = true
                    playbackStartTime = -1L

                    playerIsFocused()

                    // if the timeline is neither expanded nor in day picker, then show.
                    val currentTime = System.currentTimeMillis()
                    // Dragging a hidden default timeline shows it, and the recorded time blocks
                    // swipes for the next blockMs.
                    if (timelineController.isShown().not() && timelineController.isDayPicker().not()) {
                        lastInteractionTimeMs = currentTime
                        showTimeline(isDayPicker = false)
                    }
                    // Zoom is off during the drag, so the gesture only scrubs.
                    zoomLayoutController.disable(false, false)
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    onStartDragging = false
                    // Playback resumes only after a user drag and outside retention. Archive
                    // resumes at the centre time; otherwise live starts when the strip cannot move
                    // further right, and history starts in every other case.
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
                    // Cleared on every settle, whether the user started the scroll or not.
                    isUserInitiatedScroll = false
                    handleScrollStop()
                    // Starts the 300 ms window of isScrolling.
                    lastTimeIdled = System.currentTimeMillis()
                    zoomLayoutController.enable()
                    updateIfReachedEnd()
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Direction drives prefetching; a dx of zero counts as forward.
            direction = if (dx >= 0) TimelineThumbnailPrefetcher.Direction.FORWARD else TimelineThumbnailPrefetcher.Direction.BACKWARD
            super.onScrolled(recyclerView, dx, dy)
            // contentOffset is the running total of dx since the last reset, which is the strip's
            // position from the timeline's start in pixels. Every time conversion relies on it
            // matching the real scroll.
            contentOffset += dx
            objectSearchIfNotPerformed()
            val middleItemIndex = middleItemIndex()

            currentTimestamp(middleItemIndex)?.let {
                // Sensor scrolls are passed as not timeline-initiated, which suppresses haptics in
                // updateCurrentDay.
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

                if (crossCameraEnabled && !firstScroll) {
                    crossCameraOfflineGroup?.isVisible = timelineCrossCameraController?.getItem(middleItemIndex)?.isOnline.isFalse()
                    timelineCrossCameraController?.notifyPositionChangeIfNeeded(middleItemIndex, !isUserInitiatedScroll)
                }
                // While live plays, the strip's centre is not written to the controller; the live
                // clock owns the time instead.
                val isLive = isLivePlaying

                if (!isLive) {
                    timelineController.setTimeSec(it)
                }

                // Events go out only when the sensor is not dragging, so the sensor does not hear
                // its own movement back.
                if (!SensorTimelineScrollStateManager.sensorDragging) {
                    if (!isLive) {
                        EventBus.getDefault().post(TimelineScrollEvent(it))
                    } else {
                        EventBus.getDefault().post(TimelineScrollEvent.getScrolledToLiveEvent())
                    }
                }

                liveButton?.isSelected = isLive

                // Only user drags load thumbnails (from cache only) and prefetch. The first move
                // also stops history, archive and live playback and hides the audio icon.
                if(isUserInitiatedScroll) {
                    displayImage(it)
                    // Sensor scrolls use the sensor graph's prefetch interval when available,
                    // otherwise 1800 seconds.
                    val prefetchInterval = when {
                        isSensorInitiatedScroll -> SensorTimelineScrollStateManager.sensorGraphScale?.prefetchInterval
                        else -> 1800L
                    } ?: 1800L

                    handleScroll(it, direction, prefetchInterval)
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
}
