/*
 * Animator listener whose only action runs when the animation ends, showing or hiding the recycler
 * view by the player's cross-camera flag; start, cancel and repeat do nothing.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.common.extensions.view.setVisibleIf

class CrossCameraEndListener(
    private val recyclerView: RecyclerView,
    private val player: TimelinePlayer,
    private val translation: Float,
    private val recyclerHeight: Float,
    private val wasShown: Boolean,
    private val duration: Long
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }
    override fun onAnimationEnd(animator: Animator) {
        // The flag is read when the animation ends, not when the listener is built, so a change
        // made while the animation runs decides the outcome.
        recyclerView.setVisibleIf(player.crossCameraEnabled)
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
