/*
 * Drives one timeline player for the selected camera on the skyline screen and routes EventBus
 * events to it. onCreateView registers for events and stores the views and screen widths.
 * onCameraSelected then builds a TimelinePlayer around a pooled live player and makes it current.
 * Taps and rotations hand that player to a fullscreen fragment, while history, config, scroll,
 * rotation and live-lock events go to the current player. The menu container is shown or hidden
 * from the camera's offline state and the visibility of the top cards. onDestroyView unregisters
 * and cleans up; without onCreateView first, onCameraSelected logs an error and returns false.
 */
package com.meltelin.android.skyline

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.analytics.AnalyticsManager
import com.meltelin.android.navigation.comms.BottomTabActionEvent
import com.meltelin.android.sites.comms.StreamAnalyticsEvent
import com.meltelin.android.skyline.comms.ArchiveEvent
import com.meltelin.android.skyline.comms.SensorScrollEvent
import com.meltelin.android.skyline.comms.SensorScrollStateEvent
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.CameraInfo
import com.meltelin.android.timeline.FullScreenConfiguration
import com.meltelin.android.timeline.ThumbnailTimestampCache
import com.meltelin.android.timeline.TimelineFullscreenFragment
import com.meltelin.android.timeline.TimelineHistoryCameraPlayer
import com.meltelin.android.timeline.TimelinePlayer
import com.meltelin.android.timeline.TimelinePlayerConfiguration
import com.meltelin.android.timeline.TimelineThumbnailPrefetcher
import com.meltelin.android.timeline.TimelineViews
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.media.StreamInfo
import com.meltelin.cameras.media.StreamInterruption
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.status.wasNeverOnline
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.analytics.AnalyticsAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the mini player's SkylineMenuCallback: onCameraSelected assigns itself to the new
 * player's miniPlayerController, which lets that controller call showMenu and onHideTimeline.
 */
