/*
 * Shows the playback controls over a video player, passes their presses to two callbacks handed in
 * through createOverlay, and hides itself a few seconds after being shown. Show/hide and
 * play/pause each go through a function-typed field that each call points at the opposite action,
 * so repeated taps alternate between them. A runnable posted on the view's handler does the
 * auto-hide, and any control press pushes it back by one more delay. A MotionLayout container
 * moves the controls between portrait, landscape and collapsed-portrait constraint sets.
 * createOverlay must run before any control press or show/hide, since both callbacks are lateinit.
 */
package com.meltelin.android.timeline

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.skyline.MiniPlayerController
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.Camera

/**
 * Controls overlay for the skyline video player
 */
class TimelineOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in createOverlay; a control press before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerControlCallback: TimelinePlayerControlCallback
    private lateinit var timelineOverlayCallback: TimelineOverlayCallback

    /**
     * Read only by collapsePlayerControlsOverlay, which does nothing while this is true.
     */
    var disablePortraitTransitions = false

    /**
     * Setting true hides the controls at once; setting false changes nothing until showButtons or
     * hideButtons next recomputes visibility.
     */
    var liveOnlyMode = false
        set(value) {
            field = value
            if (value) {
                hideButtons()
            }
        }

    /**
     * While buttons are disabled the new value is only stored and is applied the next time button
     * visibility is recomputed.
     */
    var supportArchive = true
        set(value) {
            field = value
            if (areButtonsEnabled) {
                showButtons()
            }
        }
    var areButtonsEnabled = true
        set(value) {
            field = value
            if (field) {
                showButtons()
            } else {
                hideButtons()
            }
        }
    /**
     * Starts as UNDEFINED, which onOrientationChanged treats like portrait when picking the start
     * constraint set.
     */
    private var previousOrientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Starts at showOverlay, so the first toggle shows the overlay; after that showOverlay and
     * hideOverlay keep swapping this field to each other.
     */
    private var toggleVisibility: (isTapEvent: Boolean) -> Unit = ::showOverlay
    /**
     * Starts at pause, so the first press of the play/pause button pauses; play and pause swap
     * this field to each other.
     */
    private var togglePlay: (isSkylineEvent: Boolean) -> Unit = ::pause
    /**
     * Set by control presses and cleared by startDelayedHideOverlay. Example: shown at t=0 s,
     * rewind pressed at t=1 s; at t=4 s the flag is set, so the timer restarts and the overlay
     * hides at t=8 s unless pressed again.
     */
    private var overlayBeingTouched = false
    private lateinit var cameraName: String
    /**
     * If the overlay is already hidden while the flag is set, nothing is rescheduled.
     */
    private val hideOverlayRunnable = Runnable {
        if (!overlayBeingTouched) {
            hideOverlay()
        } else {
            if (this.isOverlayVisible()) {
                startDelayedHideOverlay()
            }
        }
    }

    init {
        // Attaches the inflated layout to this view, so the findViewById calls below search the
        // inflated controls.
        LayoutInflater.from(context).inflate(R.layout.overlay_fullscreen_timeline, this, true)
        findViewById<LottieAnimationView>(R.id.play_pause_button).setOnClickListener {
            // Passing false makes play or pause notify the player callback.
            togglePlay(false) // User initiated
        }
        findViewById<LottieAnimationView>(R.id.rewind_button).setOnClickListener {
            // Skips backwards by the shared seek offset; the fast-forward button below is the same
            // with a positive offset.
            playerControlCallback.onSeekWithOffset(-MiniPlayerController.SEEK_OFFSET_TIME_MILLIS)
            overlayBeingTouched = true
            findViewById<LottieAnimationView>(R.id.rewind_button).playAnimation()
        }
        findViewById<LottieAnimationView>(R.id.fast_forward_button).setOnClickListener {
            playerControlCallback.onSeekWithOffset(MiniPlayerController.SEEK_OFFSET_TIME_MILLIS)
            overlayBeingTouched = true
            findViewById<LottieAnimationView>(R.id.fast_forward_button).playAnimation()
        }
        findViewById<LottieAnimationView>(R.id.rewind_frame_button).setOnClickListener {
            // Stepping a single frame pauses first, and pause cancels the hide timer, so the
            // overlay stays up after a frame step until the timer is started again.
            pause()
            playerControlCallback.onSeekWithOffset(-MiniPlayerController.FRAME_SEEK_OFFSET_TIME_MILLIS)
            overlayBeingTouched = true
            findViewById<LottieAnimationView>(R.id.rewind_frame_button).playAnimation()
        }
        findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).setOnClickListener {
            pause()
            playerControlCallback.onSeekWithOffset(MiniPlayerController.FRAME_SEEK_OFFSET_TIME_MILLIS)
            overlayBeingTouched = true
            findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).playAnimation()
        }
        findViewById<ImageButton>(R.id.archive_button).setOnClickListener {
            // The archive and screenshot presses go to the overlay callback rather than the player
            // callback.
            timelineOverlayCallback.onOverlayActionBarClick(OverlayActionButton.ARCHIVE)
            overlayBeingTouched = true
        }
        findViewById<ImageButton>(R.id.screenshot_button).setOnClickListener {
            timelineOverlayCallback.onOverlayActionBarClick(OverlayActionButton.SCREENSHOT)
            overlayBeingTouched = true
        }
        // During construction the view has not been laid out, so this call stops at the isLaidOut
        // guard.
        onOrientationChanged(previousOrientation) // Initialize overlay for initial orientation
    }

    private fun isLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun toggleVisibility() {
        // Runs whichever of showOverlay or hideOverlay the field currently holds.
        toggleVisibility(false) // User initiated
    }

    fun createOverlay(
        camera: Camera,
        timelineOverlayCallback: TimelineOverlayCallback,
        playerControlCallback: TimelinePlayerControlCallback,
    ) {
        // A camera with a null name is shown with the string resource as its label.
        cameraName = camera.name ?: resources.getString(R.string.unnamed_camera)
        findViewById<MaterialTextView>(R.id.camera_name_bottom).text = cameraName
        this.timelineOverlayCallback = timelineOverlayCallback
        this.playerControlCallback = playerControlCallback
    }

    fun hideOverlay(isSkylineEvent: Boolean = false) {
        // The fade has to be started before visibility changes so that the change is animated.
        TransitionManager.beginDelayedTransition(
            this,
            TransitionSet().addTransition(Fade()),
        )
        this.visibility = INVISIBLE
        timelineOverlayCallback.onHideOverlay(isSkylineEvent)
        // Cancels any pending auto-hide, so a later show starts a fresh delay.
        stopDelayedHideOverlay()
        toggleVisibility = this::showOverlay
    }

    private fun showOverlay(isSkylineEvent: Boolean = false) {
        TransitionManager.beginDelayedTransition(
            this,
            TransitionSet().addTransition(Fade())
        )
        this.visibility = VISIBLE
        toggleVisibility = this::hideOverlay
        timelineOverlayCallback.onShowOverlay(isSkylineEvent)
        startDelayedHideOverlay()
    }

    /**
     * A skyline event reflects a change already made by the player, so the player callback is not
     * called back and the hide timer is not restarted.
     */
    fun play(isSkylineEvent: Boolean = false) {
        if (!isSkylineEvent) {
            playerControlCallback.onPlayButtonClick()
            startDelayedHideOverlay()
        }
        findViewById<LottieAnimationView>(R.id.play_pause_button)
            .setAnimation(context.getString(R.string.timeline_play_pause))
        findViewById<LottieAnimationView>(R.id.play_pause_button).playAnimation()
        togglePlay = this::pause

        // While the overlay is hidden the icon animation is not shown running; it is stopped on
        // its last frame, so the icon already shows its final state when the overlay reappears.
        if (!isOverlayVisible()) {
            findViewById<LottieAnimationView>(R.id.play_pause_button).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.play_pause_button).progress = 1f
        }
    }

    fun pause(isSkylineEvent: Boolean = false) {
        if (!isSkylineEvent) {
            playerControlCallback.onPauseButtonClick()
        }
        // Bound references to the same function on the same object compare equal, so a repeated
        // pause skips the icon animation and only a play-to-pause change runs it.
        if (togglePlay != this::play) {
            findViewById<LottieAnimationView>(R.id.play_pause_button)
                .setAnimation(context.getString(R.string.timeline_pause_play))
            findViewById<LottieAnimationView>(R.id.play_pause_button).playAnimation()
        }
        togglePlay = this::play
        // Pausing keeps the overlay visible by cancelling the auto-hide.
        stopDelayedHideOverlay()

        if (!isOverlayVisible()) {
            findViewById<LottieAnimationView>(R.id.play_pause_button).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.play_pause_button).progress = 1f
        }
    }

    /**
     * The start set comes from the stored orientation and the end set from the new one; any value
     * other than LANDSCAPE maps to portrait. Example: stored PORTRAIT, new LANDSCAPE runs
     * portrait_player_controls to landscape_player_controls, then LANDSCAPE is stored for the next
     * change.
     */
    fun onOrientationChanged(newOrientation: Int) {
        if (!this.isLaidOut) {
            return
        }
        val previousTransition = if (previousOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.id.landscape_player_controls
        } else {
            R.id.portrait_player_controls
        }
        val nextTransition = if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            R.id.landscape_player_controls
        } else {
            R.id.portrait_player_controls
        }
        findViewById<MotionLayout>(R.id.player_control_container)
            .setTransition(previousTransition, nextTransition)
        findViewById<MotionLayout>(R.id.player_control_container)
            .setTransitionDuration(ORIENTATION_CHANGE_ANIM_MS)
        findViewById<MotionLayout>(R.id.player_control_container).transitionToEnd()
        previousOrientation = newOrientation
    }

    private fun isOverlayVisible(): Boolean = this.visibility == VISIBLE

    /**
     * Removing before posting leaves at most one pending hide. View.getHandler is null while the
     * view is detached, so nothing is scheduled then.
     */
    fun startDelayedHideOverlay() {
        overlayBeingTouched = false
        handler?.removeCallbacks(hideOverlayRunnable)
        handler?.postDelayed(hideOverlayRunnable, HIDE_OVERLAY_DELAY_MS)
    }

    fun stopDelayedHideOverlay() {
        handler?.removeCallbacks(hideOverlayRunnable)
    }

    fun startArchiveMode() {
        hideButtons()
    }

    fun endArchiveMode() {
        // Ending archive mode restores the controls only when buttons are enabled.
        if (areButtonsEnabled) {
            showButtons()
        }
    }

    companion object {

        const val ORIENTATION_CHANGE_ANIM_MS = 1
        const val PLAYER_CONTROLS_COLLAPSE_ANIM_MS = 1
        const val ACTIVE_BUTTON_ALPHA = 1f
        /**
         * Alpha used to dim the playback buttons while hideButtons has them disabled.
         */
        const val INACTIVE_BUTTON_ALPHA = 0.5f
        const val HIDE_OVERLAY_DELAY_MS = 4000L
    }

    /**
     * Only touches portrait sets. With delayed true it goes from collapsed to expanded after 200
     * ms; with false it collapses at once.
     */
    fun collapsePlayerControlsOverlay(delayed: Boolean) {
        if (disablePortraitTransitions || liveOnlyMode) {
            return
        }
        val motionLayout = findViewById<MotionLayout>(R.id.player_control_container)
        val previousTransition = if (delayed) {
            R.id.portrait_player_controls_collapsed
        } else {
            R.id.portrait_player_controls
        }
        val nextTransition = if (delayed) {
            R.id.portrait_player_controls
        } else {
            R.id.portrait_player_controls_collapsed
        }
        if (delayed) {
            motionLayout.postDelayed({
                // The orientation or attachment can change during the 200 ms wait, so both are
                // checked again before the transition runs.
                if (!isLandscape() && motionLayout.isAttachedToWindow) {
                    motionLayout.setTransition(previousTransition, nextTransition)
                    motionLayout.setTransitionDuration(PLAYER_CONTROLS_COLLAPSE_ANIM_MS)
                    motionLayout.transitionToEnd()
                }
            }, 200)
        } else {
            motionLayout.setTransition(previousTransition, nextTransition)
            motionLayout.setTransitionDuration(PLAYER_CONTROLS_COLLAPSE_ANIM_MS)
            motionLayout.transitionToEnd()
        }
    }

    /**
     * Every control is hidden in live-only mode; the archive button also needs supportArchive.
     * Example: supportArchive false and liveOnlyMode false shows every control except archive.
     */
    private fun updateButtonVisibility() {
        findViewById<LottieAnimationView>(R.id.play_pause_button).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<LottieAnimationView>(R.id.rewind_button).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<LottieAnimationView>(R.id.fast_forward_button).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<ImageButton>(R.id.archive_button).setVisibleIf(
            visible = supportArchive && !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<ImageButton>(R.id.screenshot_button).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<ImageView>(R.id.skip_text).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )

        findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<LottieAnimationView>(R.id.rewind_frame_button).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
        findViewById<ImageView>(R.id.skip_frame_text).setVisibleIf(
            visible = !liveOnlyMode,
            otherwise = INVISIBLE,
        )
    }

    private fun hideButtons() {
        updateButtonVisibility()
        // Enabling and alpha are posted to run on the container's message queue after the
        // visibility update; only the five playback buttons are disabled and dimmed, while archive
        // and screenshot keep their state.
        findViewById<MotionLayout>(R.id.player_control_container).post {
            findViewById<LottieAnimationView>(R.id.play_pause_button).isEnabled = false
            findViewById<LottieAnimationView>(R.id.rewind_button).isEnabled = false
            findViewById<LottieAnimationView>(R.id.fast_forward_button).isEnabled = false
            findViewById<LottieAnimationView>(R.id.rewind_frame_button).isEnabled = false
            findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).isEnabled = false

            findViewById<LottieAnimationView>(R.id.play_pause_button).alpha = INACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.rewind_button).alpha = INACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.fast_forward_button).alpha = INACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.rewind_frame_button).alpha = INACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).alpha = INACTIVE_BUTTON_ALPHA
        }
    }

    private fun showButtons() {
        updateButtonVisibility()
        // Same posted pattern as hideButtons, enabling the five playback buttons at full alpha.
        findViewById<MotionLayout>(R.id.player_control_container).post {
            findViewById<LottieAnimationView>(R.id.play_pause_button).isEnabled = true
            findViewById<LottieAnimationView>(R.id.rewind_button).isEnabled = true
            findViewById<LottieAnimationView>(R.id.fast_forward_button).isEnabled = true
            findViewById<LottieAnimationView>(R.id.rewind_frame_button).isEnabled = true
            findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).isEnabled = true


            findViewById<LottieAnimationView>(R.id.play_pause_button).alpha = ACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.rewind_button).alpha = ACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.fast_forward_button).alpha = ACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).alpha = ACTIVE_BUTTON_ALPHA
            findViewById<LottieAnimationView>(R.id.rewind_frame_button).alpha = ACTIVE_BUTTON_ALPHA
        }
    }
}
