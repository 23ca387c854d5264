/*
 * Runs one inline timeline player at a time for its host fragment: onCameraSelected builds a
 * TimelinePlayer for a camera, and cleanup tears it down before any replacement. onCreateView must
 * run first, because it registers the EventBus subscribers and supplies the views and screen
 * widths that a player needs; onDestroyView reverses both. The subscribers drive the current
 * player by history seeks, zoom and scroll config, drawer visibility, rotation and cross-camera
 * mode requests. A single tap hands the player to a fullscreen fragment with a snapshot of its
 * state. The controller tag filters incoming events and marks posted stream analytics.
 */
package com.meltelin.android.search.controller

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.navigation.comms.BottomTabActionEvent
import com.meltelin.android.sites.comms.StreamAnalyticsEvent
import com.meltelin.android.skyline.SkylineTimelineController
import com.meltelin.android.skyline.comms.ArchiveEvent
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.CameraInfo
import com.meltelin.android.timeline.EnableCrossCameraMode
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
import com.meltelin.cameras.status.isOnline
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.TimeConstants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrgSearchTimelineController(
    fragmentInterface: BaseTimelineController.FragmentInterface,
    private val contentFragmentTag: String
) : BaseTimelineController(fragmentInterface) {

  companion object {
    private const val LOG_TAG = "U2TimelineController"
    /**
     * Used as controllerTag, so it filters ViewHistoryEvent and EnableCrossCameraMode and tags
     * posted analytics.
     */
    const val CONTROLLER_TAG = "OrgSearchTimelineController"
  }

  // Objects passed
  private var currentTimelineViews: TimelineViews? = null
  /**
   * Both widths stay -1 until onCreateView sets them, and they are copied into every player and
   * fullscreen configuration.
   */
  private var screenWidth = -1
  private var screenWidthLandscape = -1

  // Internal vars
  private var lastTimeTap = System.currentTimeMillis()
  /**
   * onFullScreen does nothing while this is false.
   */
  private var isResumed = false
  /**
   * Pending enable request, kept until the next profile player is created in onViewHistoryEvent.
   */
  private var enableCrossCameraMode: EnableCrossCameraMode? = null
  /**
   * Live player acquired for the latest built player; read by updateLiveQuality and
   * onStreamStateChanged.
   */
  private var livePlayer: LiveCameraPlayer? = null

  /**
   * Invoked at the end of every ViewHistoryEvent whose tag matches this controller.
   */
  var onGoToHistory: (() -> Unit)? = null

  override val controllerTag = CONTROLLER_TAG

  /**
   * False when there is no current player.
   */
  val isTimelinePlayerLive: Boolean
    get() = getCurrentTimelinePlayer()?.isLive == true

  /**
   * Invoked only if the controller is in fullscreen when a matching history event arrives.
   */
  var onBeforeGoToHistory: (() -> Unit)? = null

  fun onCreateView(timelineViews: TimelineViews, screenWidth: Int, screenWidthLandscape: Int) {
    EventBus.getDefault().register(this)
    currentTimelineViews = timelineViews

    this.screenWidth = screenWidth
    this.screenWidthLandscape = screenWidthLandscape
  }

  /**
   * Unregisters first so no event reaches a player that is being torn down.
   */
  fun onDestroyView() {
    EventBus.getDefault().unregister(this)
    currentTimelineViews = null
    cleanup()
  }

  /**
   * isResumed is set either way, but the timeline only resumes inline when not in fullscreen and
   * the fragment is active.
   */
  override fun onResume(fragmentResumed: Boolean) {
    isResumed = true
    Log.d(LOG_TAG, "onResume()")

    if (!isFullScreen() && fragmentInterface.isFragmentActive()) {
      getCurrentTimelinePlayer()?.resumeTimeline(fragmentResumed)
    }
  }

  /**
   * Pauses whatever player exists, with no fullscreen check.
   */
  override fun onPause(fragmentPaused: Boolean) {
    isResumed = false
    Log.d(LOG_TAG, "onPause()")
    getCurrentTimelinePlayer()?.pauseTimeline(fragmentPaused)
  }

  /**
   * Returns true when the camera is null (player cleared) or a new player was built, and false
   * when that camera is already playing or no views exist; callers use false to seek the existing
   * player instead.
   */
  @Synchronized
  fun onCameraSelected(
      context: Context,
      camera: Camera?,
      initialTimestamp: Long = System.currentTimeMillis() / TimeConstants.ONE_SECOND_IN_MILLIS,
      crossCameraModeOnly: Boolean,
      startLive: Boolean = true,
      startHistory: Boolean = false,
      hasHistoryPermission: Boolean = false
  ): Boolean {
    // A null camera clears the player and also asks it to clear its image.
    if (camera == null) {
      Log.d(LOG_TAG, "onCameraSelected - camera was null - cleaning up!")
      cleanup(true)
      return true
    }

    if (camera == getCurrentTimelinePlayer()?.camera) {
      // no need to reassign what's currently playing
      return false
    }

    // cleanup
    cleanup()
    // Only logged; the let below is then skipped and the method returns false.
    if (currentTimelineViews == null) {
      Log.e(LOG_TAG, "TimelineViews are null!")
    }

    currentTimelineViews?.let { tv ->
      val objectSearchViewModel = ObjectSearchViewModel()
      val thumbnailTimestampCache = ThumbnailTimestampCache()
      val prefetcher = TimelineThumbnailPrefetcher(
          context.applicationContext,
          camera.id,
          thumbnailTimestampCache,
          objectSearchViewModel,
          fragmentInterface.provideCurrentFragment().viewLifecycleOwner.lifecycleScope
      )
      // The live player is bound to the camera here and remembered for quality changes and stream
      // analytics.
      val liveCameraPlayer = LiveCameraPlayerManager.acquire(context)
      liveCameraPlayer.camera = camera
      livePlayer = liveCameraPlayer
      val historyPlayer = TimelineHistoryCameraPlayer(context)

      // crossCameraModeOnly sets both cross-camera flags and inverts dynamicHistory, so the
      // profile path (true) builds a player with dynamicHistory false.
      setCurrentTimelinePlayer(
          TimelinePlayer(
              context = context,
              timelineViews = tv,
              cameraInfo = CameraInfo(
                  camera = camera,
                  timeZone = camera.zoneId,
                  startLive = startLive,
                  startHistory = startHistory,
                  dynamicHistory = !crossCameraModeOnly
              ),
              configuration = TimelinePlayerConfiguration(
                  screenWidth = screenWidth,
                  screenWidthLandscape = screenWidthLandscape,
                  startHidden = false,
                  hiddenPercentage = 1.0f,
                  startPlayback = false,
                  liveOnlyMode = false,
                  hasCrossCameraMode = crossCameraModeOnly,
                  controllerTag = controllerTag,
                  crossCameraOnlyMode = crossCameraModeOnly
              ),
              null,
              null,
              prefetcher,
              thumbnailTimestampCache,
              objectSearchViewModel,
              initialTimestamp = initialTimestamp,
              historyPlayer,
              liveCameraPlayer,
              onScreenSingleTap = ::onSingleTap,
              adjustAspectRatio = false,
              secondHistoryPlayer = TimelineHistoryCameraPlayer(context)
          )
      )

      return true
    }
    return false
  }

  /**
   * Applied only when the id matches the live player's camera; a mismatch is logged to the crash
   * logger and changes nothing.
   */
  fun updateLiveQuality(cameraId: String, quality: StreamQuality) {
    if (livePlayer?.camera?.id == cameraId) {
      livePlayer?.quality = quality
    } else {
      CrashLogger.log(
          "U2TimelineController - updateLiveQuality to incorrect camera! Playing=${livePlayer?.camera?.id} Passed=${cameraId}"
      )
    }
  }

  /**
   * Order matters: base cleanup, cancel pending object search, clean the player, then drop the
   * reference so later calls see no player.
   */
  private fun cleanup(clearOnImageClean: Boolean = false) {
    super.cleanUp()
    getCurrentTimelinePlayer()?.objectSearchViewModel?.cancel()
    getCurrentTimelinePlayer()?.cleanup(clearImageOnClean = clearOnImageClean)
    setCurrentTimelinePlayer(null)
  }

  /**
   * enable toggles zoom and enableScroll toggles scrolling independently; without a player nothing
   * happens.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun adjustTimelineConfig(timelineConfig: SkylineTimelineController.TimelineConfig) {
    Log.d(LOG_TAG, "adjustTimelineConfig - $timelineConfig")
    getCurrentTimelinePlayer()?.let { player ->
      if (timelineConfig.enable) {
        player.enableZoom()
      } else {
        player.disableZoom()
      }
      player.enableTimeline(timelineConfig.enableScroll)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  fun onViewHistoryEvent(event: ViewHistoryEvent) {
    if (event.controllerTag != controllerTag) return

    Log.d(LOG_TAG, "viewHistoryEvent - $event")

    // The callback runs before the seek, only in fullscreen.
    isFullScreen().applyTrue { onBeforeGoToHistory?.invoke() }

    // In the profile host a player is built only if none exists, so an existing player is reused
    // even for another camera, and goToHistory is given the event's camera.
    if (contentFragmentTag == "ProfileFragment") {
      if (getCurrentTimelinePlayer() == null) {
        onCameraSelected(
            context = event.context,
            camera = event.camera,
            initialTimestamp = event.timestamp,
            crossCameraModeOnly = true,
            startLive = false,
            startHistory = true,
            hasHistoryPermission = true
        )
        // A stored enable request is applied once to the new player and then cleared.
        enableCrossCameraMode?.let { newEvent ->
          getCurrentTimelinePlayer()?.timelineCrossCameraController?.enableCrossCameraMode(newEvent)
        }
        enableCrossCameraMode = null
        getCurrentTimelinePlayer()?.resetFirstScroll()
      }

      // Runs for both new and reused players, seeking without the third flag and showing the
      // timeline.
      getCurrentTimelinePlayer()?.let { player ->
        player.goToHistory(event.timestamp, event.camera, false)
        player.showTimeline()
      }
    } else {
      // False means the camera was already playing (or there were no views), so the existing
      // player is seeked; true means the new player already starts at event.timestamp.
      if (!onCameraSelected(
              context = event.context,
              camera = event.camera,
              initialTimestamp = event.timestamp,
              crossCameraModeOnly = false,
              startLive = false,
              startHistory = true,
              hasHistoryPermission = true
          )
      ) {
        getCurrentTimelinePlayer()?.goToHistory(event.timestamp)
      }
    }
    onGoToHistory?.invoke()
  }

  /**
   * Playback buttons are enabled only when the drawer event reports VISIBLE.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLegacyDrawerEvent(event: BottomTabActionEvent) {
    getCurrentTimelinePlayer()?.enablePlaybackButtons(event.visibility == View.VISIBLE)
  }

  /**
   * Passed to TimelinePlayer as its single-tap callback, opening fullscreen without archive mode.
   */
  private fun onSingleTap(timelinePlayer: TimelinePlayer) {
    onFullScreen(timelinePlayer = timelinePlayer, showForArchive = false)
  }

  @Synchronized
  fun onFullScreen(
    timelinePlayer: TimelinePlayer,
    showForArchive: Boolean,
    archiveEvent: ArchiveEvent? = null
  ) {
    // Taps are ignored while the player cannot play or the controller is paused.
    if (!timelinePlayer.currentlyPlayable || !isResumed) {
      return
    }

    val currentTime = System.currentTimeMillis()
    // Debounce: taps at 10000 and 10600 ms give 600 < 1000, so the second is ignored; a tap at
    // 11000 gives exactly 1000 and passes.
    if (currentTime - lastTimeTap < 1000) {
      return
    }
    lastTimeTap = currentTime

    // The players are detached before the same TimelinePlayer is handed to the fullscreen
    // fragment.
    timelinePlayer.detachPlayers()

    val isLive = timelinePlayer.isLive
    val startTimestamp = timelinePlayer.startTimestamp
    val endTimestamp = timelinePlayer.endTimestamp

    // Snapshot of the inline player's live state and time range; dynamicHistory is off and
    // timestamps seed the history.
    val cameraInfo = CameraInfo(
        camera = timelinePlayer.camera,
        timeZone = timelinePlayer.camera.zoneId,
        dynamicHistory = false,
        dynamicHistoryStartWithTimestamps = true,
        isLive = isLive,
        startTimestamp = startTimestamp,
        endTimestamp = endTimestamp
    )

    // If the inline timeline is hidden, fullscreen starts with its timeline hidden too.
    val fromDrawerCrossCameraMode = !timelinePlayer.timelineController.isShown()
    // Carries over liveOnlyMode and the current timeline mode.
    val configuration = TimelinePlayerConfiguration(
        screenWidth = screenWidth,
        screenWidthLandscape = screenWidthLandscape,
        startHidden = fromDrawerCrossCameraMode,
        hiddenPercentage = 1.0f,
        liveOnlyMode = timelinePlayer.configuration.liveOnlyMode,
        timelineMode = timelinePlayer.timelineController.getMode()
    )

    val fullScreenEvent = FullScreenConfiguration(
        cameraInfo = cameraInfo,
        screenWidth = screenWidth,
        screenWidthLandscape = screenWidthLandscape,
        initialTimestamp = timelinePlayer.getStartTime(),
        -1,
        playerConfiguration = configuration,
        oldestDayTimeSec = startTimestamp,
        newestDayTimeSec = endTimestamp,
        startForArchive = showForArchive,
        controllerTag = controllerTag
    )

    // Registering this controller lets onStreamStateChanged report analytics while the player is
    // fullscreen.
    timelinePlayer.addStreamStateListener(this)
    commitFullscreen(TimelineFullscreenFragment.newInstance(fullScreenEvent, timelinePlayer), false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRotate(rotationEvent: SkylineTimelineController.TimelineRotationEvent) {
    // A reset takes priority, and the degree is then ignored.
    if (rotationEvent.reset) {
      resetRotation()
    } else {
      rotate(rotationEvent.degree)
    }
  }

  private fun rotate(rotation: Float) {
    getCurrentTimelinePlayer()?.rotate(rotation)
  }

  private fun resetRotation() {
    getCurrentTimelinePlayer()?.resetRotation()
  }

  override fun onStreamStateChanged(
      streamState: StreamInfo.StreamState,
      streamInfo: StreamInfo,
      streamInterruption: StreamInterruption?
  ) {
    // count the video only while the live camera is online
    if (livePlayer?.camera.isOnline()) {
      streamInfo.streamAnalytics.simultaneousVideosPlaying = 1
    }

    // use current tag as source
    EventBus.getDefault().postSticky(
        StreamAnalyticsEvent(
            fromTag = controllerTag,
            streamState = streamState,
            streamInfo = streamInfo,
            isFullScreen = isFullScreen(),
            streamInterruption = streamInterruption
        )
    )
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun enableCrossCameraMode(event: EnableCrossCameraMode) {
    Log.d(
        LOG_TAG,
        "$this - controllerTag=${controllerTag} eventControllerTag=${event.controllerTag} enableCrossCameraMode - $event"
    )
    // Requests for other controllers are ignored.
    if (controllerTag != event.controllerTag) return

    if (event.enable) {
      // An enable request is only stored, with cleanup set, and is applied when the profile player
      // is next created in onViewHistoryEvent.
      enableCrossCameraMode = event.copy(cleanup = true)
    } else {
      // On disable, the request is marked consumed and applied to the current player, and any
      // still-pending stored request is dropped.
      event.consumed = true
      getCurrentTimelinePlayer()?.timelineCrossCameraController?.enableCrossCameraMode(event)
      enableCrossCameraMode = null
    }
  }
}
