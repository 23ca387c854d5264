package com.meltelin.android.timeline

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.meltelin.android.skyline.comms.OfflineCameraEvent
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.StreamInfo
import com.meltelin.cameras.media.StreamInterruption
import com.meltelin.core_ui.analytics.AnalyticsInteraction

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base class for managing a group of cameras (in skyline) or creating and viewing archives<br>
 * <br>
 * Contains method for binding each timeline and controlling fullscreen mode for timelines
 */
open class BaseTimelineController(
    /** communicate with the fragment using this object - required in the constructor */
  val fragmentInterface: FragmentInterface) : CameraPlayer.StreamStateListener {

  /**
   * Assigning registers this controller on the new player. cleanUp removes the listener only from
   * the current one.
   */
  protected var currentTimelinePlayer: TimelinePlayer? = null
    set(value) {
      field = value
      value?.addStreamStateListener(this)
    }
  @JvmName("currentTimelinePlayerOrNull") fun getCurrentTimelinePlayer() = currentTimelinePlayer
  @JvmName("assignCurrentTimelinePlayer") fun setCurrentTimelinePlayer(player: TimelinePlayer?) { currentTimelinePlayer = player }

  /** only for cameras in fullscreen */
  private var currentFullScreenFragment: TimelineFullscreenFragment? = null

  /** whether a camera is in fullscreen or is not fullscreen - for skyline camera group */
  var isFullScreen = false
  @JvmName("fullScreenNow") fun isFullScreen() = isFullScreen

  /** indicates whether the current fullscreen was created from rotation */
  var isRotation = false

  /**
   * A method used to reattach the active players to an existing TimelineItem object.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onFullScreenDismiss(data: FullScreenDismiss) {
    // Every subscribed controller receives this event. The tag limits handling to the one whose
    // tag matches, including null matching null.
    if (data.controllerTag == controllerTag) {
      isFullScreen = false
      isRotation = false
      // Hands the fullscreen's timestamp, live state and properties back to the inline players.
      currentTimelinePlayer?.reattachPlayers(data.timestamp, data.isLive, data.timelineProperty)
      currentFullScreenFragment = null
    }
  }

  fun dismissFullscreen() {
    currentFullScreenFragment?.let {
      // Dismisses only while the fragment is still added and its backPressed() returned false.
      if (it.isAdded && !it.backPressed()) {
        it.dismiss()
      }
    }
    // Cleared in every case, so repeated calls do nothing.
    currentFullScreenFragment = null
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onOfflineCameraEvent(event: OfflineCameraEvent) {
    if (event.controllerTag == controllerTag) {
      // The callback takes an online flag, the inverse of isOffline.
      playerViewCallback?.onCameraStatusChanged(!event.isOffline)
    }
  }

  /**
   * Clean up the controller by removing the stream state listener from the current player.
   */
  protected fun cleanUp() {
    currentTimelinePlayer?.removeStreamStateListener()
  }

  override fun onStreamStateChanged(
      streamState: StreamInfo.StreamState, streamInfo: StreamInfo, streamInterruption: StreamInterruption?
  ) {
    //not implemented
  }

  /**
   * Call this method whenever the hosting fragment is resumed.
   */
  open fun onResume(fragmentResumed: Boolean) {
    //for subclasses to override
  }

  /**
   * Call this method whenever the hosting fragment is paused.
   */
  open fun onPause(fragmentPaused: Boolean) {
    //for subclasses to override
  }

  /** shows the given [TimelineFullscreenFragment] and marks the controller as fullscreen */
  protected fun commitFullscreen(fragment: TimelineFullscreenFragment, isRotation: Boolean) {
    // Stored before show so dismissFullscreen can reach the fragment. The flags are set only after
    // show is called.
    currentFullScreenFragment = fragment
    fragment.show(fragmentInterface.provideFragmentManager(), "timeline-fullscreen")
    isFullScreen = true
    this.isRotation = isRotation
  }

  /**
   * A unique string representing the controller that binds views with multiple controllers.
   */
  open val controllerTag: String? = null

  open val playerViewCallback: SkylinePlayerViewCallback? = null

  interface FragmentInterface {

        fun provideFragmentManager(): FragmentManager

        fun provideCurrentFragment(): Fragment

        fun provideActivity(): Activity

        fun provideFragmentContainerId(): Int

        fun provideAnalyticsInteraction(): AnalyticsInteraction

    fun isFragmentActive(): Boolean
  }

  interface SkylinePlayerViewCallback {

    fun onCameraStatusChanged(isOnline: Boolean)

  }

  /**
   * Payload for onFullScreenDismiss. controllerTag selects which controller reattaches.
   */
  data class FullScreenDismiss(
      val timestamp: Long,
      val isLive: Boolean,
      val controllerTag: String?,
      val timelineProperty: TimelineProperty
  )

  interface BottomCardUnlockListener {

        fun onBottomCardUnlock() : Boolean
  }

  companion object {

    private const val LOG_TAG = "BaseTimelineController"
    /** Marks a width that has not been set yet. */
    const val WIDTH_NOT_SET = -1
  }
}
