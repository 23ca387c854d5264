package com.meltelin.android.timeline

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.meltelin.android.R
import com.meltelin.android.skyline.TimelinePlayerControlCallback
import com.meltelin.android.util.VLinearLayoutManager
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.core_infra.extensions.then
import com.meltelin.core_ui.view.animation.ConstraintSet

// ============================================================================
// TIMELINE PLAYER
// ============================================================================

@Suppress("TooManyFunctions")
class TimelinePlayer(
    private val timelineViews: TimelineViews,
    private val configuration: TimelinePlayerConfiguration = TimelinePlayerConfiguration(),
    private val timelineFocusCallback: TimelineFocusCallback? = null
) : TimestampCallback, TimelinePlayerControlCallback {

    interface TimelineFocusCallback {
        fun onPlayerFocused(player: TimelinePlayer)
    }

    private val liveOnlyMode: Boolean

    // Layout managers
    private val linearLayoutManager: VLinearLayoutManager
    private val dayLinearLayoutManager: VLinearLayoutManager
    private val crossCamLinearLayoutManager: VLinearLayoutManager

    // Animation sets
    private var recyclerAnimSet: AnimatorSet? = null
    private var dayRecyclerAnimSet: AnimatorSet? = null

    // Timeline state listener
    private var timelineListener: ((visible: Boolean, isTimelineMode: Boolean) -> Unit)? = null
    private var cleanedUp = false
    private val tallTimelineDelta: Int

    // Delayed hide
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Re-checks the flag because stopDelayHideTimeline may clear it before this runs. It also does
     * nothing once the controller is no longer shown.
     */
    private val hideTimelineUpdater: Runnable = Runnable {
        if (delayTimelineHide && timelineController.isShown) {
            showTimeline(isDayPicker = false)
        }
    }
    private var delayTimelineHide = false
    private var isFocused = false

    // Time text views
    private val timeTextHolder: FrameLayout
    private var dateTextView: TextView? = null
    private lateinit var timeViewContainer: CardView
    private var loadingAnimationContainer: CardView? = null
    private var liveButton: Button? = null
    private var audioButton: Button? = null
    private var audioContainer: ViewGroup? = null

    fun startDelayHideTimeline(delayed: Boolean = false, timeSec: Int = 2) {
        // Clears any pending post first so at most one runnable is queued.
        stopDelayHideTimeline()
        delayTimelineHide = true
        if (delayed) {
            // The Long literal keeps the product in Long, e.g. the default 2 seconds gives 2000
            // ms.
            mainHandler.postDelayed(hideTimelineUpdater, timeSec * 1000L)
        } else {
            mainHandler.post(hideTimelineUpdater)
        }
    }

    fun stopDelayHideTimeline() {
        delayTimelineHide = false
        mainHandler.removeCallbacks(hideTimelineUpdater)
    }

    /**
     * Notifies the callback only on the first call. Later calls return early while isFocused stays
     * true.
     */
    private fun playerIsFocused() {
        if (isFocused) {
            return
        }

        isFocused = true
        timelineFocusCallback?.onPlayerFocused(this)
    }

    /**
     * Stores the archive range from [start] to [end] in milliseconds and refreshes the
     * overlay of every visible timeline item.
     */
    fun setArchiveTime(start: Long = -1, end: Long = -1) {
        archiveViewModel.apply {
            startTime = start
            endTime = end
        }

        // Only children currently attached to the RecyclerView are refreshed here.
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i)?.let { child ->
                recyclerView
                    .findContainingViewHolder(child)
                    ?.let { it as? TimelineViewHolder }
                    ?.updateOverlay()
            }
        }
    }

    /**
     * Locks on this player instance, so concurrent calls run one at a time.
     */
    @Synchronized
    fun showTimeline(
        animate: Boolean = true,
        showDateText: Boolean = true,
        isDayPicker: Boolean = inDayPicker,
        timelineVisible: Boolean = true
    ) {
        val isScrollable = linearLayoutManager.isScrollEnabled ||
            dayLinearLayoutManager.isScrollEnabled ||
            crossCamLinearLayoutManager.isScrollEnabled

        // Nothing happens when no list can scroll or in live-only mode. The listener is not
        // notified either.
        if (!isScrollable || liveOnlyMode) {
            return
        }

        if (cleanedUp) return

        // Timeline heights in pixels
        val timelineHeight = (recyclerView.height + timelineController.timelineVerticalMarginPx).toFloat()
        val dayPickerHeight = (dayRecyclerView.height + timelineController.timelineVerticalMarginPx).toFloat()
        // Falls back to -1 when there is no cross-camera view, so the cross-camera branch below
        // then translates by +1.
        val crossCamTimelineDelta = (
            crossCamRecyclerView?.let { crossCamRecyclerView ->
                crossCamRecyclerView.height + timelineController.timelineVerticalMarginPx
            } ?: -1
            ).toFloat()

        // Whether the timeline is currently moved away from its resting position.
        val isHiddenFromView = recyclerView.translationY != 0.0f

        // The center line is only shown for the full-size timeline.
        val shouldShowTimestamp = timelineVisible && !inMiniPlayerControl

        val container = timelineViews.container
        // A zero duration makes every animator below jump straight to its end value.
        val animatorDuration = if (animate) 200L else 0L
        // Captured before the property update at the end, so it reflects whether the timeline was
        // shown before this call.
        val shown = timelineController.isShown
        // Constant 0 handed to the listeners as the alpha for hidden middle timelines.
        val middleTimelineAlpha = 0.0f

        // 1st recyclerview
        run {
            val recyclerView = recyclerView
            // handling y translation
            val translateY = when {
                // The day picker pushes the main timeline up by two timeline heights, e.g. height
                // 120 plus margin 16 gives 136, so the translation is -272.
                isDayPicker -> {
                    -(2 * timelineHeight)
                }
                crossCameraEnabled -> {
                    -crossCamTimelineDelta
                }
                else -> {
                    0.0f
                }
            }
            val moveAnim = ObjectAnimator.ofFloat(recyclerView, View.TRANSLATION_Y, translateY)

            // handle visibility
            val startAlpha = if (!crossCameraEnabled && !isDayPicker && !animate || !timelineVisible) {
                0.0f
            } else {
                1.0f
            }
            val endAlpha = if (!isDayPicker && !crossCameraEnabled && timelineVisible) 1.0f else 0.0f

            val recyclerAlphaIn = ObjectAnimator.ofFloat(
                recyclerView,
                View.ALPHA,
                startAlpha,
                endAlpha
            )

            run {
                // Cancels the previous set so two sets never drive the same translation and alpha
                // at once.
                recyclerAnimSet?.cancel()

                // Animate
                recyclerAnimSet = AnimatorSet().apply {
                    play(moveAnim)
                    play(recyclerAlphaIn)
                    duration = animatorDuration

                    // listeners just to make sure if drag didn't finish gracefully
                    addListener(
                        ShowTimelineVisibilityListener(
                            recyclerView,
                            this@TimelinePlayer,
                            isDayPicker,
                            animate,
                            timelineVisible,
                            timelineHeight,
                            crossCamTimelineDelta,
                            middleTimelineAlpha,
                            animatorDuration,
                            shown,
                            isHiddenFromView
                        )
                    )

                    addListener(
                        ShowTimelineEndListener(
                            recyclerView,
                            this@TimelinePlayer,
                            isDayPicker,
                            animate,
                            timelineVisible,
                            timelineHeight,
                            crossCamTimelineDelta,
                            middleTimelineAlpha,
                            animatorDuration,
                            shown,
                            isHiddenFromView
                        )
                    )

                    start()
                }
            }
        }

        // 2nd recyclerview
        run {
            val recyclerView = dayRecyclerView
            val finalAlpha = if (isDayPicker) 1.0f else 0.0f
            dayRecyclerAnimSet = AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        recyclerView, View.TRANSLATION_Y,
                        if (isDayPicker) -timelineHeight else timelineHeight
                    )
                )
                // Alpha always starts at 1, so hiding fades out from fully opaque.
                play(
                    ObjectAnimator.ofFloat(
                        recyclerView, View.ALPHA,
                        1.0f, finalAlpha
                    )
                )

                // This runs inside apply before the assignment completes, so it cancels the
                // previous day-picker set rather than the one being built.
                dayRecyclerAnimSet?.cancel()

                // listeners just to make sure if drag didn't finish gracefully
                addListener(
                    DayPickerStartListener(
                        recyclerView, this@TimelinePlayer, isDayPicker,
                        timelineHeight, shown, animatorDuration
                    )
                )
                addListener(
                    DayPickerEndListener(
                        recyclerView, this@TimelinePlayer, isDayPicker,
                        timelineHeight, shown, animatorDuration
                    )
                )

                duration = animatorDuration
                start()
            }
        }

        // 3rd recyclerview
        run {
            crossCamRecyclerView?.let { recyclerView ->
                val finalAlpha = if (crossCameraEnabled) 1.0f else 0.0f
                // This set is not stored, so a later call cannot cancel it the way the other two
                // sets are cancelled.
                AnimatorSet().apply {
                    play(
                        ObjectAnimator.ofFloat(
                            recyclerView, View.TRANSLATION_Y,
                            if (crossCameraEnabled) -0.0f else timelineHeight
                        )
                    )
                    play(
                        ObjectAnimator.ofFloat(
                            recyclerView, View.ALPHA,
                            1.0f, finalAlpha
                        )
                    )

                    // listeners just to make sure if drag didn't finish gracefully
                    addListener(
                        CrossCameraStartListener(
                            recyclerView, this@TimelinePlayer, middleTimelineAlpha,
                            timelineHeight, shown, animatorDuration
                        )
                    )
                    addListener(
                        CrossCameraEndListener(
                            recyclerView, this@TimelinePlayer, middleTimelineAlpha,
                            timelineHeight, shown, animatorDuration
                        )
                    )

                    duration = animatorDuration
                    start()
                }
            }
        }

        // centerline view
        run {
            val view = centerLine

            // invisible unless the full-size timeline is visible
            centerLine.setVisibleIf(
                shouldShowTimestamp,
                View.INVISIBLE
            )

            // When the timeline is already shown the center line keeps full alpha instead of
            // fading in again.
            val alphaStart = if (shown) 1.0f else 0.0f

            AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        view, View.TRANSLATION_Y,
                        if (isDayPicker) -timelineHeight else 0.0f
                    )
                )
                play(
                    ObjectAnimator.ofFloat(
                        view, View.ALPHA,
                        alphaStart, 1.0f
                    )
                )
                duration = animatorDuration
                start()
            }
        }

        // Text time in full screen
        run {
            timeTextHolder.animate().apply {
                translationY(if (isDayPicker) -dayPickerHeight else 0.0f)
                duration = animatorDuration

                // Runs immediately while the animator is being configured, not at the end of the
                // animation.
                updateTimeTextDrawable(isDayPicker)

                (timeTextHolder.layoutParams
                    as ViewGroup.MarginLayoutParams).let {
                    // then yields tallTimelineDelta when the condition holds and null otherwise,
                    // so the margin falls back to 0.
                    it.bottomMargin = (inMiniPlayerControl || crossCameraEnabled)
                        .then(tallTimelineDelta) ?: 0
                }
            }
        }

        // Then update the date header text in the recycler view.
        run {
            if (showDateText) {
                dateTextView?.let {
                    it.animate().apply {
                        translationY(
                            if (isDayPicker) {
                                -timelineHeight
                            } else {
                                timelineHeight
                            }
                        )
                        duration = animatorDuration
                    }

                    if (isDayPicker) {
                        it.setVisibleIf(
                            true,
                            View.INVISIBLE
                        )
                    } else {
                        it.setVisibleIf(
                            false,
                            View.INVISIBLE
                        )
                    }
                }
            }
        }

        // Attach the timer view to the matching guidelines.
        timeViewContainer.also { timeView ->
            setTimelineTouchListener(true)

            val useFeedControlGuide = inMiniPlayerControl || crossCameraEnabled
            // The feed-control guide is used only for the mini player or cross-camera mode and
            // only if present. Otherwise the default guide is used, then the time text holder.
            val topGuideId = useFeedControlGuide.then(
                timelineViews.container.findViewById<Guideline>(R.id.timestamp_feed_control_guide)?.id
            ) ?: timelineViews.container.findViewById<Guideline>(R.id.timestamp_default_guide)?.id
                ?: timeTextHolder.id
            // Prefers the landscape bottom guide, then the portrait one, then the container
            // itself.
            val bottomGuideId =
                timelineViews.container.findViewById<Guideline>(R.id.over_guide_bottom)?.id
                    ?: timelineViews.container.findViewById<Guideline>(R.id.over_guide_bottom_portrait)?.id
                    ?: container.id

            ConstraintSet().apply {
                // Starts from the container's current constraints so only the timer view's four
                // edges change.
                clones(container)
                topToTopOf(timeView.id, topGuideId)
                bottomToBottomOf(timeView.id, bottomGuideId)
                startToStartOf(timeView.id, container.id)
                endToEndOf(timeView.id, container.id)
                appliesTo(container)
            }

            // Animate
            timeView.animate().apply {
                translationY(if (isDayPicker) -dayPickerHeight else 0.0f)
                duration = animatorDuration
            }
            timeView.radius = 0.0f
            timeView.setCardBackgroundColor(timelineController.timeTextBackgroundDark)
        }

        // Prepare the view for loading animation
        loadingAnimationContainer?.let { container ->
            container.radius = 0.0f

            // Animate
            container.animate().also {
                it.translationY(if (isDayPicker) -dayPickerHeight else 0.0f)
                it.duration = animatorDuration
            }
        }

        // Prepare the live button when animating.
        liveButton?.let { button ->
            button.animate().apply {
                translationY(
                    if (isDayPicker) {
                        -dayPickerHeight
                    } else {
                        0.0f
                    }
                )
                duration = animatorDuration
            }
            button.backgroundTintList = timelineController.liveButtonExpandedColor
        }

        // audio button
        if (configuration.shiftAudioButtonWithTimeline) {
            audioContainer?.let { container ->
                // Animate
                container.animate().apply {
                    translationY(
                        if (isDayPicker) {
                            -dayPickerHeight
                        } else {
                            0.0f
                        }
                    )
                    duration = animatorDuration
                }

                audioButton?.let { view ->
                    view.backgroundTintList = timelineController.liveButtonExpandedColor
                }
            }
        }

        // Play a fancy transition with the movements.
        run {
            // Bounds are still the ones from before the next layout pass here, so ChangeBounds
            // animates the constraint and margin changes made above.
            val parentLayout = container as ViewGroup

            TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(ChangeBounds())

                // The timeline views animate on their own.
                excludeTarget(recyclerView, true)
                excludeTarget(centerLine, true)
                excludeTarget(dayRecyclerView, true)
                excludeTarget(cameraPlayerView, true)
                crossCamRecyclerView?.let {
                    excludeTarget(it, true)
                }
                duration = animatorDuration
            }.let { transitionSet ->
                TransitionManager.beginDelayedTransition(parentLayout, transitionSet)
            }
        }

        // copy keeps every other property field and changes only visibility and mode.
        timelineController.property = timelineController.property
            .copy(
                visibility = TimelineVisibility.SHOWN,
                mode = if (isDayPicker) TimelineMode.DAY_PICKER else TimelineMode.DEFAULT
            )

        // The second argument is true for the default timeline and false for the day picker.
        timelineListener?.invoke(true, !isDayPicker)
    }

}
