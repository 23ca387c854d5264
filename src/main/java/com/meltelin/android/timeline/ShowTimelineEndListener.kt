/*
 * Animator listener for the timeline show animation that acts only when the animation ends. It
 * sets the recycler view's visibility from the captured day-picker flag and current player state,
 * then optionally makes the player invalidate its overlay.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.common.extensions.view.setVisibleIf

class ShowTimelineEndListener(
    private val recyclerView: RecyclerView,
    private val player: TimelinePlayer,
    private val isDayPicker: Boolean,
    private val animate: Boolean,
    private val timelineVisible: Boolean,
    private val recyclerHeight: Float,
    private val crossCamRecyclerHeight: Float,
    private val translation: Float,
    private val duration: Long,
    private val wasShown: Boolean,
    private val doEndAction: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }
    override fun onAnimationEnd(animator: Animator) {
        // The view counts as visible only when all three hold: not in day-picker mode,
        // cross-camera off and not in mini player control. Any one of them being true hides the
        // timeline recycler.
        recyclerView.setVisibleIf(
            !isDayPicker && !player.crossCameraEnabled && !player.inMiniPlayerControl,
            View.INVISIBLE
        )
        // The overlay is refreshed only when the caller asked for it, and only after visibility
        // has been updated.
        if (doEndAction) {
            player.invalidateOverlay()
        }
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
