/*
 * Runs a full-screen dialog that takes over a camera timeline player from another screen and adds
 * an overlay for playback controls, screenshots and an archive-clip editor. newInstance puts the
 * parcelable configuration in the arguments and hands over the players, caches and view model as
 * plain fields; onAttach reads them back, and onCreateView builds a TimelinePlayer whose callbacks
 * (initialized, tap, scroll, live and visibility changes) drive the overlay and the constraint
 * layout. The archive editor keeps a start and end in epoch seconds, held within the timeline
 * bounds, a 20-second minimum and a maximum length, and sends every change through
 * updateArchiveTime. Leaving the screen posts a FullScreenDismiss event with the final time and
 * live state.
 */
package com.meltelin.android.timeline

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.meltelin.android.R
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.archive.view.ArchiveCreateFragment
import com.meltelin.android.skyline.comms.SystemUIVisibilityEvent
import com.meltelin.android.widget.VKDialogFragment
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.persist.PermissionState
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.analytics.AnalyticsAction
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.core_ui.extensions.integer.getDpToPx
import com.meltelin.core_ui.util.ScreenshotHelper
import com.meltelin.core_ui.view.animation.ConstraintSet
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class TimelineFullscreenFragment : VKDialogFragment(),
    TimelineOverlayCallback,
    ArchiveCreateFragment.OnDismissListener,
    DatePickerDialog.OnDateSetListener,
    MeltelinActivity.FragmentCallback {

  /**
   * Format string with three numeric slots (hours, minutes, seconds), filled by updateArchiveTime.
   */
  private val timeFormatPattern by lazy {
    resources.getString(R.string.archive_time_format)
  }
  /**
   * Length of the enter animation in milliseconds; onStart adds FULLSCREEN_ENTER_BUFFER_MS to it
   * before hiding the system bars.
   */
  private val fullscreenAnimTimeMS by lazy {
    requireContext().resources
        .getInteger(R.integer.fullscreen_enter_animation_duration)
  }
  /**
   * The fully qualified name is needed because this property shadows the package-level value of
   * the same name. Without it the initializer would refer to itself. The value is in seconds and
   * is compared against archiveDuration.
   */
  private val maxArchiveDuration by lazy { com.meltelin.android.timeline.maxArchiveDuration }
  /**
   * Text for the too-long dialog, built from the maximum duration in seconds. Seconds below a
   * whole minute are dropped. For example, 5400 s gives hours 1 and minutes 90 - 60 = 30, so "1
   * hours, 30 mins", while 7200 s gives "2 hours" with no separator.
   */
  private val maxArchiveDurationString: String by lazy {
    val maxDuration = Duration.ofSeconds(maxArchiveDuration)
    val hours = maxDuration.toHours()
    val minutes = maxDuration.toMinutes() - (hours * 60)

    buildString {
      if (hours > 0) {
        append("$hours hours")
        if (minutes > 0) {
          append(", ")
        }
      }
      if (minutes > 0) {
        append("$minutes mins")
      }
    }
  }

  /**
   * Created in launchFullscreen during onCreateView, so any code that touches it before then fails
   * with an uninitialized-property error.
   */
  lateinit var timelinePlayer: TimelinePlayer
  /**
   * This field and the two below are assigned only by newInstance, then passed into the new
   * TimelinePlayer.
   */
  lateinit var objectSearchViewModel: ObjectSearchViewModel
  lateinit var thumbnailCache: ThumbnailTimestampCache
  lateinit var thumbnailPrefetcher: TimelineThumbnailPrefetcher

  /**
   * Set in onAttach from the arguments bundle; every getter below reads through it.
   */
  private lateinit var fullScreenConfiguration: FullScreenConfiguration

  /**
   * These getters recompute on every access, so they follow the current configuration and player
   * rather than a snapshot taken at attach time.
   */
  private val cameraInfo get() = fullScreenConfiguration.cameraInfo
  private val initialTimestamp get() = fullScreenConfiguration.initialTimestamp
  private val position get() = fullScreenConfiguration.id
  private val configuration get() = fullScreenConfiguration.playerConfiguration
  private val camera get() = cameraInfo.camera
  /**
   * Looks up the view on each access and depends on container, so it is only usable once
   * onCreateView has assigned container.
   */
  private val overlay get() = container.findViewById(R.id.timeline_overlay) as TimelineOverlay
  private val oldestDayTimeSec get() = fullScreenConfiguration.oldestDayTimeSec
  private val newestDayTimeSec get() = fullScreenConfiguration.newestDayTimeSec
  private val controllerTag get() = fullScreenConfiguration.controllerTag
  /**
   * Null when the player configuration has no range overlay model; showArchiveOverlay only asks
   * for a custom range when both ends are non-null.
   */
  private val rangeOverlayStartTimeSec get() = timelinePlayer.configuration.timelineRangeOverlayModel?.startTime
  private val rangeOverlayEndTimeSec get() = timelinePlayer.configuration.timelineRangeOverlayModel?.endTime

  /**
   * Tracks whether the archive editor is on screen; handleOrientation reads it to decide whether
   * to move the archive motion layout.
   */
  private var isArchiveVisible: Boolean = false
  /**
   * Archive clip start and end in epoch seconds. Both hold INVALID_ARCHIVE_TIME while the editor
   * is closed, and showCreateArchiveFragment refuses to open the create dialog if either one still
   * has it.
   */
  internal var archiveStartTime: Long = INVALID_ARCHIVE_TIME
  internal var archiveEndTime: Long = INVALID_ARCHIVE_TIME
  /**
   * Derived on every read, so each adjustment made by the set-start and set-end handlers is seen
   * right away by the next check.
   */
  private val archiveDuration get() = archiveEndTime - archiveStartTime
  /**
   * Lazy: the first access inflates the archive overlay, adds it to the container and wires its
   * buttons, so this view only exists after the archive editor has been shown once.
   */
  private val archiveView: MotionLayout by lazy { initiateArchiveView() }
  /**
   * Lazy: the first access, from handleTimelineDraw or onTimelineVisibilityChanged, registers the
   * scroll listener that feeds the date navigator and handleTimeChange.
   */
  private val timelineRecycler: RecyclerView by lazy { initializeRecycler() }

  /**
   * Players handed over by newInstance and passed into the TimelinePlayer. They are not saved in
   * the arguments, so a fragment recreated by the system has them null.
   */
  var historyPlayer: TimelineHistoryCameraPlayer? = null
  var livePlayer: LiveCameraPlayer? = null
  var archivePlayer: ArchiveCameraPlayer? = null
  /**
   * Kept so that handleOrientation and takeScreenshot can reach the player view after
   * launchFullscreen.
   */
  private var cameraPlayerView: CameraPlayerFullScreenView? = null

  /**
   * Reads the configuration and the entry-animation flag from the arguments. A missing
   * configuration throws instead of continuing with a half-built fragment.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    fullScreenConfiguration = requireArguments()
        .getParcelable(FULLSCREEN_CONFIGURATION)
        ?: throw IllegalArgumentException("fullScreenConfiguration was NULL")

    animateEntry = requireArguments().getBoolean(ANIMATE_ENTRY, ANIMATE_ENTRY_DEFAULT)

    // Neither a history nor an archive player was handed over, for example after recreation, so
    // the back stack is popped instead of showing the player. onDestroy skips cleanup under the
    // same check.
    if (isMissingCameraPlayer()) {
      activity?.supportFragmentManager?.popBackStack()
    }
  }

  /**
   * Walks from the root view up through every parent and turns off fitsSystemWindows on each one.
   * Setting a listener that returns the insets unchanged replaces each view's default inset
   * handling, so no ancestor adds padding for the system bars.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    var root = view
    while (root is View) {
      root.fitsSystemWindows = false
      root.setOnApplyWindowInsetsListener { _, insets -> insets }
      root = root.parent as? View
    }
  }

  /**
   * Makes the dialog window fill the screen and marks it not focusable.
   */
  override fun setupDialog(dialog: Dialog, style: Int) {
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                             ViewGroup.LayoutParams.MATCH_PARENT)
    dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // In the case that the fragment is attaching to an existing state.
    if (savedInstanceState != null) {
      dismiss()
    }

    super.onCreate(savedInstanceState)
    // STYLE_NO_FRAME removes the dialog frame so the inflated layout covers the whole window.
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    // container must be assigned before launchFullscreen and before the overlay getter, which both
    // look up views inside it.
    this.container = inflater.inflate(
        R.layout.fragment_timeline_player,
        container,
        false) as ConstraintLayout

    // Must run before createOverlay, because it creates the timelinePlayer that the overlay
    // receives.
    launchFullscreen(this.container)
    overlay.createOverlay(cameraInfo.camera, this, timelinePlayer)
    // Starts the overlay in its paused state when the handed-over player is not playing, so the
    // controls match the playback state.
    if (!timelinePlayer.isAnythingPlaying()) {
      overlay.pause(true)
    }
    overlay.supportArchive = fullScreenConfiguration.supportArchive
    overlay.liveOnlyMode = configuration.liveOnlyMode
    // Buttons are disabled while live; onTimelineLiveChanged keeps this in step afterwards.
    overlay.areButtonsEnabled = !timelinePlayer.isLive

    return this.container
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Sends a VIEW_OPENED analytics action tagged with this screen's interaction type.
    recordActionAnalytics(tag = logTag,
                          interaction = analyticsInteraction,
                          action = AnalyticsAction.VIEW_OPENED)

    view.findViewById<ImageButton>(R.id.fullscreen_close_button).setOnClickListener {
      // The close button goes through the activity's back handling, so it takes the same path as a
      // system back press.
      activity?.onBackPressed()
    }
  }

  /**
   * Collects the timeline views from the layout, clamps the initial time and builds the
   * TimelinePlayer from the handed-over players, caches and view model. It also registers the
   * scroll, visibility, live and auto-play callbacks.
   */
  private fun launchFullscreen(container: ViewGroup) {
    val timelineViews = TimelineViews(
        container = container.findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container),
        cameraPlayerView = container.findViewById<CameraPlayerZoomView>(R.id.camera_player_view),
        recyclerView = container.findViewById<RecyclerView>(R.id.timeline_recycler),
        centerLine = container.findViewById<BlinkingView>(R.id.center_line),
        viewPool = RecyclerView.RecycledViewPool(),
        liveButton = container.findViewById<MaterialButton>(R.id.live_button),
        dayRecyclerView = container.findViewById<RecyclerView>(R.id.timeline_day_recycler),
        timelineTouchInterceptor = container.findViewById<View>(R.id.timeline_touch_interceptor)
    )

    // Clamps the configured start time to the day range; see getCurrentTimestampInBoundary for
    // what happens with null or non-positive values.
    val time = getCurrentTimestampInBoundary(initialTimestamp)
    val cameraPlayerView =
        container.findViewById<CameraPlayerFullScreenView>(R.id.camera_player_view).apply {
          // The status observer is enabled only when no archive player was handed over.
          enableStatusObserver = archivePlayer == null
          isVideoCroppingEnabled = false
          this@TimelineFullscreenFragment.cameraPlayerView = this
        }

    timelinePlayer = TimelinePlayer(
        activity as Context,
        timelineViews,
        cameraInfo,
        if (configuration.liveOnlyMode) configuration.copy(
            liveOnlyMode = true) else configuration,
        null,
        null,
        thumbnailPrefetcher.copyWithNewBound(requireContext(),
                                             viewLifecycleOwner.lifecycleScope),
        thumbnailCache,
        objectSearchViewModel,
        time,
        historyPlayer,
        livePlayer,
        archivePlayer,
        onInitialized = this::onInitialized,
        onScreenSingleTap = this::onScreenSingleTap).apply {
      // Any drag of the timeline hides the overlay.
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Hide overlay on timeline scroll
            overlay.hideOverlay(isSkylineEvent = true)
          }
        }
      })
      timelineListener = this@TimelineFullscreenFragment::onTimelineVisibilityChanged
      isLiveListener = this@TimelineFullscreenFragment::onTimelineLiveChanged
      onAutoPlayListener = this@TimelineFullscreenFragment::onAutoPlay
      // Keeps the timer running while paused. isFullscreen tells the player it is hosted here.
      killTimerWhenNotPlaying = false
      isFullscreen = true
    }
  }

  private fun onAutoPlay() {
    overlay.play(true)
  }

  private fun onTimelineLiveChanged(isLive: Boolean) {
    overlay.areButtonsEnabled = !isLive
  }

  /**
   * Called by the player when the timeline shows or hides. The second flag is passed to
   * collapsePlayerControlsOverlay.
   */
  private fun onTimelineVisibilityChanged(
    isShown: Boolean,
    expandPlayerControlsOverlay: Boolean = false
  ) {
    // A hidden timeline always takes the overlay with it.
    if (!isShown) {
      overlay.hideOverlay(true)
    }

    // Recycler bottom to view bottom
    if (!isShown && isLandscape()) {
      (timelineRecycler.layoutParams as ConstraintLayout.LayoutParams)
          .bottomToBottom = container.id
    } else {
      // When the timeline is shown, or in portrait, the normal guideline-based constraints are
      // applied again.
      handleTimelineDraw()
    }
    overlay.collapsePlayerControlsOverlay(expandPlayerControlsOverlay)
  }

  /**
   * The first start picks the entry animation and hides the system bars after the enter animation.
   * Later starts, for example after returning from the background, only resume the timeline and
   * hide the bars right away.
   */
  override fun onStart() {
    if (initialized) {
      dialog?.window?.setWindowAnimations(R.style.SlideAnimDownOnly)
      timelinePlayer.resumeTimeline()
      hideSystemUI()
    } else {
      // Up and down animation on open, down on dismissal
      if (animateEntry) {
        dialog?.window?.setWindowAnimations(R.style.SlideAnimUpAndDown)
      } else {
        dialog?.window?.setWindowAnimations(R.style.SlideAnimDownOnly)
      }
      initialized = true
      view?.postDelayed({
                          // The fragment may have been removed during the delay, and then no event
                          // is posted.
                          if (!isAdded) return@postDelayed
                          eventBus.post(
                              SystemUIVisibilityEvent(
                                  isVisible = false,
                                  source = "SkyTimelineController"
                              ))
                        }, fullscreenAnimTimeMS + FULLSCREEN_ENTER_BUFFER_MS)
    }
    super.onStart()
  }

  override fun onStop() {
    // Pauses the timeline while the dialog is not visible; onStart resumes it.
    timelinePlayer.pauseTimeline()
    super.onStop()
  }

  override fun onDestroy() {
    // Restores the system bars on the way out.
    showSystemUI()

    // Cleans up only when onAttach found a player. The players themselves are not released,
    // because they belong to the screen that handed them over.
    if (!isMissingCameraPlayer()) {
      timelinePlayer.cleanup(releasePlayer = false)
    }
    super.onDestroy()
  }

  /**
   * Runs once the TimelinePlayer reports it is ready. It unlocks rotation, applies the current
   * orientation and, if requested, opens the archive editor.
   */
  private fun onInitialized() {
    // Unlocks rotation while the player is shown; onDismiss locks the activity back to portrait.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    // Applies the current orientation once, since no configuration change may follow. It runs
    // before the archive overlay shows, so its orientation move doesn't replace the show transition.
    handleOrientation(resources.configuration.orientation)

    // Opens the archive editor right away when the screen was launched for archiving. The
    // configured range is used only when both of its ends exist; otherwise the default range is
    // used.
    if (fullScreenConfiguration.startForArchive && currentOverlay != Overlay.ARCHIVE) {
      showArchiveOverlay(
          rangeOverlayStartTimeSec != null && rangeOverlayEndTimeSec != null)
    }
  }

  /**
   * True only when both the history and the archive player are null; a live player alone does not
   * count.
   */
  private fun isMissingCameraPlayer() = historyPlayer == null && archivePlayer == null

  /**
   * Toggles the overlay and resets shouldHideTimeline, so that toggling the overlay by tapping
   * does not also flag the timeline to hide.
   */
  private fun onScreenSingleTap(timelinePlayer: TimelinePlayer) {
    overlay.toggleVisibility()
    timelinePlayer.shouldHideTimeline = false
  }

  private fun showSystemUI() {
    eventBus.post(
        SystemUIVisibilityEvent(
            isVisible = true,
            source = TimelineFullscreenFragment.LOG_TAG
        ))
  }

  private fun hideSystemUI() {
    eventBus.post(
        SystemUIVisibilityEvent(
            isVisible = false,
            source = TimelineFullscreenFragment.LOG_TAG
        ))
  }

  /**
   * Any value other than landscape, including undefined, is reported as portrait.
   */
  private fun getOrientationString(orientation: Int?) =
      when (orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> "ORIENTATION_LANDSCAPE"
        else -> "ORIENTATION_PORTRAIT"
      }

  /**
   * Only ARCHIVE and SCREENSHOT are handled. Screenshots ask for permission first, and the answer
   * comes back through onRequestPermissionsResult with SCREENSHOT_PERMISSION_REQUEST_CODE.
   */
  override fun onOverlayActionBarClick(overlayButton: OverlayActionButton) =
      when (overlayButton) {
        OverlayActionButton.ARCHIVE -> {
          showArchiveOverlay()
        }
        OverlayActionButton.SCREENSHOT -> {
          if (ScreenshotHelper.hasScreenshotPermissions(requireActivity())) {
            takeScreenshot()
          } else {
            ScreenshotHelper.requestScreenshotPermission(this, SCREENSHOT_PERMISSION_REQUEST_CODE)
          }
        }
        else -> {
          // no-op
        }
      }

  /**
   * Showing the overlay also shows the timeline if it is hidden.
   */
  override fun onShowOverlay(forceUpdate: Boolean) {
    if (!timelinePlayer.timelineController.isShown()) {
      timelinePlayer.showTimeline()
    }
  }

  /**
   * The timeline stays up while the archive editor is open. A forced hide changes nothing here,
   * and a normal hide leaves the timeline visible while the player is buffering.
   */
  override fun onHideOverlay(forceUpdate: Boolean) {
    if (currentOverlay == Overlay.ARCHIVE) return
    if (!forceUpdate) {
      if (!timelinePlayer.isBuffering) {
        timelinePlayer.hideTimeline()
      }
      timelinePlayer.shouldHideTimeline = false
    }
  }

  /**
   * Orientation that was last applied, used to pick the archive motion layout's starting state.
   * Before the first call it is UNDEFINED, which maps to the portrait state (R.id.start).
   */
  private var previousOrientation = Configuration.ORIENTATION_UNDEFINED

  /**
   * Re-anchors the timeline and day-picker recyclers for one of four cases: the timeline overlay
   * or the archive overlay, each in landscape or portrait. currentOverlay must already be set,
   * which is why showArchiveOverlay and hideArchiveOverlay change it before calling this.
   */
  private fun handleTimelineDraw() {
    val timelineRecyclerParams = timelineRecycler.layoutParams as ConstraintLayout.LayoutParams
    val dayPickerRecycler =
        container.findViewById<RecyclerView>(R.id.timeline_day_recycler).layoutParams
            as ConstraintLayout.LayoutParams
    // In landscape with the archive overlay only the bottom constraints change, and the start and
    // end constraints keep their current values.
    when {
      currentOverlay != Overlay.ARCHIVE -> when {
        isLandscape() -> {
          // Recycler bottom to guideline
          timelineRecyclerParams.bottomToBottom =
              requireView().findViewById<Guideline>(R.id.timeline_landscape_guideline).id
          // Recycler start to parent start
          timelineRecyclerParams.startToStart = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
          // Recycler end to parent end
          timelineRecyclerParams.endToEnd = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
          // Day picker bottom to guideline
          dayPickerRecycler.bottomToBottom =
              requireView().findViewById<Guideline>(R.id.timeline_landscape_guideline).id
          // Day picker start to parent start
          dayPickerRecycler.startToStart = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
          // Day picker end to parent end
          dayPickerRecycler.endToEnd = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
        }
        else -> {
          // Recycler bottom to guideline
          timelineRecyclerParams.bottomToBottom =
              requireView().findViewById<Guideline>(R.id.archive_timeline_guideline_portrait).id
          // Recycler start to parent start
          timelineRecyclerParams.startToStart = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
          // Recycler end to parent end
          timelineRecyclerParams.endToEnd = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
          // Day picker bottom to guideline
          dayPickerRecycler.bottomToBottom =
              requireView().findViewById<Guideline>(R.id.archive_timeline_guideline_portrait).id
          // Day picker start to parent start
          dayPickerRecycler.startToStart = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
          // Day picker end to parent end
          dayPickerRecycler.endToEnd = requireView()
              .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
        }
      }
      // Set size and location for archive overlay
      isLandscape() -> {
        // Recycler bottom to guideline
        timelineRecyclerParams.bottomToBottom =
            requireView().findViewById<Guideline>(R.id.timeline_landscape_guideline).id
        // Day picker bottom to guideline
        dayPickerRecycler.bottomToBottom =
            requireView().findViewById<Guideline>(R.id.timeline_landscape_guideline).id
      }
      else -> {
        // Recycler bottom to guideline
        timelineRecyclerParams.bottomToBottom =
            requireView().findViewById<Guideline>(R.id.timeline_overlay_guide_bottom).id
        // Recycler start to parent start
        timelineRecyclerParams.startToStart = requireView()
            .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
        // Recycler end to parent end
        timelineRecyclerParams.endToEnd = requireView()
            .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
        // Day picker bottom to guideline
        dayPickerRecycler.bottomToBottom =
            requireView().findViewById<Guideline>(R.id.timeline_overlay_guide_bottom).id
        // Day picker start to parent start
        dayPickerRecycler.startToStart = requireView()
            .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
        // Day picker end to parent end
        dayPickerRecycler.endToEnd = requireView()
            .findViewById<ConstraintLayout>(R.id.timeline_fullscreen_container).id
      }
    }
  }

  /**
   * Reads the fragment's current resource configuration instead of a configuration passed in.
   */
  private fun isLandscape(): Boolean {
    val orientation = resources.configuration.orientation

    return orientation == Configuration.ORIENTATION_LANDSCAPE
  }

  /**
   * Switches into archive-edit mode. It runs the archive motion transition, swaps the close icon,
   * hides the player controls, pins the timeline open with the day picker off, and then picks an
   * initial range. With drawCustomRange the player seeks to the range start and uses the range
   * length; otherwise a 300-second clip is proposed.
   */
  private fun showArchiveOverlay(drawCustomRange: Boolean = false) {
    currentOverlay = Overlay.ARCHIVE
    // The archive layout moves from its hidden state to the landscape state (end) or the portrait
    // state (start).
    archiveView.setTransition(R.id.hidden, if (isLandscape()) R.id.end else R.id.start)
    archiveView.setTransitionDuration(
        if (fullScreenConfiguration.startForArchive) TRANSITION_DURATION_NONE
        else TRANSITION_DURATION_SLOW)
    archiveView.transitionToEnd()
    requireView().findViewById<ImageButton>(R.id.fullscreen_close_button)
        .setImageDrawable(ContextCompat.getDrawable(requireContext(),
                                                    R.drawable.img_timeline_close_x_wrapper))
    requireView().findViewById<ImageButton>(R.id.fullscreen_close_button).bringToFront()
    requireView().findViewById<MotionLayout>(R.id.player_control_container).apply {
      visibility = View.INVISIBLE
    }
    isArchiveVisible = true
    // Called after currentOverlay and isArchiveVisible change, so the archive branch of the layout
    // is chosen.
    handleTimelineDraw()
    timelinePlayer.neverHideTimeline = true
    timelinePlayer.toggleDayPicker(forceMode = TimelineMode.DEFAULT, animateShowTimeline = false)
    timelinePlayer.disableDayPicker = true
    overlay.startArchiveMode()
    container.findViewById<MaterialButton>(R.id.live_button).visibility = View.GONE
    container.invalidate()

    val timelineStart = timelinePlayer.startTimestamp
    val timelineEnd = timelinePlayer.endTimestamp
    val archiveLength =
        (if (drawCustomRange) {
          rangeOverlayStartTimeSec?.let { timelinePlayer.seekToTime(it) }
          rangeOverlayEndTimeSec?.minus(rangeOverlayStartTimeSec as Long)
        } else 300L) as Long

    // Used only for a fallback start time when the timeline has no current timestamp.
    val player = timelinePlayer.historyPlayer ?: timelinePlayer.archivePlayer
    // Without either player it logs and returns. The UI is already in archive mode at that point,
    // and the archive times keep their previous values.
    if (player == null) {
      CrashLogger.logException(
          IllegalArgumentException("overlay - history and archive players were null!"))
      return
    }

    // The fallback converts the player's start from milliseconds to seconds.
    var defaultStartTime = timelinePlayer.currentTimestamp() ?: player.startMillis / 1000
    if (drawCustomRange) {
      rangeOverlayStartTimeSec?.let { defaultStartTime = it }
    }
    archiveStartTime = defaultStartTime

    // A default clip of 300 seconds, ending no later than the timeline end.
    var defaultEndTime = min(defaultStartTime + 300L, timelineEnd)

    if (drawCustomRange) {
      rangeOverlayEndTimeSec?.let { defaultEndTime = it }
    }
    archiveEndTime = defaultEndTime

    // When the end was clipped by the timeline end, the start moves back to keep the wanted
    // length. For example, with start 1000 and timelineEnd 1100, the end is 1100 and the duration
    // is 100 < 300, so the start becomes max(800, timelineStart).
    if (archiveDuration < archiveLength) {
      archiveStartTime = max(archiveEndTime - archiveLength, timelineStart)
    }
    updateArchiveTime()
  }

  /**
   * Reverses showArchiveOverlay: it sets the overlay state, runs the transition back to hidden,
   * restores the controls, live button and day picker, and clears both archive times back to
   * INVALID_ARCHIVE_TIME.
   */
  private fun hideArchiveOverlay() {
    currentOverlay = Overlay.TIMELINE
    archiveView.setTransition(if (isLandscape()) R.id.end else R.id.start, R.id.hidden)
    archiveView.setTransitionDuration(TRANSITION_DURATION_FAST)
    archiveView.transitionToEnd()
    requireView().findViewById<ImageButton>(R.id.fullscreen_close_button).setImageDrawable(
        ContextCompat.getDrawable(requireContext(), R.drawable.img_timeline_close_arrow_wrapper))
    requireView().findViewById<MotionLayout>(R.id.player_control_container).apply {
      visibility = View.VISIBLE
    }
    isArchiveVisible = false
    container.findViewById<MaterialButton>(R.id.live_button).visibility = View.VISIBLE
    handleTimelineDraw()
    timelinePlayer.neverHideTimeline = false
    timelinePlayer.toggleDayPicker(TimelineMode.DEFAULT, animateShowTimeline = false)
    timelinePlayer.disableDayPicker = false
    overlay.endArchiveMode()
    container.invalidate()
    archiveEndTime = INVALID_ARCHIVE_TIME
    archiveStartTime = INVALID_ARCHIVE_TIME
    // When no range overlay is attached, the player's archive time is set with no arguments
    // instead.
    if (!timelinePlayer.attachRangeOverlay()) {
      timelinePlayer.setArchiveTime()
    }
  }

  /**
   * Disables the done button and pauses playback before opening the create dialog. The dialog's
   * dismissal returns through onDismiss(created), which restores both.
   */
  private fun showCreateArchiveFragment() {
    archiveView.findViewById<ImageButton>(R.id.done_btn).isEnabled = false
    timelinePlayer.stopHistoryPlayback(true)
    timelinePlayer.pauseArchivePlayback()

    if (archiveStartTime == INVALID_ARCHIVE_TIME || archiveEndTime == INVALID_ARCHIVE_TIME) {
      return
    }
    val dialog = ArchiveCreateFragment.newInstance(
        camera,
        archiveStartTime,
        archiveEndTime)
    // Shown with childFragmentManager, which places the dialog under this fragment as a child.
    dialog.show(childFragmentManager, "archive-create")
  }

  /**
   * Undoes showCreateArchiveFragment: it re-enables the done button, resumes playback and hides
   * the system bars again.
   */
  private fun hideCreateArchiveFragment() {
    archiveView.findViewById<ImageButton>(R.id.done_btn).isEnabled = true
    // Live was never paused for the dialog: starting history here would leave live mode while the
    // live player still plays, and Home would take the history player back on close.
    if (!timelinePlayer.isLive) timelinePlayer.startHistoryPlayback(false)
    timelinePlayer.resumeArchivePlayback(null)
    hideSystemUI()
  }

  /**
   * Called when the create dialog closes. Playback is always restored, but archive mode is left
   * only when an archive was actually created.
   */
  override fun onDismiss(created: Boolean) {
    hideCreateArchiveFragment()

    if (created) {
      hideArchiveOverlay()
      // Close the screen when it was opened only for archiving
      if (fullScreenConfiguration.startForArchive) {
        activity?.onBackPressed()
      }
    }
  }

  /**
   * monthOfYear is zero-based, so 1 is added. The current time of day, in the camera's zone, is
   * kept and moved onto the chosen date, then cut to the start of the minute. For example,
   * 14:37:22 on day 3, with day 10 picked, becomes 14:37:00 on day 10.
   */
  override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
    hideSystemUI()

    val month = monthOfYear + 1
    // Without a current timestamp there is no time of day to carry over, so the pick is ignored.
    val currentTimeSec = timelinePlayer.currentTimestamp() ?: return

    val date = DateTimeHelper.getZonedDateTimeWithSeconds(currentTimeSec, camera.zoneId)
        .withYear(year)
        .withMonth(month)
        .withDayOfMonth(dayOfMonth)
    val chosenTime = DateTimeHelper.getStartOfMinute(date).toEpochSecond()

    timelinePlayer.goToHistory(chosenTime)
  }

  /**
   * Applies an orientation to the player, overlay, player view and close button. If the archive
   * editor is open, its motion layout moves from the previous orientation's state to the new one.
   * The order matters: previousOrientation is updated only after the transition reads it.
   */
  private fun handleOrientation(orientation: Int) {
    val shouldGoPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
    val archiveVisible = isArchiveVisible
    timelinePlayer.onOrientationChanged(orientation)
    overlay.disablePortraitTransitions = !shouldGoPortrait
    overlay.onOrientationChanged(orientation)
    cameraPlayerView?.inPortrait = shouldGoPortrait
    updateCloseIconLocation(shouldGoPortrait)

    // Select motion layout based on current state
    if (archiveVisible) {
      val currentPos = when (previousOrientation) {
        Configuration.ORIENTATION_LANDSCAPE -> R.id.end
        else -> R.id.start
      }
      val nextPos = when (orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> R.id.end
        else -> R.id.start
      }
      archiveView.run {
        // A transition can only run on a laid-out view. Otherwise a one-shot layout listener,
        // which removes itself, runs the same transition after the next layout.
        if (ViewCompat.isLaidOut(archiveView) && !archiveView.isLayoutRequested) {
          setTransition(currentPos, nextPos)
          setTransitionDuration(TRANSITION_DURATION_SLOW)
          transitionToEnd()
        } else {
          addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
              archiveView.setTransition(currentPos, nextPos)
              archiveView.setTransitionDuration(TRANSITION_DURATION_SLOW)
              archiveView.transitionToEnd()
            }
          })
        }
      }
    }

    previousOrientation = orientation
    handleTimelineDraw()
    // The day-picker state is passed inverted as the expand flag for the player-controls overlay.
    onTimelineVisibilityChanged(timelinePlayer.timelineController.isShown(),
                                !timelinePlayer.timelineController.isDayPicker())
  }

  /**
   * In portrait the close button has no margins and hangs from its guideline at the container's
   * end. In landscape it gets 8 dp top and end margins and is anchored to the container's top-end
   * corner. The constraints are copied from the container, changed for the button, and applied
   * back.
   */
  private fun updateCloseIconLocation(shouldGoPortrait: Boolean) {
    val closeButton = requireView().findViewById<ImageButton>(R.id.fullscreen_close_button)
    val closeButtonId = closeButton.id

    if (shouldGoPortrait) {
      requireView().findViewById<ImageButton>(R.id.fullscreen_close_button)
          .updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(0, 0, 0, 0)
          }

      ConstraintSet().apply {
        clones(container)
        val guideline = requireView().findViewById<Guideline>(R.id.fullscreen_close_button_guideline)
        topToTopOf(closeButtonId, guideline.id)
        endToEndOf(closeButtonId, container.id)
        appliesTo(container)
      }
    } else {
      requireView().findViewById<ImageButton>(R.id.fullscreen_close_button)
          .updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(0, 8.getDpToPx(), 8.getDpToPx(), 0)
          }

      ConstraintSet().apply {
        clones(container)
        topToTopOf(closeButtonId, container.id)
        endToEndOf(closeButtonId, container.id)
        appliesTo(container)
      }
    }
  }

  /**
   * Every configuration change is passed on as an orientation change, even when the orientation
   * itself did not change.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    handleOrientation(newConfig.orientation)
  }

  /**
   * Locks the activity back to portrait when the dialog goes away, undoing the unlock in
   * onInitialized.
   */
  override fun onDismiss(dialog: DialogInterface) {
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    super.onDismiss(dialog)
  }

  /**
   * Warns that the chosen range is longer than maxArchiveDuration. The previous start and end are
   * captured before the change so that Cancel can restore them. OK trims the side named by
   * trimStart, held within the timeline bounds. For example, with end 10000, a maximum of 3600 and
   * timelineStart 5000, trimming the start gives max(6400, 5000) = 6400.
   */
  private fun showArchiveTooLongDialog(
    previousStartTime: Long,
    previousEndTime: Long,
    trimStart: Boolean = true
  ) {
    AlertDialog.Builder(context)
        .setTitle(R.string.archive_limit_reached)
        .setMessage(
            getString(
                if (trimStart) R.string.archive_limit_trim_beginning
                else R.string.archive_limit_trim_ending,
                maxArchiveDurationString
            )
        )
        .setPositiveButton(R.string.action_ok) { _, _ ->
          val timelineStart = timelinePlayer.startTimestamp
          val timelineEnd = timelinePlayer.endTimestamp
          if (trimStart) {
            archiveStartTime = max(archiveEndTime - maxArchiveDuration, timelineStart)
          } else {
            archiveEndTime = min(archiveStartTime + maxArchiveDuration, timelineEnd)
          }
          updateArchiveTime()
          timelinePlayer.toggleDayPicker(
              forceMode = TimelineMode.DEFAULT,
              animateShowTimeline = false
          )
        }
        .setNegativeButton(R.string.action_cancel) { _, _ ->
          archiveStartTime = previousStartTime
          archiveEndTime = previousEndTime
          updateArchiveTime()
        }
        .setOnDismissListener { hideSystemUI() }
        .create()
        ?.apply {
          // The immersive flags are applied while the window is not focusable. Focus is allowed
          // again only after show, so the dialog can take input.
          window?.setFlags(
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          )
          window?.decorView?.systemUiVisibility = alertDialogFlags
          show()
          window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
  }

  // Archive Logic
  private fun initiateArchiveView(): MotionLayout {
    val newView = View.inflate(context, R.layout.overlay_fullscreen_create_archive, null)
        .also {
          it.layoutParams = ConstraintLayout.LayoutParams(
              ConstraintLayout.LayoutParams.MATCH_PARENT,
              ConstraintLayout.LayoutParams.MATCH_PARENT)
          container.addView(it)
          overlay.bringToFront()
        }

    newView.findViewById<ImageButton>(R.id.set_start_btn).setOnClickListener {
      val timelineStart = timelinePlayer.startTimestamp
      val timelineEnd = timelinePlayer.endTimestamp
      val previousStartTime = archiveStartTime
      val previousEndTime = archiveEndTime

      val timelinePos = timelinePlayer.currentTimestamp() ?: return@setOnClickListener
      // The start moves to the current position. If that puts it past the end, a 300-second clip
      // is proposed, cut at the timeline end.
      archiveStartTime = timelinePos
      if (archiveDuration < 0) {
        archiveEndTime = min(archiveStartTime + 300, timelineEnd)
      }

      // Prevent video from being too short
      if (archiveDuration < MINIMUM_ARCHIVE_LENGTH) {
        // The end is extended first. If the timeline end stops that, the start is pulled back
        // instead. For example, with timelineEnd 5000, a start of 4990 and an end of 4995, the end
        // becomes min(5010, 5000) = 5000, the duration is still 10, and the start becomes 4980.
        archiveEndTime = min(archiveStartTime + MINIMUM_ARCHIVE_LENGTH, timelineEnd)
        if (archiveDuration < MINIMUM_ARCHIVE_LENGTH) {
          archiveStartTime = max(archiveEndTime - MINIMUM_ARCHIVE_LENGTH, timelineStart)
        }
      }

      if (archiveDuration > maxArchiveDuration) {
        // trimStart is false, so OK shortens the end and keeps the newly set start.
        showArchiveTooLongDialog(previousStartTime, previousEndTime, false)
        return@setOnClickListener
      }

      updateArchiveTime()
    }
    newView.findViewById<ImageButton>(R.id.set_end_btn).setOnClickListener {
      val timelineStart = timelinePlayer.startTimestamp
      val timelineEnd = timelinePlayer.endTimestamp
      val previousStartTime = archiveStartTime
      val previousEndTime = archiveEndTime

      val timelinePos = timelinePlayer.currentTimestamp() ?: return@setOnClickListener
      // The mirror of set-start. Here a zero-length range also counts as invalid (<= 0), and the
      // start is moved back 300 seconds, no earlier than the timeline start.
      archiveEndTime = timelinePos

      // Ensure end always after start
      if (archiveDuration <= 0) {
        archiveStartTime = max(archiveEndTime - 300, timelineStart)
      }

      // Prevent video from being too short
      if (archiveDuration < MINIMUM_ARCHIVE_LENGTH) {
        // The start is pulled back first. If the timeline start stops that, the end is pushed
        // forward instead.
        archiveStartTime = max(archiveEndTime - MINIMUM_ARCHIVE_LENGTH, timelineStart)
        if (archiveDuration < MINIMUM_ARCHIVE_LENGTH) {
          archiveEndTime = min(archiveStartTime + MINIMUM_ARCHIVE_LENGTH, timelineEnd)
        }
      }

      if (archiveDuration > maxArchiveDuration) {
        // trimStart is true, so OK shortens the start and keeps the newly set end.
        showArchiveTooLongDialog(previousStartTime, previousEndTime, true)
        return@setOnClickListener
      }
      updateArchiveTime()
    }
    newView.findViewById<ImageButton>(R.id.done_btn).setOnClickListener {
      showCreateArchiveFragment()
    }
    return newView as MotionLayout
  }

  /**
   * The single place where a range change is shown and sent to the player. The duration in seconds
   * is scaled to milliseconds and split into hours, minute-of-hour and second-of-minute. For
   * example, 3725 s gives 1, 2 and 5.
   */
  private fun updateArchiveTime() {
    val duration = (archiveEndTime - archiveStartTime) * 1000

    requireView().findViewById<TextView>(R.id.duration).text = String.format(
        timeFormatPattern, TimeUnit.MILLISECONDS.toHours(duration),
        TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
        TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)
    )
    requireView().findViewById<ArchiveTimeInfoText>(R.id.start_time)
        .setTime(archiveStartTime, camera.timeZone)
    requireView().findViewById<ArchiveTimeInfoText>(R.id.end_time)
        .setTime(archiveEndTime, camera.timeZone)
    timelinePlayer.setArchiveTime(archiveStartTime, archiveEndTime)
  }

  /**
   * Maps the recycler's scroll to a time. The child under the recycler's centre has a Long tag. 30
   * is added to it when the first visible position is odd, and the result labels the date
   * navigator.
   */
  private fun initializeRecycler(): RecyclerView {
    return container.findViewById<RecyclerView>(R.id.timeline_recycler).apply {
      addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // The most recent scroll state. It lets onScrolled tell a finger drag from a fling or
        // programmatic scroll.
        var state = RecyclerView.SCROLL_STATE_IDLE

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            this@TimelineFullscreenFragment.overlay.hideOverlay(true)
          }
          this.state = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val centerChild =
                findChildAtPoint(layoutManager, width / 2, height / 2)?.tag as? Long ?: return
            // For example, a centre tag of 1200 with first visible position 5 gives 1230, and with
            // position 4 it gives 1200.
            val chosenTime = centerChild + if (
                layoutManager.findFirstVisibleItemPosition() % 2 == 1) 30 else 0

            // Check if not showing initial location or TimelinePlayer has init'ed
            if (dx != 0 || !timelinePlayer.isLive) {
              requireView().findViewById<TimelinePlayerDateNavigator>(R.id.combined_navigator)
                  .setTime(chosenTime, cameraInfo.camera.timeZone)
            }
            // While a finger drags, only the label follows. The player gets the time only from
            // scrolls that happen while the state is something other than dragging.
            if (this.state != RecyclerView.SCROLL_STATE_DRAGGING) {
              timelinePlayer.handleTimeChange(chosenTime)
            }
          }
        }
      })
    }
  }

  /** The laid-out child of [layoutManager] whose bounds hold the point ([x], [y]), or null. */
  private fun findChildAtPoint(layoutManager: LinearLayoutManager, x: Int, y: Int): View? =
      (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
          .firstOrNull { x >= it.left && x < it.right && y >= it.top && y < it.bottom }

  /**
   * Saves the thumbnail preview while it is showing, and otherwise the current frame. The time is
   * taken from the timeline and, when that is missing, from now, in the system default zone. A
   * missing bitmap is logged instead of saved.
   */
  private fun takeScreenshot() {
    cameraPlayerView?.let { view ->
      val screenshotBitmap = if (view.isThumbnailVisible) view.previewBitmap else view.getBitmap()
      val epochSeconds = timelinePlayer.currentTimestamp()
      val zonedDateTime = epochSeconds
          ?.let { DateTimeUtil.getZonedDateTimeSec(it, ZoneId.systemDefault()) }
          ?: ZonedDateTime.now()
      if (screenshotBitmap != null) {
        ScreenshotHelper.saveScreenshot(screenshotBitmap, camera, zonedDateTime, requireContext(),
                                        ScreenshotResultHandler(zonedDateTime, this))
      } else {
        CrashLogger.logException(IllegalStateException(
            "TimelineFullscreen - takeScreenshot called before bitmap was ready!" +
                " isThumbnailVisible=${view.isThumbnailVisible}"))
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // Other request codes are ignored. The system bars are hidden again after every result.
    if (requestCode == SCREENSHOT_PERMISSION_REQUEST_CODE) {
      val state = ScreenshotHelper.updatePermissionState(requireActivity(), permissions)
      when (state) {
        PermissionState.GRANTED -> takeScreenshot()
        PermissionState.DENIED -> Toast.makeText(
            requireActivity(),
            R.string.screenshot_permission_required,
            Toast.LENGTH_SHORT).show()
        else -> {
          // no-op
        }
      }
    }
    hideSystemUI()
  }

  /**
   * Returns true when it only closed the archive editor. Otherwise it records the time (clamped)
   * and the playing state in TimelinePlayerSavedState, cleans up without releasing the players,
   * posts FullScreenDismiss and returns false. The timeline property is read before cleanup so
   * that it is captured first.
   */
  fun backPressed(
  ): Boolean {
    timelinePlayer.stopScrolling()
    // A screen opened only for archiving skips straight to closing instead of going back to the
    // timeline.
    if (!fullScreenConfiguration.startForArchive && currentOverlay == Overlay.ARCHIVE) {
      hideArchiveOverlay()
      return true
    }
    overlay.hideOverlay(true)

    val liveMode = timelinePlayer.isLive
    val currentTimeSec = getCurrentTimestampInBoundary(
        timelinePlayer.currentTimestamp()
    )
    TimelinePlayerSavedState.playerTimeSec = currentTimeSec

    val player = historyPlayer ?: archivePlayer
    TimelinePlayerSavedState.wasPlaying = player?.isPlaying == true
    val property = timelinePlayer.timelineController.getProperty()
    timelinePlayer.cleanup(releasePlayer = false)

    val fullscreenDismissEvent = BaseTimelineController.FullScreenDismiss(
        timestamp = currentTimeSec,
        isLive = liveMode,
        controllerTag = controllerTag,
        timelineProperty = property
    )
    CrashLogger.log("TimelineFullscreen - onBackPressed fullscreenDismissEvent=" +
                        fullscreenDismissEvent.toString())
    eventBus.post(fullscreenDismissEvent)
    return false
  }

  /**
   * Always reports the back press as handled, and dismisses the dialog when backPressed has
   * nothing left to undo.
   */
  override fun onBackPressed(): Boolean {
    val canGoFurtherBack = backPressed()
    if (!canGoFurtherBack) {
      dismiss()
    }
    return true
  }

  override val analyticsInteraction: AnalyticsInteraction
    get() = AnalyticsInteraction.FULL_SCREEN_TIMELINE_PLAYER

  /**
   * A null or non-positive time falls back to the history or archive player's position, converted
   * from milliseconds to seconds. If neither player exists it becomes 0. The result is clamped to
   * [oldestDayTimeSec, newestDayTimeSec]; for example, 0 becomes oldestDayTimeSec.
   */
  fun getCurrentTimestampInBoundary(timeSec: Long?): Long {
    var time = timeSec ?: -1

    if (time <= 0) {
      val player = historyPlayer ?: archivePlayer
      time = (player?.currentTimeInMillis
          ?: 0) / 1000
    }

    return when {
      time <= oldestDayTimeSec -> oldestDayTimeSec
      time >= newestDayTimeSec -> newestDayTimeSec
      else -> time
    }
  }

  /**
   * The overlay mode that decides the layout branch in handleTimelineDraw and whether hides and
   * back presses are taken by the archive editor.
   */
  private enum class Overlay {
    ARCHIVE, TIMELINE
  }

  companion object {
    const val LOG_TAG = "TimelineFullscreen"
    /**
     * -1 marks an archive end that is not set.
     */
    private const val INVALID_ARCHIVE_TIME = -1L
    /**
     * Shortest clip allowed, in seconds, enforced by both set handlers.
     */
    private const val MINIMUM_ARCHIVE_LENGTH = 20L
    /**
     * MotionLayout transition durations in milliseconds. NONE is used when the screen opens
     * straight into the archive editor.
     */
    private const val TRANSITION_DURATION_NONE = 1
    private const val TRANSITION_DURATION_FAST = 300
    private const val TRANSITION_DURATION_SLOW = 500

    // Immersive full-screen flags for dialogs shown over the player
    const val alertDialogFlags =
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    const val FRAGMENT_TAG = "TimelineFullscreen"
    const val SCREENSHOT_PERMISSION_REQUEST_CODE = 44632
    const val FULLSCREEN_ENTER_BUFFER_MS = 50L

    private const val FULLSCREEN_CONFIGURATION = "fullScreenConfiguration"
    private const val ANIMATE_ENTRY = "animate_entry"
    private const val ANIMATE_ENTRY_DEFAULT = true

    /**
     * The players, caches and view model are taken from the given TimelinePlayer and kept as
     * fields. Only the configuration and the animation flag go into the arguments and survive
     * recreation.
     */
    fun newInstance(
      fullScreenConfiguration: FullScreenConfiguration,
      timelinePlayer: TimelinePlayer,
      animateEntry: Boolean = ANIMATE_ENTRY_DEFAULT
    ) = TimelineFullscreenFragment().apply {
      arguments = Bundle().apply {
        putParcelable(FULLSCREEN_CONFIGURATION, fullScreenConfiguration)
        putBoolean(ANIMATE_ENTRY, animateEntry)
      }
      this.thumbnailPrefetcher = timelinePlayer.thumbnailPrefetcher
      this.thumbnailCache = timelinePlayer.thumbnailCache
      this.objectSearchViewModel = timelinePlayer.objectSearchViewModel
      this.livePlayer = timelinePlayer.livePlayer
      this.historyPlayer = timelinePlayer.historyPlayer
      this.archivePlayer = timelinePlayer.archivePlayer
    }
  }

  override fun reportOnScreen(): Boolean {
    return true
  }

  /**
   * Tells onStart whether the first-start setup has already run.
   */
  private var initialized = false
  /**
   * Read from the arguments in onAttach and used only on the first onStart to pick the window
   * animation.
   */
  private var animateEntry = true
  /**
   * Changed only by showArchiveOverlay and hideArchiveOverlay.
   */
  private var currentOverlay = Overlay.TIMELINE

  /**
   * The inflated root layout, assigned at the start of onCreateView.
   */
  private lateinit var container: ConstraintLayout
}
