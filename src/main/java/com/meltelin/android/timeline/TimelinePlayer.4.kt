package com.meltelin.android.timeline

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.responses.AvailableVideoFail
import com.meltelin.common.responses.AvailableVideoSuccess

/**
 * Drives one camera's timeline and switches its live, history and archive players. Pause, resume
 * and reattach save and restore which mode was active.
 */
class TimelinePlayer : TimestampCallback, TimelinePlayerControlCallback {

  companion object {
    private const val TAG = "TimelinePlayer"
    /**
     * 30000 ms is 30 seconds between time-range refreshes.
     */
    private const val CHANGE_RANGE_WITH_TIMESTAMPS_INTERVAL_MILLIS = 30000L
  }
  // region general
  private lateinit var timelineViews: TimelineViews

  private lateinit var cameraInfo: CameraInfo
  private lateinit var context: Context
  private lateinit var configuration: TimelinePlayerConfiguration

  // region player related variables
  private var historyPlayer: TimelineHistoryCameraPlayer? = null
  private var livePlayer: LiveCameraPlayer? = null
  private var archivePlayer: ArchiveCameraPlayer? = null

  private var onScreenSingleTap: ((TimelinePlayer) -> Unit)? = null

  private var secondHistoryPlayer: TimelineHistoryCameraPlayer? = null

  var miniPlayerController: MiniPlayerController? = null
    private set
  private var timelineCrossCameraController: TimelineCrossCameraController? = null
  private var isLive = false
  private var wasHistoryOnPause = false
  private var wasArchiveOnPause = false
  private lateinit var playbackStateListener: CameraPlayer.PlaybackStateListener
  private lateinit var localPlaybackListener: CameraPlayer.LocalPlaybackListener
  // endregion

  // region time ranges
  private var startTimestamp: Long = 0
  private var endTimestamp: Long = 0
  // endregion

  // region timeline and adapter related variables
  private lateinit var timelineAdapter: TimelineAdapter
  private lateinit var scrollListener: TimelineScrollListener
  // endregion

  // Keeping track of life cycle
  private var cleanedUp: Boolean = false
  private var liveOnlyMode: Boolean = false

  private lateinit var mainHandler: Handler
  private lateinit var rangeUpdater: Runnable

  private var disableDayPicker = false
  private var liveButton: Button? = null

  // Whether the camera has never reported being online
  private var wasNeverOnline: Boolean = false

  fun onViewCreated(
    showPlayerControl: Boolean
  ) {
    // This stays null when the layout has no mini player control view.
    miniPlayerController = timelineViews.miniPlayerControlView?.let {
      MiniPlayerController(
        view = it,
        context = context,
        liveOnlyMode = liveOnlyMode
      ).apply {
        setControlCallback(this@TimelinePlayer)
        setOnFullScreenCallback {
          // The controls are hidden without animation before the tap callback runs.
          miniPlayerController?.hide(true, animate = false)
          onScreenSingleTap?.invoke(this@TimelinePlayer)
        }
        setDatePickerCallback(
            if (disableDayPicker) null
            else {
              { isLockMode: Boolean ->
                if (!crossCameraEnabled) {
                  if (isLockMode && timelineController.isShown() && inDayPicker) {
                    toggleDayPicker(TimelineMode.DEFAULT)
                    updateTimeTextDrawable(isLive = false)
                  }
                  setDisableDayPicker(isLockMode)
                }
              }
            })
        setDefaultTimelineCallback { visible, isLockMode ->
          if (visible) {
            hideTimeline(
                resetTime = !crossCameraEnabled || !inDayPicker,
                isLockMode = isLockMode)
          }
        }
        setVisibilityCallback {
          if (it) centerLine.stopBlink()
          // INVISIBLE keeps the center line's layout space while the controls are shown.
          centerLine.setVisibleIf(!it, View.INVISIBLE)
        }
        if (!showPlayerControl) hide(false)
      }
    }
    timelineCrossCameraController?.setControllerTag(configuration.controllerTag)
  }

  fun resumeTimeline(fragmentResumed: Boolean = false) {
    val isCurrentlyPlayable = isPlayable(getStatus(camera).state)
    // A last-online time of 0 seconds is treated as the camera never having been online.
    wasNeverOnline = getStatus(camera).lastOnlineSecs == 0L
    setCurrentlyPlayable(isCurrentlyPlayable)

    // Copied and cleared before the playability check, so a saved archive state is used at most
    // once. An archive resume still goes ahead when the camera is not playable.
    val wasArchiveOnPauseCopy = wasArchiveOnPause
    wasArchiveOnPause = false

    if (!isCurrentlyPlayable && !wasArchiveOnPauseCopy) {
      Log.w(TAG, "resumeTimeline - not playable - $camera")
      return
    }
    // Read and cleared only after the playability check. If that check returns early, the saved
    // history state is kept for the next resume.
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
    // Posted at once on resume. Reattach waits one full interval before the first run.
    if (cameraInfo.dynamicHistoryStartWithTimestamps || cameraInfo.dynamicHistory) mainHandler.post(rangeUpdater)
    enableThumbnailPrefetch(true)
    if (fragmentResumed) onRotationAllowed(true)
  }

