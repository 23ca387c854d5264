package com.meltelin.android.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.postDelayed
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.meltelin.android.GlideRequests
import com.meltelin.android.R
import com.meltelin.android.archive.data.ArchiveCreateModel
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.util.VLinearLayoutManager
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.util.AspectRatio
import com.meltelin.cameras.util.aspectRatio
import com.meltelin.cameras.util.ZoomLayoutController
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.helpers.DateTimeHelper
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

class TimelinePlayer(
    private val activity: AppCompatActivity,
    private val glide: GlideRequests,
    val showControls: Boolean,
    private val adjustAspectRatio: Boolean = false
) : TimestampCallback, TimelinePlayerControlCallback {

    private var cleanedUp = false
    private var audioIconRight: ImageView? = null
    private var audioContainer: ViewGroup? = null

    /**
     * Zero means no scroll has been recorded yet; updateCurrentDay skips haptics and position
     * shifts in that case.
     */
    private var previousScrollTimestamp = 0L

    /**
     * Null when the archive flag is off. camera.id is read each time a session is requested, so
     * requests follow the current camera.
     */
    private val historyPlayer = if (com.meltelin.common.BuildConfig.FF_ARCHIVE) TimelineHistoryCameraPlayer(
        context = activity,
        timeZone = timeZone,
        isLiveView = false,
        getLastActiveScrollTime = { null }
    ) { startPlaybackTime, startAnchorTime, listener ->
        getPlaybackSessions(
            cameraId = camera.id,
            timeZoneId = timeZone.id,
            startPlaybackTime = startPlaybackTime,
            startAnchorTime = startAnchorTime,
            listener = listener
        )
    } else null

    private val livePlayer = if (com.meltelin.common.BuildConfig.FF_ARCHIVE) LiveCameraPlayer(
        context = activity,
        timeZone = timeZone,
        liveOnly = true
    ) { sessionRequest, listener ->
        getLiveSession(
            cameraId = camera.id,
            sessionRequest,
            listener
        )
    } else null

    private val zoomLayoutController = ZoomLayoutController(
        zoomLayout = cameraPlayerView.zoomLayout,
        glide = glide
    )
    private val linearLayoutManager = VLinearLayoutManager(activity)
    private val dayLinearLayoutManager = VLinearLayoutManager(activity)
    private lateinit var scrollListener: TimelineScrollListener

    /**
     * Resolved on first haptic feedback, not at construction.
     */
    private val vibratorService: Vibrator by lazy { activity.vibratorService }

    private val timelineCrossCameraController: TimelineCrossCameraController? =
        if (DebugFlags.BuildFenceCrossCamTimelineEnabled)
            TimelineCrossCameraController(this) else null

    private val crossCamLinearLayoutManager = VLinearLayoutManager(activity)

    private val archiveViewModel: ArchiveCreateModel by lazy {
        activity.archiveViewModels<ArchiveCreateModel>().value
    }

    interface TimelineCallback {
        fun didScroll(timestamp: Long)
        fun didStop(timestamp: Long)
        fun timeUpdated(timestamp: Long)
    }

    interface TimelineFocusCallback {
        fun onPlayerFocused(player: TimelinePlayer)
    }

    interface TimelineZoomCallback {
        fun startZoomMotion()
        fun endZoomMotion()
    }

    val timelineController by lazy { TimelineController() }

    private var isAudioIconPaused = false

    private fun showAudioIcon() {
        // A circular reveal cannot start on a detached view, so visibility is set directly
        // instead.
        if (audioContainer?.isAttachedToWindow.isFalse()) {
            audioContainer?.isVisible = true
            return
        }
        // Already visible means the reveal already ran; restarting it would flash the icon.
        if (audioContainer?.isVisible.isTrue()) return
        handleAudioIcon(animate = true)
        audioContainer?.let { container ->
            // Circular reveal from the centre of the container
            val centerX = container.width / 2
            val centerY = container.height / 2
            // Half the diagonal reaches every corner from the centre. A 100x60 container gives
            // hypot(50, 30) ≈ 58.3.
            val radius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val animator =
                ViewAnimationUtils.createCircularReveal(container, centerX, centerY, 0f, radius)
            container.visibility = View.VISIBLE
            animator.start()
        }
    }

    private fun hideAudioIcon() {
        if (audioContainer?.isAttachedToWindow.isFalse()) {
            audioContainer?.isVisible = false
            return
        }
        if (audioContainer?.isVisible.isFalse()) return
        // Clears the paused state so a later show starts from the active icon.
        isAudioIconPaused = false
        stopAudioAnimation()
        audioContainer?.let { container ->
            val centerX = container.width / 2
            val centerY = container.height / 2
            val radius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val animator =
                ViewAnimationUtils.createCircularReveal(container, centerX, centerY, radius, 0f)
            // GONE is set only when the shrink finishes; setting it earlier would cut the
            // animation off.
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
        handleAudioIcon(animate = true)
    }

    fun pauseAudioIcon() {
        isAudioIconPaused = true
        stopAudioAnimation()
        audioIconRight?.setImageResource(R.drawable.ic_audio_visualizer_paused)
    }

    private var contentOffset = 0

    fun addOnScrollListener(scrollListener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun enableZoom() {
        zoomLayoutController.enable()
    }

    fun disableZoom(reset: Boolean = false, backToDefault: Boolean = true) {
        zoomLayoutController.disable(reset, backToDefault)
    }

    fun enableTimeline(enable: Boolean) {
        // Exactly one of the day and hour lists can scroll, chosen by inDayPicker. Disabling turns
        // off all three lists, and stopScrolling halts any fling already running.
        dayLinearLayoutManager.setScrollEnabled(inDayPicker && enable)
        linearLayoutManager.setScrollEnabled(!inDayPicker && enable)
        crossCamLinearLayoutManager.setScrollEnabled(crossCameraEnabled && enable)
        stopScrolling()
        if (!enable) {
            hideTimeline(animate = true)
        }
    }

    private fun objectSearchIfNotPerformed() {
        // Only attached children are visited; rows bound later are not reached by this loop.
        for (i in 0 until recyclerView.childCount) {
            val itemView = recyclerView.getChildAt(i)
            itemView?.let {
                val holder =
                    recyclerView.findContainingViewHolder(itemView) as? TimelineViewHolder
                holder?.attachOverlays()
            }
        }
    }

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

    private fun highlightCrossCam(timeSec: Long, recyclerView: RecyclerView?) {
        if (recyclerView == null) return
        timelineCrossCameraController?.apply {
            // The selected camera is computed once from contentOffset, so every visible holder
            // compares against the same index.
            val selectedCameraIndex = middleItemIndex(contentOffset)
            for (i in 0 until recyclerView.childCount) {
                val itemView = recyclerView.getChildAt(i)
                itemView?.let {
                    val holder =
                        recyclerView.findContainingViewHolder(itemView) as? TimelineCrossCamViewHolder
                    holder?.highlightCurrentSection(
                        selectedCameraIndex = selectedCameraIndex,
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
        val parentConstraintSet = ConstraintSet()
        // Cloning keeps the existing constraints so only the player's dimension ratio changes.
        parentConstraintSet.clone(containerLayout)
        parentConstraintSet.setDimensionRatio(cameraPlayerView.id, ratioString)
        parentConstraintSet.applyTo(containerLayout)
    }

    private fun updateCurrentDay(
        newTimestamp: Long,
        isUserInitiatedScroll: Boolean,
        isTimelineInitiatedScroll: Boolean,
        previousTimestamp: Long = previousScrollTimestamp
    ) {
        // Both instants are converted in the player's time zone, so day and hour boundaries follow
        // that zone rather than the device's.
        val previousTime = DateTimeHelper.getZonedDateTimeWithSeconds(previousTimestamp, timeZone)
        val currentTime =
            DateTimeHelper.getZonedDateTimeWithSeconds(newTimestamp, timeZone)
        val previousCellId = if (inDayPicker) previousTime.dayOfYear else previousTime.hour
        val currentCellId =
            if (inDayPicker) currentTime.dayOfYear else currentTime.hour

        // Vibrates only when the scroll is both user- and timeline-initiated, the cell changes and
        // an earlier timestamp exists. The cell is the day-of-year in the day picker and the hour
        // otherwise, so each boundary gives one pulse.
        if (isUserInitiatedScroll && isTimelineInitiatedScroll && previousCellId != currentCellId && previousTimestamp > 0) {
            performHapticFeedback(vibratorService)
        }
        // Shifts the saved position by two per calendar day crossed, at least one day. From day
        // 100 back to day 98 gives iterations 2 and sign +2, so +4. From day 100 forward to day
        // 101 gives iterations -1, sign -2 and magnitude 1, so -2. A zero previous timestamp means
        // no earlier scroll, so nothing shifts.
        if (previousTime.dayOfYear != currentTime.dayOfYear && previousTimestamp > 0) {
            // Shift the saved position by two for every day crossed, at least one day
            val iterationSign = if (previousTime.dayOfYear > currentTime.dayOfYear) 2 else -2
            val iterations = previousTime.dayOfYear - currentTime.dayOfYear
            val adjustedIt = max(1, abs(iterations))
            TimelinePlayerSavedState.playerPosition += iterationSign * adjustedIt
        }
    }

    fun rotate(rotation: Float) {
        cameraPlayerView.zoomLayout.rotation = rotation
    }

    fun resetRotation() = rotate(0f)

    fun addStreamStateListener(streamStateListener: CameraPlayer.StreamStateListener) {
        historyPlayer?.setStreamStateListener(streamStateListener)
        livePlayer?.setStreamStateListener(streamStateListener)
    }

    fun removeStreamStateListener() {
        historyPlayer?.setStreamStateListener(null)
        livePlayer?.setStreamStateListener(null)
    }

    fun resetFirstScroll() {
        // scrollListener is lateinit; calling this before it is assigned throws.
        scrollListener.isFirstScroll = true
    }

    private inner class VCustomTarget(val thumbnailImageView: ImageView) : CustomTarget<Drawable>() {
        private val handler = Handler(Looper.getMainLooper())

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            // An image that arrives after cleanup is dropped so it never touches views that were
            // torn down.
            if (cleanedUp) return
            // Cancels a pending delayed clear from onLoadCleared so it cannot blank the image just
            // set.
            handler.removeCallbacksAndMessages(null)
            val aspectRatio =
                AspectRatio(resource.intrinsicWidth, resource.intrinsicHeight)
            cameraPlayerView.updateAspectRatio(aspectRatio)
            thumbnailImageView.setImageDrawable(resource)
            // Rebinds the history player only when its camera differs, with no start times.
            // Cross-camera mode manages the player itself and is skipped.
            if (!crossCameraEnabled && currentHistoryPlayer?.camera?.id != camera.id) {
                currentHistoryPlayer?.setCamera(
                    camera,
                    startPlaybackTime = null,
                    startAnchorTime = null
                )
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            if (crossCameraEnabled) {
                // The old frame stays for 50 ms; a new resource arriving within that window
                // cancels the clear, which avoids a blank flash between loads.
                handler.postDelayed(50L) {
                    thumbnailImageView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * The icon resumes before playback restarts, and archive playback resumes alongside history
     * playback.
     */
    override fun onPlayButtonClick() {
        resumeAudioIcon()
        startHistoryPlayback(isSeek = false)
        resumeArchivePlayback(null)
    }

    override fun onPauseButtonClick() {
        stopHistoryPlayback(pause = true)
        pauseArchivePlayback()
        pauseAudioIcon()
    }

    override fun onSeekWithOffset(timeMillis: Long) {
        seekToOffset(timeMillis)
    }

}
