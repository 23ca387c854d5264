/*
 * Shows an inline timeline player for one notification's camera around the event time, and hands
 * that player to a fullscreen fragment on tap, rotation or an archive request. onCreateView
 * registers for EventBus events and stores the views and widths, and onDestroyView undoes both.
 * onCameraSelected, called directly or from a ViewNotificationsEvent, clears any old player and
 * builds a new one, which onResume and onPause then drive. onFullScreen copies the player's range
 * and hidden state into a fullscreen configuration. It also registers this controller for
 * stream-state callbacks, which report analytics tagged with the events tab.
 */
package com.meltelin.android.events.notifications.ui

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.analytics.AnalyticsManager
import com.meltelin.android.analytics.StreamInfoAggregator
import com.meltelin.android.archive.data.ArchiveCreateModel
import com.meltelin.android.events.notifications.comms.NOTIFICATION_END_TIME_OFFSET
import com.meltelin.android.skyline.comms.ArchiveEvent
import com.meltelin.android.skyline.comms.ViewNotificationsEvent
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
import com.meltelin.cameras.media.StreamInfo
import com.meltelin.cameras.media.StreamInterruption
import com.meltelin.cameras.media.isValid
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.analytics.AnalyticsAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Event notifications in player fragment */
class EventsPlayerController(fragmentInterface: BaseTimelineController.FragmentInterface) : BaseTimelineController(fragmentInterface) {

    companion object {
        const val CONTROLLER_TAG = "EventsTLController"
        private const val LOG_TAG = "EventsPlayerController"
    }

    override val controllerTag: String = CONTROLLER_TAG
    private var currentTimelineViews: TimelineViews? = null
    /**
     * Both widths stay -1 until onCreateView runs, and any configuration built before then gets
     * -1.
     */
    private var screenWidth: Int = -1
    private var screenWidthLandscape: Int = -1
    private var isResumed = false
    var onGoToHistory: (() -> Unit)? = null
    /**
     * Starts at construction time, so a fullscreen request within the first second after
     * construction is also dropped.
     */
    private var lastTimeTap = System.currentTimeMillis()

    fun onCreateView(
            timelineViews: TimelineViews,
            screenWidth: Int,
            screenWidthLandscape: Int) {
        // EventBus throws if this object is registered twice, so each onCreateView must be paired
        // with an onDestroyView.
        EventBus.getDefault().register(this)

        currentTimelineViews = timelineViews
        this.screenWidth = screenWidth
        this.screenWidthLandscape = screenWidthLandscape
    }

    fun onDestroyView() {
        // Unregistering first stops a late event from building a player after the views are
        // released.
        EventBus.getDefault().unregister(this)
        currentTimelineViews = null

        cleanup()
    }

    override fun onResume(fragmentResumed: Boolean) {
        isResumed = true
        Log.d(LOG_TAG, "onResume()")
        // Resume is skipped while fullscreen or when the fragment is inactive, but onPause always
        // pauses the inline player.
        if (!isFullScreen()) {
            if (fragmentInterface.isFragmentActive()) {
                currentTimelinePlayer?.resumeTimeline(fragmentResumed)
            }
        }
    }

    override fun onPause(fragmentPaused: Boolean) {
        isResumed = false
        Log.d(LOG_TAG, "onPause()")
        currentTimelinePlayer?.pauseTimeline(fragmentPaused)
    }

