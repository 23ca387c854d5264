package com.meltelin.android.timeline

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.util.ZoomLayoutController
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import org.threeten.bp.ZoneId

class TimelinePlayer(
    context: Context,
    private val timelineViews: TimelineViews,
    private val cameraInfo: CameraInfo,
    val configuration: TimelinePlayerConfiguration,
    zoomCallback: TimelineZoomCallback,
    focusCallback: TimelineFocusCallback,
    val thumbnailPrefetcher: TimelineThumbnailPrefetcher,
    val thumbnailCache: ThumbnailTimestampCache,
    val objectSearchViewModel: ObjectSearchViewModel,
    initialTimestamp: Long,
    val historyPlayer: TimelineHistoryCameraPlayer? = null,
    val livePlayer: LiveCameraPlayer? = null,
    val archivePlayer: ArchiveCameraPlayer? = null,
    val id: Int = 0,
    onAutoPlayListener: (() -> Unit)? = null,
    /**
     * Time lambda. Given a timestamp X, the lambda should return a new time Y.
     */
    timeLambda: ((Long) -> Long)? = null,

    var neverHideTimeline: Boolean = true,

    val secondHistoryPlayer: TimelineHistoryCameraPlayer? = null
) : TimestampCallback, TimelinePlayerControlCallback {

    interface TimelineCallback {
        fun timeUpdated(timestamp: Long)
        fun didStop(timestamp: Long)
        fun didScroll(timestamp: Long)
    }

    interface TimelineZoomCallback {
        fun startZoomMotion()
        fun endZoomMotion()
    }

    interface TimelineFocusCallback {
        fun onPlayerFocused(player: TimelinePlayer)
    }

    val timelineCrossCameraController = if (configuration.crossCameraMode) {
        TimelineCrossCameraController(
            context,
            timelineViews,
            timelineController,
            secondHistoryPlayer != null,
            configuration.timelineHeightPx,
            { startMonitoring() },
            { play(it, true) },
            { pause() },
            {},
            { didReconnect(camera.cameraId) },
            {
                // Every timeline list is refreshed, including the cross-camera list when there is
                // one, because any of them may be the one on screen.
                recyclerView.adapter?.notifyDataSetChanged()
                dayRecyclerView.adapter?.notifyDataSetChanged()
                crossCamRecyclerView?.adapter?.notifyDataSetChanged()
            },
            onCrossCamErrorEvent = {
                if (timelineViews.crossCamOfflineGroup?.visibility != View.VISIBLE) {
                    handleArchiveVideoFailure(ArchiveVideoError())
                }
            },
            SerializedExecutor {
                with(
                    camera as? ArchiveCamera ?: return@SerializedExecutor
                ) { subCameraConfigs }
            },
            SerializedExecutor { cleanedUp },
            if (livePlayer != null) SerializedExecutor { isPlayingLive } else null,
            SerializedExecutor { currentlyPlayable }
        ).apply {
            crossCameraViewWidth = SerializedExecutor { crossCameraCellWidth }
        }
    } else {
        null
    }

    internal val dayRecyclerView: RecyclerView get() = timelineViews.dayRecyclerView as RecyclerView

    private val crossCamRecyclerView: RecyclerView?
        get() = timelineViews.crossCamRecyclerView

    private val miniPlayerControlView: View get() = timelineViews.miniPlayerControlView
    private val inDayPicker get() = timelineController.isDayPicker
    /**
     * A null controller counts as not showing.
     */
    internal val inMiniPlayerControl get() = miniPlayerController?.isShowing.isTrue()

    private val zoomLayoutController = ZoomLayoutController(
        context, cameraPlayerView, true,
        zoomCallback::startZoomMotion,
        zoomCallback::endZoomMotion
    )

    /**
     * The cross-camera list wins when cross-camera mode is on and that list exists; otherwise the
     * day picker list or the main list is used, depending on the mode.
     */
    private val visibleRecyclerView: RecyclerView
        get() = (if (crossCameraEnabled) crossCamRecyclerView else null)
            ?: if (inDayPicker) dayRecyclerView else recyclerView

    private val centerLine: BlinkingView get() = timelineViews.centerLine

    private val cameraPlayerView: CameraPlayerZoomView get() = timelineViews.cameraPlayerView
    private val thumbnailImageView: ImageView get() = cameraPlayerView.previewView
    val camera: Camera get() = cameraInfo.camera
    private val timeZone: ZoneId get() = cameraInfo.timeZone
    private val mainHandler = Handler(Looper.getMainLooper())

    // Assigned during construction; periodically refreshes the visible time range.
    private val rangeUpdater: Runnable

    /**
     * Without a cross-camera controller, which is only built in cross-camera configurations, this
     * is always false.
     */
    val crossCameraEnabled: Boolean get() = timelineCrossCameraController?.crossCameraMode ?: false
    val lastSelectedCrossCamIndex: Int? get() = timelineCrossCameraController?.lastSelectedIndex

    var miniPlayerController: MiniPlayerController? = null

    var timelineCallback: TimelineCallback? = null

    var timelineListener: ((Boolean, Boolean) -> Unit)? = null

    var killTimerWhenNotPlaying = false

    var onAutoPlayListener = onAutoPlayListener

    /**
     * Only the start lambda can be given at construction; the end lambda starts as null.
     */
    var startTimeLambda = timeLambda

    var endTimeLambda: ((Long) -> Long)? = null

    var livePlaybackStartTime: Long = 0

    var shouldHideTimeline = false

    var startTimestamp = initialTimestamp
        private set(value) {
            field = value
            // Each new start time is also pushed to the archive view model so both stay in sync;
            // endTimestamp does the same.
            archiveViewModel.setVideoStartTime(value)
        }

    var endTimestamp = 0L
        private set(value) {
            field = value
            archiveViewModel.setVideoEndTime(value)
        }

    var playbackStartTime = 0L
    var previousScrollTimestamp = 0L

    private var swapTime = 0L

    private var scrollingEnabled = false

    private var scrollListener: TimelineScrollListener? = null

    var ignoreSingleTap = false

    var isFullscreen = false

    private val recyclerView: RecyclerView get() = timelineViews.recyclerView

    private var timeViewContainer: CardView? = null
    private var loadingAnimationContainer: CardView? = null
    private var liveButton: Button? = null
    private var audioContainer: ViewGroup? = null
    private var playableGroup: Group? = null
    private var offlineViewGroup: Group? = null
    private var lookingForCameraGroup: Group? = null
    private var crossCameraOfflineGroup: Group? = null
    private var wasNeverOnline = false

    var isLive = false
        private set(value) {
            // Listeners are told only when the value actually changes, and they run before the
            // field is updated, so reading isLive inside them still returns the old value.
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

    var currentlyPlayable = false
        private set(value) {
            field = value
            // The field is stored first, so currentlyPlayable stays accurate even when camera
            // status views are turned off and no view is touched.
            if (!configuration.showCameraStatus) return

            if (field) {
                lookingForCameraGroup?.isVisible = false
                offlineViewGroup?.isVisible = false
                playableGroup?.isVisible = true
                // Becoming playable brings back the live button only while live playback is
                // allowed, matching the disableLivePlayback setter.
                if (!disableLivePlayback) liveButton?.isVisible = true
                checkAudioState()
                zoomLayoutController.enable()
            } else {
                // In cross-camera-only mode, losing playability leaves the views, the range
                // refresh, scrolling and zoom as they are.
                if (!configuration.crossCameraOnlyMode) {
                    // An unplayable camera shows the offline views only if it has been online
                    // before; otherwise it shows the looking-for-camera views instead.
                    offlineViewGroup?.isVisible = !wasNeverOnline
                    lookingForCameraGroup?.isVisible = wasNeverOnline
                    playableGroup?.isVisible = false
                    liveButton?.isVisible = false
                    audioContainer?.isVisible = false
                    // Stops the periodic range refresh while nothing can play; becoming playable
                    // again does not restart it here.
                    mainHandler.removeCallbacks(rangeUpdater)
                    scrollingEnabled = false
                    zoomLayoutController.disable()
                }
            }
        }

    var disableLivePlayback = false
        set(value) {
            field = value
            liveButton?.isVisible = !value
        }

    var disableDayPicker = false
        set(value) {
            field = value
            Log.d("TimelinePlayer", "disableDayPicker = $value")
            // Disabling the picker keeps the time text visible without animation. Enabling it
            // again returns a shown timeline to the default mode.
            if (value) {
                updateTimeTextDrawable(animate = false, visible = true)
            } else {
                updateTimeTextDrawable(inDayPicker, false)
                if (timelineController.isShown) {
                    toggleDayPicker(TimelineMode.DEFAULT)
                }
            }
            // The touch listener is reinstalled on every change so touch handling follows the new
            // setting.
            setTimelineTouchListener(true)
        }
    private var cleanedUp = false
}
