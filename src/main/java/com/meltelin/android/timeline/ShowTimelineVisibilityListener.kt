/*
 * Animator listener for the timeline show animation that acts only at animation start: it makes
 * the recycler view visible if it was shown before. Every other constructor value is held but not
 * read.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.common.extensions.view.setVisibleIf

class ShowTimelineVisibilityListener(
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
        // Unlike the start listeners for the day picker and cross-camera, this checks no player
        // flag, only whether the view was shown before.
        if (wasShown) {
            recyclerView.setVisibleIf(true, View.INVISIBLE)
        }
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