    /**
     * initialTimestamp is in epoch seconds. Returns false only when no TimelineViews are set; a
     * built player or a cleared null camera both return true.
     */
    fun onCameraSelected(
            context: Context,
            camera: Camera?,
            initialTimestamp: Long = System.currentTimeMillis() / TimeConstants.ONE_SECOND_IN_MILLIS,
            startLive: Boolean = true,
            startHistory: Boolean = false,
            hasHistoryPermission: Boolean = false): Boolean {

        // A null camera releases the current player and hides the container.
        if (camera == null) {
            Log.d(LOG_TAG, "onCameraSelected - camera was null - cleaning up!")
            cleanup()
            currentTimelineViews?.container?.visibility = View.INVISIBLE
            return true
        }

        // Cleaning up first means only one inline player exists at a time.
        cleanup()

        if (currentTimelineViews == null) {
            Log.e(LOG_TAG, "TimelineViews are null!")
        }

        // History ends ONE_HOUR_IN_SEC after the event, matching endTimeLambda below.
        currentTimelineViews?.also { timelineViews ->
            val info = CameraInfo(
                    camera, camera.zoneId, startLive = false, startHistory = true,
                    dynamicHistory = true, endTimestamp = initialTimestamp + TimeConstants.ONE_HOUR_IN_SEC)

            // Without history permission the player is live-only; the overlay marks the event span
            // from initialTimestamp to initialTimestamp plus NOTIFICATION_END_TIME_OFFSET.
            val configuration = TimelinePlayerConfiguration(
                    screenWidth, screenWidthLandscape, startHidden = false,
                    hiddenPercentage = 1f,
                    startPlayback = true,
                    liveOnlyMode = !hasHistoryPermission,
                    timelineRangeOverlayModel = ArchiveCreateModel().also {
                        it.startTime = initialTimestamp
                        it.endTime = initialTimestamp + NOTIFICATION_END_TIME_OFFSET
                    },
                    showCameraStatus = true)

            // The prefetcher and the player share this view model and cache. The prefetcher runs
            // in the fragment view's lifecycleScope, so its coroutines end with that view.
            val objectSearchViewModel = ObjectSearchViewModel()
            val thumbnailTimestampCache = ThumbnailTimestampCache()

            val timelinePlayer = TimelinePlayer(
                    context,
                    timelineViews,
                    cameraInfo = info,
                    configuration = configuration,
                    null,
                    null,
                    thumbnailPrefetcher = TimelineThumbnailPrefetcher(context.applicationContext,
                            camera.id, thumbnailTimestampCache,
                            objectSearchViewModel,
                            (fragmentInterface.provideCurrentFragment().viewLifecycleOwner).lifecycleScope),
                    thumbnailCache = thumbnailTimestampCache,
                    objectSearchViewModel = objectSearchViewModel,
                    initialTimestamp = initialTimestamp,
                    historyPlayer = TimelineHistoryCameraPlayer(context),
                    null,
                    onScreenSingleTap = ::onSingleTap,
                    adjustAspectRatio = false
            ).also {
                // Keep the timeline between the start of the event's day and one hour after the event
                it.startTimeLambda = { startTime ->
                    DateTimeHelper.getStartOfDay(DateTimeHelper.getZonedDateTime(initialTimestamp * TimeConstants.ONE_SECOND_IN_MILLIS, camera.zoneId)).toEpochSecond().coerceAtLeast(startTime)
                }
                // Caps any requested end at one hour after the event; an earlier requested end is
                // kept unchanged.
                it.endTimeLambda = { endTime ->
                    (initialTimestamp + TimeConstants.ONE_HOUR_IN_SEC).coerceAtMost(endTime)
                }
            }

            timelinePlayer.onViewCreated(false)
            currentTimelinePlayer = timelinePlayer

            return true
        }

        // Reached only when currentTimelineViews is null.
        return false
    }

    private fun onSingleTap(player: TimelinePlayer) {
        onFullScreen(player, false, false)
    }

    /**
     * Does nothing when there is no player, and enters fullscreen without the entry animation.
     */
    fun onRotationFullscreen(player: TimelinePlayer? = currentTimelinePlayer) {
        player?.also { onFullScreen(it, isArchive = false, isRotation = true, animateEntry = false) }
    }

