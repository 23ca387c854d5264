package com.meltelin.android.timeline

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.skyline.comms.SensorScrollEvent
import com.meltelin.android.skyline.comms.SensorScrollStateEvent
import com.meltelin.android.skyline.comms.TimelineCameraRetentionEvent
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.meltelin.core_ui.extensions.view.setDrawableEnd
import com.meltelin.core_ui.extensions.view.startLevelAnimation
import com.meltelin.core_ui.view.animation.ConstraintSet
import org.greenrobot.eventbus.EventBus

/**
 * Timeline player.
 */
class TimelinePlayer(
    private val fragment: Fragment,
    val camera: Camera,
    private val configuration: TimelinePlayerConfiguration,
) : TimestampCallback, TimelinePlayerControlCallback {

    // Video players and configuration

    /**
     * History player.
     */
    private var historyPlayer: TimelineHistoryCameraPlayer? = null

    /**
     * Live player.
     */
    private var livePlayer: LiveCameraPlayer? = null

    /**
     * Archive player.
     */
    private var archivePlayer: ArchiveCameraPlayer? = null

    /**
     * Secondary history player.
     */
    private var secondHistoryPlayer: TimelineHistoryCameraPlayer? = null

    /**
     * Earliest timestamp within retention; scrolling before it counts as out of retention.
     */
    private var startTimestamp: Long = 0

    /**
     * Whether or not the timeline has been cleaned up.
     */
    private var cleanedUp: Boolean = false

    /**
     * Called with whether the timeline is visible and whether it is in live mode.
     */
    private var timelineListener: ((isVisible: Boolean, isLive: Boolean) -> Unit)? = null

    fun setTimelineVisibilityListener(listener: ((isVisible: Boolean, isLive: Boolean) -> Unit)?) {
        timelineListener = listener
    }

    // Animations and scrolling

    /**
     * Scroll listener for the visible timeline.
     */
    private lateinit var scrollListener: TimelineScrollListener

    /**
     * Whether day picker is disabled.
     */
    private var disableDayPicker = false

    /**
     * Whether timeline should never be hidden.
     */
    private var neverHideTimeline: Boolean = false

    /**
     * Active timeline recycler view animator.
     */
    private var recyclerAnimSet: AnimatorSet? = null

    /**
     * Whether the live player is the active one.
     */
    private var isLive: Boolean = false

    // Time and date views

    /**
     * Frame layout holding the time text.
     */
    private lateinit var timeTextHolder: FrameLayout

    /**
     * Time text view instance.
     */
    private lateinit var timeTextView: TextView

    /**
     * Date text view instance.
     */
    private var dateTextView: TextView? = null

    /**
     * Card container for the time text.
     */
    private lateinit var timeViewContainer: CardView

    /**
     * Container for loading animation.
     */
    private var loadingAnimationContainer: CardView? = null

    /**
     * Context.
     */
    private lateinit var context: Context

    // Playback buttons

    /**
     * Live button instance.
     */
    private var liveButton: Button? = null

    /**
     * Audio button instance.
     */
    private var audioButton: Button? = null

    /**
     * Left audio icon instance.
     */
    private var audioIconLeft: ImageView? = null

    /**
     * Right audio icon instance.
     */
    private var audioIconRight: ImageView? = null

    /**
     * Mute icon instance.
     */
    private var muteIcon: ImageView? = null

    /**
     * Container that holds [audioButton].
     */
    private var audioContainer: ViewGroup? = null

    /**
     * Views making up the timeline.
     */
    private lateinit var timelineViews: TimelineViews

    /**
     * Shuffled order of the audio icon animations.
     */
    private var listOfAudioIcon: List<Int>? = null

    /**
     * Last audio drawable set.
     */
    private var lastAudioDrawable: APNGDrawable? = null

    /**
     * Whether the audio icon animation is paused.
     */
    private var isAudioIconPaused: Boolean = false

    /**
     * Last posted retention state, compared against each scroll so events fire only on
     * transitions.
     */
    private var currentOutOfRetention = false

    // -------------------------- PUBLIC METHODS --------------------------

    @Synchronized
    fun hideTimeline(
        animate: Boolean = true,
        hiddenPercentage: Float = configuration.hiddenPercentage,
        isDayPicker: Boolean = inDayPicker,
        forceUpdate: Boolean = false
    ) {
        // Day picker and mini player control keep the timeline shown unless forceUpdate is set.
        // neverHideTimeline and cleanup block hiding unconditionally.
        if (cleanedUp || (isDayPicker && !forceUpdate) || neverHideTimeline || (inMiniPlayerControl && !forceUpdate)) return

        val container = timelineViews.container
        val recyclerHeight = recyclerView.height

        // A zero duration applies every translation and transition immediately.
        val animDuration = if (animate) 200L else 0L

        // Hide recycler view
        with(recyclerView) {
            // Cancels any running recycler animation first so it can't overwrite the reset
            // translation.
            recyclerAnimSet?.cancel()
            translationY = 0f
            setVisibleIf(false, View.INVISIBLE)
        }

        // Hide day picker recycler view
        with(dayRecyclerView) {
            translationY = 0f
            setVisibleIf(false, View.INVISIBLE)
        }

        // Hide cam dropdown
        crossCamRecyclerView?.let {
            it.translationY = 0f
            it.setVisibleIf(false, View.INVISIBLE)
        }

        // Hide control view
        miniPlayerControlView?.let {
            it.translationY = 0f
            it.setVisibleIf(false, View.INVISIBLE)
        }

        // Hide center line
        with(centerLine) {
            animate().translationY(0f).apply { duration = animDuration }
            stopBlink()
            setVisibleIf(false, View.INVISIBLE)
        }

        // Move time text holder down
        with(timeTextHolder) {
            animate().translationY(recyclerHeight.toFloat() / hiddenPercentage).apply { duration = animDuration }
            updateTimeTextDrawable(isDayPicker = false, forceRemove = true)
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 8.dpToPx
        }

        // Hide timeline date
        dateTextView?.let { date ->
            with(date) {
                animate().translationY(2 * recyclerHeight.toFloat() / hiddenPercentage).apply { duration = animDuration }
                setVisibleIf(false, View.INVISIBLE)
            }
        }

        // Distance everything slides down when hidden. For example, a 200px recycler with
        // hiddenPercentage 2 gives 100px; the date text moves twice that, 200px.
        val hiddenOffset = recyclerHeight.toFloat() / hiddenPercentage

        // Move time text container down
        with(timeViewContainer) {
            setTimelineTouchListener(true)
            ConstraintSet().apply {
                clones(container)
                topToTopOf(this@with.id, timeTextHolder.id)
                bottomToBottomOf(this@with.id, timeTextHolder.id)
                startToStartOf(this@with.id, timeTextHolder.id)
                endToEndOf(this@with.id, timeTextHolder.id)
                appliesTo(container)
            }
            setCardBackgroundColor(timelineController.timeTextBackgroundLight)
            radius = 16.dpToPx.toFloat()
            animate().translationY(hiddenOffset).apply { duration = animDuration }
        }

        loadingAnimationContainer?.apply {
            radius = 16.dpToPx.toFloat()
            animate().translationY(hiddenOffset).apply { duration = animDuration }
        }

        // Move everything down
        liveButton?.run {
            animate().translationY(hiddenOffset).apply { duration = animDuration }
            backgroundTintList = timelineController.liveButtonCollapsedColor
        }

        if (configuration.shiftAudioButtonWithTimeline) {
            audioContainer?.run {
                animate().translationY(hiddenOffset).apply { duration = animDuration }
                audioButton?.backgroundTintList = timelineController.liveButtonCollapsedColor
            }
        }

        // The constraint and margin changes above only take effect at the next layout pass, so
        // ChangeBounds animates them. Views that are hidden or moved by translation are excluded
        // so they don't animate twice.
        TransitionManager.beginDelayedTransition(
            container,
            TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(ChangeBounds())
                excludeTarget(recyclerView, true)
                excludeTarget(dayRecyclerView, true)
                crossCamRecyclerView?.let { excludeTarget(it, true) }
                miniPlayerControlView?.let { excludeTarget(it, true) }
                excludeTarget(cameraPlayerView, true)
                duration = animDuration
            }
        )

        with(timelineController.property) {
            // Visibility state is updated only after all view changes have been queued.
            timelineController.property = copy(TimelineVisibility.HIDDEN, TimelineMode.DEFAULT)
        }
        // The second argument is true unless hiding from the day picker.
        timelineListener?.invoke(false, !isDayPicker)
    }

    private fun updateTimeTextDrawable(isDayPicker: Boolean, animate: Boolean = false, forceRemove: Boolean = false) {
        // No drawable is shown when the day picker is disabled or removal is forced.
        if (!disableDayPicker && !forceRemove) {
            val timeTextDrawable = if (isDayPicker) {
                timelineController.timestampDrawableDayPicker
            } else {
                timelineController.timestampDrawable
            }
            timeTextView.setDrawableEnd(timeTextDrawable)
            // A duration of 0 jumps straight to the drawable's final level.
            timeTextView.startLevelAnimation(timeTextDrawable, if (animate) 200L else 0L)
        } else {
            timeTextView.setDrawableEnd(null)
        }
    }

    /**
     * Enable playback buttons.
     */
    fun enablePlaybackButtons(enable: Boolean) {
        // Sets both enabled and clickable so the live button neither reacts nor looks active.
        liveButton?.run {
            isEnabled = enable
            isClickable = enable
        }
    }

    // -------------------------- OTHER METHODS --------------------------

    fun onScrolled(event: SensorScrollEvent) {
        if (event.isLive) {
            // Going live always counts as within retention, so the flag resets and the event
            // carries no camera.
            currentOutOfRetention = false
            EventBus.getDefault().post(TimelineCameraRetentionEvent(null, false))
            goToLive()
        } else {
            liveButton?.isSelected = false
            // Any time before startTimestamp is out of retention. For example, with startTimestamp
            // 1000 and timeSec 900, playback seeks to 1000 instead of 900.
            val newOutOfRetention = event.timeSec < startTimestamp
            val hasChanged = currentOutOfRetention != newOutOfRetention
            currentOutOfRetention = newOutOfRetention
            seekToTime(if (currentOutOfRetention) startTimestamp else event.timeSec, null, false)
            // The retention event is posted only when the state flips, not on every scroll tick.
            // Playback pauses only when entering the out-of-retention state.
            if (hasChanged) {
                EventBus.getDefault().post(TimelineCameraRetentionEvent(camera, currentOutOfRetention))
                if (currentOutOfRetention) {
                    pauseTimeline()
                }
            }
        }
    }

    fun onScrollStateChanged(event: SensorScrollStateEvent) {
        // A new drag stops any scroll in progress before the state is forwarded to the listener.
        if (event.newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            stopScrolling()
        }
        scrollListener.onScrollStateChanged(visibleRecyclerView, event.newState)
    }

    private fun isVolumeEnabled(): Boolean {
        // Audio counts as enabled if either the history/archive player or the live player has
        // volume on.
        return isTrue((getCurrentHistoryPlayer() ?: archivePlayer)?.isVolumeEnabled) ||
            isTrue(livePlayer?.isVolumeEnabled)
    }

    private fun enableAudio(enable: Boolean) {
        // If any icon view is missing, nothing changes, including player volume.
        val audioLeft = audioIconLeft ?: return
        val audioRight = audioIconRight ?: return
        val mute = muteIcon ?: return

        if (enable) {
            historyPlayer?.enableVolume(true)
            secondHistoryPlayer?.enableVolume(true)
            archivePlayer?.enableVolume(true)
            livePlayer?.enableVolume(true)
            audioLeft.alpha = 1f
            audioRight.alpha = 1f
            mute.visibility = View.GONE
        } else {
            historyPlayer?.enableVolume(false)
            secondHistoryPlayer?.enableVolume(false)
            archivePlayer?.enableVolume(false)
            livePlayer?.enableVolume(false)
            audioLeft.alpha = 0.5f
            audioRight.alpha = 0.5f
            mute.visibility = View.VISIBLE
        }
        // Always restarts the icon sequence with a new shuffle after a mute toggle.
        handleAudioIcon(restart = true)
    }

    private fun handleAudioIcon(currentIndex: Int = 0, restart: Boolean = false) {
        if (cleanedUp || isAudioIconPaused) return

        // Clears the callbacks of the previous drawable first, so its end can't start a second,
        // parallel chain of icons alongside the new one.
        stopAudioAnimation()

        // Falls back to 0 once the list is exhausted, on restart, or before any order exists. For
        // example, with 3 icons, a call with currentIndex 3 plays position 0 of a fresh shuffle.
        val index = currentIndex
            .takeUnless { it >= audioIconList.size || restart || null == listOfAudioIcon }
            ?: 0

        // Reshuffle when starting over or after the last icon has played
        if (currentIndex >= audioIconList.size || restart || null == listOfAudioIcon) {
            listOfAudioIcon = audioIconList.shuffled()
        }

        listOfAudioIcon?.let {
            audioIconRight?.apply {
                APNGDrawable.fromResource(this@TimelinePlayer.context, it[index]).apply {
                    // Each icon plays once. Its end callback then advances to the next index,
                    // which is what drives the sequence.
                    this.setLoopLimit(1)
                    this.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            super.onAnimationEnd(drawable)
                            // The callback can fire after cleanup, so the flag is checked again
                            // before starting the next icon.
                            if (!cleanedUp) {
                                handleAudioIcon(index + 1)
                            }
                        }
                    })
                }.also { drawable ->
                    lastAudioDrawable = drawable
                    setImageDrawable(drawable)
                }
            }
        }
    }

    private fun stopAudioAnimation() {
        lastAudioDrawable?.clearAnimationCallbacks()
        lastAudioDrawable = null
    }

    private fun checkAudioState() {
        val player = getCurrentHistoryPlayer() ?: archivePlayer
        player?.let {
            val hasLiveOrHistoryAudio =
                when {
                    // When nothing is playing, this falls back to whether the camera has live
                    // audio.
                    isTrue(livePlayer?.isPlaying) || isTrue(player.isPlaying) -> {
                        if (isLive) {
                            isTrue(livePlayer?.hasAudio)
                        } else {
                            player.hasAudio
                        }
                    }
                    else -> camera.hasLiveAudio
                }
            if (hasLiveOrHistoryAudio) {
                showAudioIcon()
            } else {
                hideAudioIcon()
            }
        } ?: run {
            // Logged rather than thrown. The audio icon is left as it was.
            CrashLogger.logException(IllegalArgumentException("checkAudioState - history and archive players were null!"))
        }
    }
}
