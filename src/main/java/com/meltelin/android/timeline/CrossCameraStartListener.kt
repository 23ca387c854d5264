/*
 * Animator listener whose only action runs at animation start: the recycler view is made visible
 * before it animates, but only if it was shown before and the player has cross-camera mode on.
 */
package com.meltelin.android.timeline

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.common.extensions.view.setVisibleIf

class CrossCameraStartListener(
    private val recyclerView: RecyclerView,
    private val player: TimelinePlayer,
    private val translation: Float,
    private val recyclerHeight: Float,
    private val wasShown: Boolean,
    private val duration: Long
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // Both conditions must hold; if either is false, the view keeps whatever visibility it
        // already had when the animation starts.
        if (wasShown && player.crossCameraEnabled) {
            recyclerView.setVisibleIf(true, View.INVISIBLE)
        }
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