    private fun onFullScreen(timelinePlayer: TimelinePlayer, isArchive: Boolean, isRotation: Boolean, animateEntry: Boolean = true,
                             archiveEvent: ArchiveEvent? = null) {
        // A player that cannot play now never opens fullscreen and does not reset the tap timer.
        if (!timelinePlayer.currentlyPlayable) {
            return
        }

        // Ignore taps that come within a second of the previous one
        val timeTapCurrent = System.currentTimeMillis()
        // Example: with an accepted request at 10_000 ms, one at 10_500 ms gives 500 < 1000 and is
        // dropped. lastTimeTap moves only on accepted requests. The check covers the rotation and
        // archive paths as well as taps.
        if (timeTapCurrent - lastTimeTap < 1000) {
            return
        }

        lastTimeTap = timeTapCurrent
        // Runs only after both guards pass, so a rejected request leaves the inline player
        // attached.
        timelinePlayer.detachPlayers()

        val isLive = timelinePlayer.isLive
        val startTimestamp = timelinePlayer.startTimestamp
        val endTimestamp = timelinePlayer.endTimestamp

        // Fixed, non-dynamic history bounded by the inline player's current start and end
        // timestamps and live state.
        val cameraInfo = CameraInfo(
                timelinePlayer.camera, timelinePlayer.camera.zoneId,
                dynamicHistory = false, dynamicHistoryStartWithTimestamps = true,
                isLive = isLive,
                startTimestamp = startTimestamp, endTimestamp = endTimestamp)

        // The fullscreen timeline starts hidden exactly when the inline timeline is hidden.
        val timelineHidden = !timelinePlayer.timelineController.isShown()

        // The overlay copies the inline range, with -1 for a null start or end. With no inline
        // model, both ends are -1.
        val config = TimelinePlayerConfiguration(
                screenWidth, screenWidthLandscape,
                startHidden = timelineHidden,
                hiddenPercentage = 1f,
                liveOnlyMode = false,
                timelineRangeOverlayModel = timelinePlayer.configuration.timelineRangeOverlayModel?.let { existingModel ->
                    ArchiveCreateModel().also {
                        it.startTime = existingModel.startTime ?: -1
                        it.endTime = existingModel.endTime ?: -1
                    }
                } ?: ArchiveCreateModel().also {
                    it.startTime = -1
                    it.endTime = -1
                },
                showCameraStatus = true, roundStartToNearestHour = true)


        val fullScreenConfiguration = FullScreenConfiguration(cameraInfo,
                screenWidth, screenWidthLandscape, timelinePlayer.getStartTime(),
                -1, config,
                startTimestamp, endTimestamp,
                startForArchive = isArchive, controllerTag = controllerTag)

        // Lets onStreamStateChanged receive this player's stream events while it plays fullscreen.
        timelinePlayer.addStreamStateListener(this)

        val fullscreenFragment = TimelineFullscreenFragment.newInstance(fullScreenConfiguration, timelinePlayer, animateEntry)

        // Unspecified orientation lets the device rotate freely while fullscreen is shown.
        fragmentInterface.provideActivity()?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        commitFullscreen(fullscreenFragment, isRotation)
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of running it inside the post call.
     * The player is built with history permission before onGoToHistory runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onViewNotificationsEvent(event: ViewNotificationsEvent) {
        Log.d(LOG_TAG, "viewNotificationsEvent - $event")
        currentTimelineViews?.container?.visibility = View.VISIBLE
        onCameraSelected(
                event.context,
                event.camera,
                event.timestamp, startLive = false,
                startHistory = true,
                hasHistoryPermission = true)

        onGoToHistory?.invoke()
    }

    /**
     * Delivered on the main thread; an ArchiveEvent with no current player is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowArchive(event: ArchiveEvent) {
        Log.d(LOG_TAG, "archiveEvent - $event")
        currentTimelinePlayer?.also {
            onFullScreen(it, isArchive = true, isRotation = false, animateEntry = true, event)
        }
    }

    /**
     * Releases the base controller's state, cancels the search view model, cleans up the player
     * and drops the reference. Every caller here uses the default true.
     */
    private fun cleanup(clearOnImageClean: Boolean = true) {
        super.cleanUp()

        currentTimelinePlayer?.objectSearchViewModel?.cancel()
        currentTimelinePlayer?.cleanup(clearImageOnClean = clearOnImageClean)
        currentTimelinePlayer = null
    }

    override fun onStreamStateChanged(
            streamState: StreamInfo.StreamState,
            streamInfo: StreamInfo, streamInterruption: StreamInterruption?) {

        // Both analytics fields are set for every state, including those the when ignores.
        streamInfo.streamAnalytics.videoPlayerTab = StreamInfo.TabLocation.EVENTS
        streamInfo.streamAnalytics.simultaneousVideosPlaying = 1

        when (streamState) {
            StreamInfo.StreamState.PLAYING -> {
                // Example: open at 2_000 ms and first play at 2_750 ms gives 750 ms, reported only
                // when streamInfo passes isValid.
                val timeToFirstFrameMs = streamInfo.streamPlayMs - streamInfo.streamOpenMs
                if (streamInfo.isValid()) {
                    AnalyticsManager.reportStreamingAnalytics(
                            CONTROLLER_TAG,
                            AnalyticsAction.STREAMING_PLAYBACK_START, streamInfo, timeToFirstFrameMs)
                }
            }

            StreamInfo.StreamState.STALLED -> {
                // The interruption is copied with the current streamInfo attached before
                // aggregation; a stall with no interruption is not recorded.
                streamInterruption?.also { interruption ->
                    StreamInfoAggregator.addStreamInterruption(interruption.copy(streamInfo = streamInfo))
                }
            }

            else -> {
            }
        }
    }
}
