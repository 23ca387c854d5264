/*
 * Drives an archive playback timeline embedded in a fragment. onCreateView registers with EventBus
 * and stores the views and screen widths, and onDestroyView unregisters and tears down, so the two
 * calls must be paired. onArchiveSelected builds a TimelinePlayer backed by an ArchiveCameraPlayer
 * for the chosen camera and export, limited to the export's startBefore and endAfter. It then
 * stores that player in the base class as the current player. A single tap or a rotation opens a
 * TimelineFullscreenFragment built from that player's range. The isResumed and lastTimeTap fields
 * decide whether such a request is honoured.
 */
package com.meltelin.android.archive.timeline

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide

import com.meltelin.android.analytics.AnalyticsManager
import com.meltelin.android.timeline.BaseTimelineController
import com.meltelin.android.timeline.CameraInfo
import com.meltelin.android.timeline.FullScreenConfiguration
import com.meltelin.android.timeline.ThumbnailTimestampCache
import com.meltelin.android.timeline.TimelineFullscreenFragment
import com.meltelin.android.timeline.TimelinePlayer
import com.meltelin.android.timeline.TimelinePlayerConfiguration
import com.meltelin.android.timeline.TimelineThumbnailPrefetcher
import com.meltelin.android.timeline.TimelineViews
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.VideoExport
import com.meltelin.core_ui.analytics.AnalyticsAction

import org.greenrobot.eventbus.EventBus

class ArchiveTimelineController(fragmentInterface: BaseTimelineController.FragmentInterface) : BaseTimelineController(fragmentInterface) {

    /**
     * Both widths go into every player and fullscreen configuration; they stay at WIDTH_NOT_SET
     * (-1) until onCreateView supplies them.
     */
    private var screenWidth: Int = WIDTH_NOT_SET
    private var screenWidthLandscape: Int = WIDTH_NOT_SET
    /**
     * Non-null only between onCreateView and onDestroyView; onArchiveSelected builds no player
     * while it is null.
     */
    private var currentTimelineViews: TimelineViews? = null
    /**
     * Together with the current player's camera, this detects a repeated selection of the same
     * export.
     */
    private var currentArchive: VideoExport? = null
    /**
     * Set by onResume and cleared by onPause; onFullscreen returns early while it is false.
     */
    private var isResumed: Boolean = false
    /**
     * Starts at construction time, so a tap within one second of creating the controller is also
     * ignored.
     */
    private var lastTimeTap: Long = System.currentTimeMillis()

    override val controllerTag: String = CONTROLLER_TAG

    /**
     * Must run before onArchiveSelected, which needs the views; because it registers with
     * EventBus, each call needs a matching onDestroyView to unregister.
     */
    fun onCreateView(timelineViews: TimelineViews, screenWidth: Int, screenWidthLandscape: Int) {
        EventBus.getDefault().register(this)
        currentTimelineViews = timelineViews
        this.screenWidth = screenWidth
        this.screenWidthLandscape = screenWidthLandscape
    }

    fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        currentTimelineViews = null
        cleanup()
    }

    override fun onResume(fragmentResumed: Boolean) {
        isResumed = true
        Log.d(LOG_TAG, "SkylineTimelineController - onResume()")
        // Skipped while fullscreen is active, and on resume also skipped when the host fragment
        // reports itself inactive.
        if (!isFullScreen() && fragmentInterface.isFragmentActive()) {
            currentTimelinePlayer?.resumeTimeline(fragmentResumed)
        }
    }

    override fun onPause(fragmentPaused: Boolean) {
        isResumed = false
        Log.d(LOG_TAG, "SkylineTimelineController - onPause()")
        if (!isFullScreen()) {
            currentTimelinePlayer?.pauseTimeline(fragmentPaused)
        }
    }

    /**
     * Returns true when the screen changed, either cleared for a null input or a new player built,
     * and false when that camera and export are already shown or the views are missing.
     * Synchronized so concurrent selections cannot interleave cleanup and player creation.
     * Example: selecting export A on camera C twice returns false the second time and keeps the
     * running player.
     */
    @Synchronized
    fun onArchiveSelected(context: Context, camera: Camera?, archive: VideoExport?): Boolean {
        return if (camera == null || archive == null
            || (camera == currentTimelinePlayer?.camera && archive.videoExportId == currentArchive?.videoExportId)) {

            if (camera == null || archive == null) {
                Log.d(LOG_TAG, "onCameraSelected - camera was null - cleaning up!")
                cleanup()
                // INVISIBLE hides the container but keeps its layout space.
                currentTimelineViews?.container?.visibility = View.INVISIBLE
                true
            } else {
                false
            }
        } else {
            // The previous player is released before anything else, even when the views turn out
            // to be missing below.
            cleanup()

            if (currentTimelineViews == null) {
                Log.e(LOG_TAG, "TimelineViews are null!")
            }

            if (currentTimelineViews != null) {
                currentTimelineViews?.cameraPlayerView?.enableStatusObserver = false
            }

            if (currentTimelineViews != null) {
                // The timeline range runs from the export's startBefore to its endAfter.
                val cameraInfo = CameraInfo(
                    camera,
                    camera.zoneId,
                    startArchive = true,
                    startTimestamp = archive.startBefore,
                    endTimestamp = archive.endAfter
                )
                // Playback does not start on its own, the day picker is disabled and the start is
                // not rounded to the hour.
                val playerConfiguration = TimelinePlayerConfiguration(
                    screenWidth = screenWidth,
                    screenWidthLandscape = screenWidthLandscape,
                    startHidden = false,
                    hiddenPercentage = 1.0f,
                    startPlayback = false,
                    showCameraStatus = false,
                    roundStartToNearestHour = false,
                    disableDayPicker = true
                )

                // A new view model and cache are made for each selection and shared by the
                // prefetcher and the player; cleanup later cancels this view model.
                val objectSearchViewModel = ObjectSearchViewModel()
                val thumbnailTimestampCache = ThumbnailTimestampCache()
                // The prefetcher runs in the fragment view's lifecycleScope, so its coroutines are
                // cancelled when that view is destroyed.
                val thumbnailPrefetcher = TimelineThumbnailPrefetcher(
                    context.applicationContext,
                    archive.videoExportId,
                    thumbnailTimestampCache,
                    objectSearchViewModel,
                    fragmentInterface.provideCurrentFragment().viewLifecycleOwner.lifecycleScope
                )

                val archiveCameraPlayer = ArchiveCameraPlayer(context)
                archiveCameraPlayer.setArchive(camera, archive, false)

                // Single taps on the video go to onSingleTap, which opens fullscreen.
                val timelinePlayer = TimelinePlayer(
                    context,
                    currentTimelineViews!!,
                    cameraInfo,
                    playerConfiguration,
                    null,
                    null,
                    thumbnailPrefetcher,
                    thumbnailTimestampCache,
                    objectSearchViewModel,
                    archive.startBefore,
                    archivePlayer = archiveCameraPlayer,
                    onScreenSingleTap = ::onSingleTap,
                    adjustAspectRatio = false
                )

                timelinePlayer.onViewCreated(false)

                // Stored in the base class so onResume, onPause, onRotationFullscreen and cleanup
                // all reach this player.
                setCurrentTimelinePlayer(timelinePlayer)
                currentArchive = archive
                currentTimelineViews?.container?.visibility = View.VISIBLE
                true
            } else {
                false
            }
        }
    }

    /**
     * Order matters: the object search is cancelled and the player cleaned before the reference is
     * cleared, because clearing it first would turn both safe calls into no-ops.
     */
    private fun cleanup() {
        super.cleanUp()

        currentArchive = null

        currentTimelinePlayer?.objectSearchViewModel?.cancel()
        currentTimelinePlayer?.cleanup()

        setCurrentTimelinePlayer(null)
    }

    private fun onSingleTap(timelinePlayer: TimelinePlayer) {
        onFullscreen(timelinePlayer, isRotation = false)
    }

    /**
     * Uses the current player by default and does nothing when there is none; rotation entries
     * skip the entry animation.
     */
    fun onRotationFullscreen(timelinePlayer: TimelinePlayer? = currentTimelinePlayer) {
        if (timelinePlayer != null) {
            onFullscreen(timelinePlayer, isRotation = true, animateEntry = false)
        }
    }

    /**
     * Synchronized like onArchiveSelected, so the player is not swapped while it is being handed
     * to fullscreen.
     */
    @Synchronized
    fun onFullscreen(timelinePlayer: TimelinePlayer, isRotation: Boolean, animateEntry: Boolean = true) {

        if (!isResumed) {
            return
        }

        // Ignore taps within a second of the previous one
        val now = System.currentTimeMillis()
        // Example: with lastTimeTap at 10000, a tap at 10600 gives 600 < 1000 and is dropped,
        // while a tap at 11000 passes and becomes the new reference.
        if (now - lastTimeTap < 1000) {
            return
        }
        lastTimeTap = now

        // Detaches the player's players before the same timelinePlayer instance is passed to the
        // fullscreen fragment.
        timelinePlayer.detachPlayers()

        val startTimestamp = timelinePlayer.startTimestamp
        val endTimestamp = timelinePlayer.endTimestamp

        val camera = timelinePlayer.camera

        val cameraInfo = CameraInfo(
            camera,
            camera.zoneId,
            startArchive = true,
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp
        )

        // startHidden mirrors whether the embedded timeline is currently shown, so fullscreen
        // opens with the same timeline visibility.
        val playerConfiguration = TimelinePlayerConfiguration(
            screenWidth = screenWidth,
            screenWidthLandscape = screenWidthLandscape,
            startHidden = !timelinePlayer.timelineController.isShown(),
            hiddenPercentage = 1.0f,
            showCameraStatus = false,
            roundStartToNearestHour = false,
            disableDayPicker = true,
            shiftAudioButtonWithTimeline = true
        )
        // The oldest and newest bounds reuse the player's start and end timestamps, so fullscreen
        // covers the same range as the embedded timeline.
        val fullscreenConfiguration = FullScreenConfiguration(
            cameraInfo = cameraInfo,
            screenWidth = screenWidth,
            screenWidthLandscape = screenWidthLandscape,
            initialTimestamp = timelinePlayer.getStartTime(),
            id = -1,
            playerConfiguration = playerConfiguration,
            oldestDayTimeSec = startTimestamp,
            newestDayTimeSec = endTimestamp,
            controllerTag = CONTROLLER_TAG,
            supportArchive = false
        )

        val fullscreenFragment = TimelineFullscreenFragment.newInstance(fullscreenConfiguration, timelinePlayer, animateEntry)

        AnalyticsManager.recordActionAnalytics(
            LOG_TAG,
            fragmentInterface.provideAnalyticsInteraction(),
            AnalyticsAction.GO_TO_FULL_SCREEN
        )

        fullscreenFragment.enterTransition = Slide()
        fullscreenFragment.exitTransition = Slide()

        // SCREEN_ORIENTATION_UNSPECIFIED drops any fixed orientation, so the system chooses the
        // orientation while fullscreen is shown.
        fragmentInterface.provideActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        commitFullscreen(fullscreenFragment, isRotation)
    }

    companion object {
        /**
         * Also sent as controllerTag in the fullscreen configuration.
         */
        const val CONTROLLER_TAG = "ArchiveTLController"
        const val LOG_TAG = CONTROLLER_TAG

        private const val WIDTH_NOT_SET = -1
    }

}