  fun pauseTimeline(fragmentPaused: Boolean = false) {
    // After cleanup the saved flags are left alone, so a late pause cannot overwrite them.
    if (cleanedUp) return
    wasArchiveOnPause = isArchivePlaying()
    // Any non-live, non-archive state counts as history, even when the history player was not
    // playing. The next resume then goes back to history, not live.
    wasHistoryOnPause = isHistoryPlaying() || (!isLive && !wasArchiveOnPause)
    Log.i(
        TAG, "pauseTimeline - wasHistoryOnPause: $wasHistoryOnPause, wasArchiveOnPause: $wasArchiveOnPause")
    stopLivePlayback()
    stopHistoryPlayback()
    pauseArchivePlayback()
    // Without this, the range updater would keep running while paused.
    mainHandler.removeCallbacks(rangeUpdater)
    enableThumbnailPrefetch(false)
    if (fragmentPaused) onRotationAllowed(false)
  }

  fun reattachPlayers(
    timestamp: Long,
    isLive: Boolean,
    timelineProperty: TimelineProperty
  ) {
    // This is the same set of listeners that detachPlayers removes, so each attach must be paired
    // with a detach.
    historyPlayer?.addPlaybackStateListener(playbackStateListener)
    secondHistoryPlayer?.addPlaybackStateListener(playbackStateListener)
    livePlayer?.addPlaybackStateListener(playbackStateListener)
    archivePlayer?.addPlaybackStateListener(playbackStateListener)
    livePlayer?.addLocalPlaybackListener(localPlaybackListener)

    val isCurrentlyPlayable = isPlayable(getStatus(camera).state)
    wasNeverOnline = getStatus(camera).lastOnlineSecs == 0L
    setCurrentlyPlayable(isCurrentlyPlayable)

    // Unlike resumeTimeline, this returns early only when camera status is shown. Otherwise the
    // timeline is rebuilt even when the camera is not playable.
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
    setLive(isLive)

    if (isLive) {
      cameraPlayerView.setPlayer(livePlayer)
      startLiveTimeKeeping()
      goToLive(false)
    } else {
      // Both checks always run, and the history check comes second. Its result therefore sets the
      // final play or pause state of the controls.
      if (isArchivePlaying()) {
        cameraPlayerView.setPlayer(archivePlayer)
        startArchiveTimeKeeping()
        miniPlayerController?.setPlay(false, true)
      } else miniPlayerController?.setPause(false, true)
      if (isHistoryPlaying()) {
        cameraPlayerView.setPlayer(currentHistoryPlayer)
        startHistoryTimeKeeping()
        miniPlayerController?.setPlay(false, true)
      } else miniPlayerController?.setPause(false, true)
      scrollTo(
          view = visibleRecyclerView,
          timeZone = timeZone,
          timestamp = timestamp,
          initialScroll = true)
      timelineController.setProperty(timelineProperty)
      if (timelineProperty.timelineVisibility == TimelineVisibility.HIDDEN) {
        hideTimeline(false, isLockMode = true)
      } else {
        toggleDayPicker(
            timelineProperty.timelineMode,
            scrollTo = false)
      }
    }
    checkAudioState()
    enableAudio(isVolumeEnabled())

    if (cameraInfo.dynamicHistoryStartWithTimestamps || cameraInfo.dynamicHistory) mainHandler.postDelayed(
        rangeUpdater,
        CHANGE_RANGE_WITH_TIMESTAMPS_INTERVAL_MILLIS)
    setTimelineTouchListener(true)
    enableThumbnailPrefetch(true)
  }

  /**
   * Returns true only when a range overlay model exists and its times were applied.
   */
  fun attachRangeOverlay() : Boolean{
    configuration.timelineRangeOverlayModel?.let {
      setArchiveTime(it.startTime, it.endTime)
      return true
    }
    return false
  }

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

  private fun hideLiveButton() {
    liveButton?.visibility = View.GONE
  }
  // endregion

  private fun initialScroll(timestamp: Long, recyclerView: RecyclerView) {
    val offset = timestampToOffset(timestamp)
    // Removing the listener first keeps it from being registered twice across repeated initial
    // scrolls.
    recyclerView.removeOnScrollListener(scrollListener)
    // This is set before scrolling, so the listener treats the scroll below as the first one.
    scrollListener.setFirstScroll(true)
    recyclerView.addOnScrollListener(scrollListener)
    recyclerView.scrollBy(offset, 0)
  }

  private fun fetchAvailableVideo(
    startLivePlayback: Boolean,
    startHistoryPlayback: Boolean,
    retry: Boolean = true
  ) {
    val isCurrentlyPlayable = isPlayable(getStatus(camera).state)
    wasNeverOnline = getStatus(camera).lastOnlineSecs == 0L
    setCurrentlyPlayable(isCurrentlyPlayable)

    if (!isCurrentlyPlayable) {
      Log.w(TAG, "fetchAvailableVideo - not playable - $camera")
      return
    }
    CameraHelper.getAvailableVideo(camera.id) {
      // The response can arrive after cleanup. It is dropped then so that no player is started on
      // a torn-down timeline.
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
  // endregion
}