class SkylineTimelineController(fragmentInterface: BaseTimelineController.FragmentInterface,
                                private val menuContainer: ViewGroup) : BaseTimelineController(fragmentInterface),
        SkylineMenuCallback {

    companion object {
        const val LOG_TAG = "SkyTimelineController"
        const val CONTROLLER_TAG = "MainTLController"
    }

    /**
     * Read only when a player configuration is built (camera selection and fullscreen), so a
     * change applies to the next player or fullscreen entry, not the running one.
     */
    var hasCrossCameraMode = false

    /**
     * Called only when a history event arrives while fullscreen is shown, before navigation.
     */
    var onBeforeGoToHistory: (() -> Unit)? = null
    /**
     * Called after every ViewHistoryEvent addressed to this controller, whichever path it took.
     */
    var onGoToHistory: (() -> Unit)? = null

    /**
     * Set to the player acquired from LiveCameraPlayerManager on each camera selection; it is the
     * player checked by updateLiveQuality and onStreamStateChanged.
     */
    private var livePlayer : LiveCameraPlayer? = null

    /**
     * Set and cleared by onResume and onPause; onFullScreen does nothing while it is false.
     */
    private var isResumed = false
    /**
     * EventBus payload handled by adjustTimelineConfig: enable switches zoom on or off, and
     * enableScroll switches the timeline on or off.
     */
    data class TimelineConfig constructor(val enable: Boolean = true,
                                          val reset: Boolean = false,
                                          val backToDefault: Boolean = true,
                                          val enableScroll: Boolean = true)
    /**
     * When reset is true the degree is ignored and the player's rotation is reset.
     */
    data class TimelineRotationEvent constructor(val degree: Float,
                                                 val reset: Boolean = false)
    /**
     * lock true pins the player to live and disables its timeline; disableFullscreen additionally
     * makes single taps ignored.
     */
    data class LiveLock(val lock: Boolean, val disableFullscreen: Boolean = true)

    private var currentTimelineViews : TimelineViews? = null

    /**
     * Both widths stay -1 until onCreateView supplies them.
     */
    private var screenWidth : Int = -1
    private var screenWidthLandscape : Int = -1

    // Time of the last accepted fullscreen tap, used to ignore repeated taps
    private var lastTimeTap = System.currentTimeMillis()

    /**
     * Compared with the tag on each ViewHistoryEvent and copied into every player configuration,
     * so events from other controllers are filtered out.
     */
    override val controllerTag: String
        get() = CONTROLLER_TAG

    /**
     * A missing player counts as not live.
     */
    fun isTimelinePlayerLive() : Boolean {
        return getCurrentTimelinePlayer()?.isLive.isTrue()
    }

    /**
     * Must run before onCameraSelected. EventBus throws if the same subscriber registers twice, so
     * each call needs a matching onDestroyView.
     */
    fun onCreateView(timelineViews : TimelineViews, screenWidth : Int, screenWidthLandscape : Int) {
        EventBus.getDefault().register(this)
        this.currentTimelineViews = timelineViews
        this.screenWidth = screenWidth
        this.screenWidthLandscape = screenWidthLandscape
    }

    /**
     * Unregisters before cleaning up, so no bus event reaches a player that is being torn down.
     */
    fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        this.currentTimelineViews = null
        cleanup()
    }

    /**
     * While fullscreen is shown the fragment owns playback, so the timeline is resumed only in the
     * embedded view of an active fragment.
     */
    override fun onResume(fragmentResumed: Boolean) {
        isResumed = true
        Log.d(LOG_TAG, "SkylineTimelineController - onResume()")
        if (!isFullScreen() && fragmentInterface.isFragmentActive()) {
            getCurrentTimelinePlayer()?.resumeTimeline(true)
        }
    }

    /**
     * Pauses on every call, fullscreen or not.
     */
    override fun onPause(fragmentPaused: Boolean) {
        isResumed = false
        Log.d(LOG_TAG, "SkylineTimelineController - onPause()")
        getCurrentTimelinePlayer()?.pauseTimeline(fragmentPaused)
    }

    /**
     * Returns true when a new player was built or a null camera cleared the old one. Returns false
     * when the camera is already playing or no views are stored. onViewHistoryEvent uses false to
     * seek in the existing player.
     */
    @Synchronized
    fun onCameraSelected(context: Context,
                         camera: Camera?,
                         initialTimestamp: Long = System.currentTimeMillis() / 1000,
                         startLive: Boolean = true,
                         startHistory: Boolean = false,
                         hasHistoryPermission: Boolean = false) : Boolean{
        // A null camera tears down the player and also clears the shown image.
        if (camera == null) {
            Log.d(LOG_TAG, "onCameraSelected - camera was null - cleaning up!")
            cleanup(true)
            return true
        }

        // Read before cleanup nulls the player, so the next player keeps the cross-camera
        // selection; -1 when there is no player.
        val crossCamIndex = getCurrentTimelinePlayer()?.lastSelectedCrossCamIndex ?: -1

        // Re-selecting the playing camera keeps its player and playback.
        if (camera == getCurrentTimelinePlayer()?.camera) {
            return false
        }
        // Cleanup runs before the views check, so a missing view set still leaves no player.
        cleanup() // important to call this after the above check!

        if (currentTimelineViews == null) {
            Log.e(LOG_TAG, "TimelineViews are null!")
        }

        currentTimelineViews?.let { timelineViews ->
            val cameraInfo = CameraInfo(camera,
                    camera.zoneId,
                    startLive,
                    startHistory,
                    dynamicHistory = true)
            // startPlayback is false, and liveOnlyMode is the inverse of hasHistoryPermission, so
            // without permission only live is offered.
            val configuration = TimelinePlayerConfiguration(screenWidth,
                    screenWidthLandscape,
                    true,
                    1.0f,
                    startPlayback = false,
                    liveOnlyMode = !hasHistoryPermission,
                    hasCrossCameraMode = hasCrossCameraMode,
                    lastSelectedCrossCamIndex = crossCamIndex,
                    controllerTag = controllerTag)
            // The same view model and cache go to both the prefetcher and the player, so
            // prefetched thumbnails land where the player reads them.
            val objectSearchViewModel = ObjectSearchViewModel()
            val thumbnailTimestampCache = ThumbnailTimestampCache()
            val videoPrefetcher = TimelineThumbnailPrefetcher(context.applicationContext,
                    camera.id,
                    thumbnailTimestampCache,
                    objectSearchViewModel,
                    fragmentInterface.provideCurrentFragment().viewLifecycleOwner.lifecycleScope)

            // The live player's camera is set before it is stored, so updateLiveQuality can match
            // its id.
            val livePlayer = LiveCameraPlayerManager.acquire(context)
            livePlayer.camera = camera
            this.livePlayer = livePlayer

            val video = TimelinePlayer(context,
                    timelineViews,
                    cameraInfo,
                    configuration,
                    null,
                    null,
                    thumbnailPrefetcher = videoPrefetcher,
                    thumbnailCache = thumbnailTimestampCache,
                    objectSearchViewModel = objectSearchViewModel,
                    initialTimestamp = initialTimestamp,
                    historyPlayer = TimelineHistoryCameraPlayer(context),
                    livePlayer = livePlayer,
                    onScreenSingleTap = { _singleTappedPlayer -> onSingleTap(_singleTappedPlayer) },
                    adjustAspectRatio = false,
                    secondHistoryPlayer = TimelineHistoryCameraPlayer(context))
            // The player's views are set up and the menu callback wired before the player becomes
            // current.
            video.onViewCreated(true)
            video.miniPlayerController?.skylineMenuCallback = this
            setCurrentTimelinePlayer(video)

            // Passing the offline flag as show keeps the menu visible for an offline camera; for
            // an online one, show is false and the menu is set to GONE without animation.
            showMenu(isCurrentCameraOffline(), animate = false)
            return true
        }

        return false
    }

    /**
     * Quality is applied only if the live player's camera id matches; a mismatch is logged through
     * CrashLogger and nothing changes.
     */
    fun updateLiveQuality(cameraId: String, quality: StreamQuality) {
        val livePlayer = this.livePlayer
        if (livePlayer?.camera?.id == cameraId) {
            livePlayer?.quality = quality
        } else {
            CrashLogger.log("SkyTimelineController - updateLiveQuality to incorrect camera! Playing=${livePlayer?.camera?.id} Passed=$cameraId")
        }
    }

    /**
     * Cancels pending object search and cleans the player before dropping the reference; after
     * this getCurrentTimelinePlayer returns null.
     */
    private fun cleanup(clearOnImageClean: Boolean = false) {
        super.cleanUp()
        getCurrentTimelinePlayer()?.objectSearchViewModel?.cancel()
        getCurrentTimelinePlayer()?.cleanup(clearImageOnClean = clearOnImageClean)
        setCurrentTimelinePlayer(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adjustTimelineConfig(timelineConfig: TimelineConfig) {
        Log.d(LOG_TAG, "adjustTimelineConfig - $timelineConfig")
        // With no current player the event is ignored.
        getCurrentTimelinePlayer()?.let { player ->
            if (timelineConfig.enable) player.enableZoom() else player.disableZoom()
            player.enableTimeline(timelineConfig.enableScroll)
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when posted from it, so this runs after
     * the poster returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onViewHistoryEvent(event: ViewHistoryEvent) {
        if (event.controllerTag != controllerTag) {
            return
        }
        Log.d(LOG_TAG, "viewHistoryEvent - $event")
        isFullScreen().applyTrue {
            onBeforeGoToHistory?.invoke()
        }

        // Preserve Cross-cam mode when going to History
        if (getCurrentTimelinePlayer()?.crossCameraEnabled == true) {
            getCurrentTimelinePlayer()?.goToHistory(event.timestamp, event.camera)
        } else {
            // Otherwise the camera is selected in history mode with permission granted; if that
            // returns false (same camera or no views), the current player seeks instead.
            if (!onCameraSelected(event.context, event.camera, event.timestamp, startLive = false, startHistory = true, hasHistoryPermission = true)) {
                getCurrentTimelinePlayer()?.goToHistory(event.timestamp)
            }
        }

        onGoToHistory?.invoke()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLegacyDrawerEvent(event: BottomTabActionEvent) {
        // Playback buttons are enabled only while the drawer's visibility is VISIBLE.
        getCurrentTimelinePlayer()?.enablePlaybackButtons(event.visibility == View.VISIBLE)
    }

    /**
     * Default argument makes the call a no-op when there is no player.
     */
    fun onSingleTap(player: TimelinePlayer? = getCurrentTimelinePlayer()) {
        player?.let {
            onFullScreen(it, showForArchive = false, isRotation = false)
        }
    }

    /**
     * Same as onSingleTap but marked as rotation and without the entry animation.
     */
    fun onRotationFullscreen(player: TimelinePlayer? = getCurrentTimelinePlayer()) {
        player?.let {
            onFullScreen(it, showForArchive = false, isRotation = true, animateEntry = false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSensorScrollEvent(event: SensorScrollEvent) {
        getCurrentTimelinePlayer()?.onScrolled(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSensorScrollStateEvent(event: SensorScrollStateEvent) {
        getCurrentTimelinePlayer()?.onScrollStateChanged(event)
    }

    /**
     * Needs a playable player and a resumed controller. Taps are debounced by 1000 ms against
     * lastTimeTap: with a tap accepted at 5000, one at 5800 is dropped (800 < 1000) and one at
     * 6000 is accepted. Because lastTimeTap starts at construction time, taps in the first second
     * are dropped too.
     */
    @Synchronized
    fun onFullScreen(timelinePlayer: TimelinePlayer,
                     showForArchive: Boolean,
                     isRotation: Boolean,
                     animateEntry: Boolean = true,
                     archiveEvent: ArchiveEvent? = null) {
        if (timelinePlayer.currentlyPlayable && isResumed) {
            val current = System.currentTimeMillis()
            if (current - lastTimeTap < 1000L) {
                return
            }
            lastTimeTap = current
            // Players are detached from the embedded views before the fragment takes over the same
            // TimelinePlayer.
            timelinePlayer.detachPlayers()

            val live = timelinePlayer.isLive
            // The fullscreen camera info reuses the current range and live flag, with dynamic
            // history off, so the fragment opens at the same position.
            val startTime = timelinePlayer.startTimestamp
            val endTime = timelinePlayer.endTimestamp
            val cameraInfo = CameraInfo(timelinePlayer.camera, timelinePlayer.camera.zoneId,
                    dynamicHistory = false,
                    dynamicHistoryStartWithTimestamps = true,
                    isLive = live,
                    startTimestamp = startTime,
                    endTimestamp = endTime)
            val fullScreenConfiguration = FullScreenConfiguration(
                    cameraInfo,
                    screenWidth,
                    screenWidthLandscape,
                    timelinePlayer.getStartTime(),
                    -1,
                    TimelinePlayerConfiguration(screenWidth,
                            screenWidthLandscape,
                            !timelinePlayer.timelineController.isShown(),
                            1.0f,
                            liveOnlyMode = timelinePlayer.configuration.liveOnlyMode,
                            timelineMode = timelinePlayer.timelineController.getMode(),
                            hasCrossCameraMode = hasCrossCameraMode,
                            shiftAudioButtonWithTimeline = true),
                    startTime,
                    endTime,
                    showForArchive,
                    controllerTag = controllerTag)

            // Registering here routes the player's stream state changes to onStreamStateChanged
            // while fullscreen.
            timelinePlayer.addStreamStateListener(this)
            val fragment = TimelineFullscreenFragment.newInstance(
                    fullScreenConfiguration,
                    timelinePlayer,
                    animateEntry)
            AnalyticsManager.recordActionAnalytics(LOG_TAG, fragmentInterface.provideAnalyticsInteraction(), AnalyticsAction.GO_TO_FULL_SCREEN)
            // Orientation is unlocked so fullscreen can follow the device rotation.
            fragmentInterface.provideActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            commitFullscreen(fragment, isRotation)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRotate(rotationEvent: TimelineRotationEvent) {
        if (rotationEvent.reset) {
            resetRotation()
        } else {
            rotate(rotationEvent.degree)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun lockToLive(liveLock: LiveLock) {
        // On lock the player returns to live with a smooth move only if it is not already playing
        // live.
        if (liveLock.lock) {
            getCurrentTimelinePlayer()?.apply {
                if (!isLivePlaying) {
                    goToLive(smooth = true)
                }

                enableTimeline(false)
                enableTouchInterceptor(false)
                if (liveLock.disableFullscreen) {
                    this.ignoreSingleTap = true
                }
            }
        } else {
            // Unlocking re-enables the touch interceptor even when there is no player.
            enableTouchInterceptor(true)
            getCurrentTimelinePlayer()?.apply {
                enableTimeline(true)
                this.ignoreSingleTap = false
            }
        }
    }

    /**
     * Stops both the day list and the timeline list mid-fling.
     */
    fun stopScrolling() {
        currentTimelineViews?.dayRecyclerView?.stopScroll()
        currentTimelineViews?.recyclerView?.stopScroll()
    }

    /**
     * Clickable and focusable are set together.
     */
    fun enableTouchInterceptor(enable: Boolean) {
        currentTimelineViews?.timelineTouchInterceptor?.isClickable = enable
        currentTimelineViews?.timelineTouchInterceptor?.isFocusable = enable
    }

    private fun rotate(rotation: Float) {
        getCurrentTimelinePlayer()?.rotate(rotation)
    }

    private fun resetRotation() {
        getCurrentTimelinePlayer()?.resetRotation()
    }

    override fun onStreamStateChanged(streamState: StreamInfo.StreamState,
                                      streamInfo: StreamInfo,
                                      streamInterruption: StreamInterruption?) {
        val livePlayerCamera = livePlayer?.camera
        // One simultaneous video is recorded only when the live player's camera is online. The
        // event is posted sticky, so a later subscriber still receives the last state.
        if (livePlayerCamera.isOnline()) {
            streamInfo.streamAnalytics.simultaneousVideosPlaying = 1
        }
        EventBus.getDefault().postSticky(StreamAnalyticsEvent(
                CONTROLLER_TAG,
                streamState,
                streamInfo,
                isFullScreen(),
                streamInterruption))
    }

    /**
     * True when the controller at index 1 or 2 of the SkylineFragment is visible and has no
     * skyline menu; false when the fragment is not a SkylineFragment.
     */
    private fun topCardsVisible() : Boolean {
        val fragment = fragmentInterface.provideCurrentFragment()
        val skylineFragment = fragment as? SkylineFragment
        val objDetectionController = skylineFragment?.getController(1)
        val downloadProgressController = skylineFragment?.getController(2)
        return (objDetectionController?.isVisible().isTrue() && objDetectionController?.hasSkylineMenu().isFalse()) ||
                (downloadProgressController?.isVisible().isTrue() && downloadProgressController?.hasSkylineMenu().isFalse())
    }

    /**
     * Offline when the camera was never online or its status state is not playable; with no
     * player, wasNeverOnline is false and isPlayable is false, so this returns true.
     */
    private fun isCurrentCameraOffline() : Boolean {
        val currentCamera = getCurrentTimelinePlayer()?.camera
        val wasNeverOnline = currentCamera?.wasNeverOnline().isTrue()
        val isPlayable = currentCamera?.let {
            it.getStatus()?.state?.isPlayable()
        }.isTrue()
        return wasNeverOnline || !isPlayable
    }

    /**
     * A show request is dropped while top cards are visible for an online camera; a hide request
     * is dropped for an offline camera. The scroll position resets to the start, and an animated
     * hide slides the menu down by its height but leaves it VISIBLE.
     */
    override fun showMenu(show: Boolean, animate: Boolean) {
        val isCameraOffline = isCurrentCameraOffline()
        if (topCardsVisible() && show && !isCameraOffline) {
            return
        }
        if (!show && isCameraOffline) {
            return
        }
        val mainMenuScrollView = menuContainer.findViewById<HorizontalScrollView>(R.id.skyline_main_menu_scroll_view)
        mainMenuScrollView.scrollTo(0, 0)
        menuContainer.visibility = View.VISIBLE
        if (animate) {
            if (show) {
                menuContainer.animate()
                        .translationY(0f)
                        .start()
            } else {
                menuContainer.animate()
                        .translationY(menuContainer.height.toFloat())
                        .start()
            }
        } else {
            menuContainer.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hides the mini player without animation, forcing the timeline hidden, only when it is
     * currently showing.
     */
    override fun onHideTimeline() {
        Log.d(LOG_TAG, "onSkylineMenuTap")
        val skylineMiniPlayerController = getCurrentTimelinePlayer()?.miniPlayerController
        if (skylineMiniPlayerController?.isShowing.isTrue()) {
            skylineMiniPlayerController?.hide(animate = false,
                    forceHideTimeline = true)
        }
    }
}
