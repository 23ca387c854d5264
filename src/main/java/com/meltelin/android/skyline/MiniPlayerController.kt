/*
 * Wires the play/pause, seek, frame-step and fullscreen buttons in a player controls view to
 * callbacks, and fades that view in and out. show, hide and toggle all go through isShowing, whose
 * setter tells the date picker, visibility and menu callbacks about the change. The date picker
 * and visibility callbacks are skipped in live-only mode. isPlaying records which Lottie
 * transition the play/pause button last showed. setPlay and setPause act only when that state
 * changes, unless forced. setLive disables and dims the playback buttons.
 */
package com.meltelin.android.skyline

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.airbnb.lottie.LottieAnimationView
import com.meltelin.android.R
import com.meltelin.common.util.AnimatorListener

class MiniPlayerController(
    private val playerControllerView: View,
    context: Context,
    private val isLiveOnly: Boolean
) {

    var datePickerCallback: ((isOpen: Boolean) -> Unit)? = null
    var defaultTimelineCallback: ((show: Boolean, forceHide: Boolean) -> Unit)? = null
    var visibilityCallback: ((isVisible: Boolean) -> Unit)? = null
    var controlCallback: TimelinePlayerControlCallback? = null
    var onFullScreenCallback: (() -> Unit)? = null
    var skylineMenuCallback: SkylineMenuCallback? = null
    private var playPauseButton: LottieAnimationView? = null
    private var rewindButton: LottieAnimationView? = null
    private var fastForwardButton: LottieAnimationView? = null
    private var rewindFrameButton: View? = null
    private var fastForwardFrameButton: View? = null
    private var fullscreenButton: View? = null

    /**
     * Starts as true, so the button is taken to be in the playing state and the first tap calls
     * setPause.
     */
    private var isPlaying = true

    /**
     * Callbacks run before the field is written, so any of them that reads isShowing still sees
     * the old value.
     */
    var isShowing: Boolean = false
        set(value) {
            if (!isLiveOnly) {
                datePickerCallback?.invoke(value)
                visibilityCallback?.invoke(value)
            }
            skylineMenuCallback?.showMenu(value)
            field = value
        }

    init {
        playerControllerView.findViewById<LottieAnimationView>(R.id.play_pause_button).apply {
            setOnClickListener {
                if (!isPlaying) {
                    setPlay(true)
                } else {
                    setPause(true)
                }
            }
            playPauseButton = this
        }

        playerControllerView.findViewById<LottieAnimationView>(R.id.rewind_button).apply {
            setOnClickListener {
                controlCallback?.onSeekWithOffset(-SEEK_OFFSET_TIME_MILLIS)
                playAnimation()
            }
            rewindButton = this
        }

        playerControllerView.findViewById<LottieAnimationView>(R.id.fast_forward_button).apply {
            setOnClickListener {
                controlCallback?.onSeekWithOffset(SEEK_OFFSET_TIME_MILLIS)
                playAnimation()
            }
            fastForwardButton = this
        }

        // Frame steps pause playback first, then seek by one second instead of ten.
        playerControllerView.findViewById<LottieAnimationView>(R.id.rewind_frame_button).apply {
            setOnClickListener {
                setPause(true)
                controlCallback?.onSeekWithOffset(-FRAME_SEEK_OFFSET_TIME_MILLIS)
                playAnimation()
            }
            rewindFrameButton = this
        }

        playerControllerView.findViewById<LottieAnimationView>(R.id.fast_forward_frame_button).apply {
            setOnClickListener {
                setPause(true)
                controlCallback?.onSeekWithOffset(FRAME_SEEK_OFFSET_TIME_MILLIS)
                playAnimation()
            }
            fastForwardFrameButton = this
        }

        playerControllerView.findViewById<ImageButton>(R.id.fullscreen_button).apply {
            setOnClickListener { onFullScreenCallback?.invoke() }
            fullscreenButton = this
        }
    }

    /**
     * Returns the new visibility, computed before show or hide flips isShowing; for example, when
     * hidden it returns true and shows the controls.
     */
    fun toggle(): Boolean {
        return (!isShowing).also {
            if (!isShowing) {
                show()
            } else {
                hide()
            }
        }
    }

    fun show() {
        isShowing = true
        // In live-only mode only the state and menu are updated; the view is not animated and the
        // timeline callback is not called.
        if (isLiveOnly) {
            return
        }
        playerControllerView.apply {
            // Resetting alpha to 0 before making the view visible makes every fade-in start fully
            // transparent, even after an interrupted fade-out.
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(FADE_DURATION)
                .setListener(null)
        }
        defaultTimelineCallback?.invoke(true, false)
    }

    /**
     * hideTimeline and forceHideTimeline are passed unchanged to defaultTimelineCallback; animate
     * only chooses between a fade and an immediate GONE.
     */
    fun hide(animate: Boolean = true, hideTimeline: Boolean = true, forceHideTimeline: Boolean = false) {
        isShowing = false
        if (isLiveOnly) {
            return
        }
        if (animate) {
            playerControllerView.animate()
                .alpha(0f)
                .setDuration(FADE_DURATION)
                .setListener(object : AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {
                        // The view leaves the layout only after the fade-out finishes.
                        playerControllerView.visibility = View.GONE
                    }
                })
        } else {
            playerControllerView.visibility = View.GONE
        }
        defaultTimelineCallback?.invoke(hideTimeline, forceHideTimeline)
    }

    fun setLive(isLive: Boolean) {
        // Live mode shows the buttons at half opacity.
        val alpha = if (isLive) 0.5f else 1f
        // Passing false resets the button to its play state without notifying controlCallback.
        setPlay(false)
        playPauseButton?.apply {
            isEnabled = !isLive
            this.alpha = alpha
        }
        rewindButton?.apply {
            isEnabled = !isLive
            this.alpha = alpha
        }
        rewindFrameButton?.apply {
            isEnabled = !isLive
            this.alpha = alpha
        }
        fastForwardButton?.apply {
            isEnabled = !isLive
            this.alpha = alpha
        }
        fastForwardFrameButton?.apply {
            isEnabled = !isLive
            this.alpha = alpha
        }
    }

    /**
     * controlCallback is notified only for user clicks, so syncing the button from code does not
     * send a play request back.
     */
    fun setPlay(isUserClickEvent: Boolean, force: Boolean = false) {
        if (!isPlaying || force) {
            playPauseButton?.apply {
                setAnimation(context.getString(R.string.timeline_play_pause))
                if (isUserClickEvent) {
                    controlCallback?.onPlayButtonClick()
                }
                playAnimation()
                // While the controls are not visible, the animation is jumped to its last frame,
                // so the button already shows its final state when the view appears.
                if (playerControllerView.visibility != View.VISIBLE) {
                    cancelAnimation()
                    progress = 1f
                }
            }

            isPlaying = true
        }
    }

    /**
     * Mirrors setPlay: it runs only while playing or when forced, and then records the paused
     * state.
     */
    fun setPause(isUserClickEvent: Boolean, force: Boolean = false) {
        if (isPlaying || force) {
            playPauseButton?.apply {
                setAnimation(context.getString(R.string.timeline_pause_play))
                if (isUserClickEvent) {
                    controlCallback?.onPauseButtonClick()
                }
                playAnimation()
                if (playerControllerView.visibility != View.VISIBLE) {
                    cancelAnimation()
                    progress = 1f
                }
            }

            isPlaying = false
        }
    }

    fun setLiveOnly(liveOnly: Boolean) {
    }

    companion object {
        private const val FADE_DURATION = 200L
        /**
         * Used as a negative offset for rewind and a positive one for fast forward.
         */
        const val SEEK_OFFSET_TIME_MILLIS = 10000L // 10 seconds in milliseconds
        const val FRAME_SEEK_OFFSET_TIME_MILLIS = 1000L // 1 second in milliseconds
    }
}
