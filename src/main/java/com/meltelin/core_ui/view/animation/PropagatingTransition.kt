package com.meltelin.core_ui.view.animation

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Fades the children of [sceneRoot] in one after another, starting with the one nearest to
 * [epicenter] and spreading outwards, [staggerDuration] ms apart.
 */
class PropagatingTransition(
    private val sceneRoot: ViewGroup,
    private val epicenter: View,
    private val staggerDuration: Long = DEFAULT_STAGGER_DURATION,
    private val fadeDuration: Long = DEFAULT_FADE_DURATION
) {

    fun start() {
        val center = centerOf(epicenter)
        sceneRoot.children
            .filter { it.visibility == View.VISIBLE }
            .sortedBy { view ->
                val c = centerOf(view)
                Math.hypot((c.first - center.first).toDouble(), (c.second - center.second).toDouble())
            }
            .forEachIndexed { index, view ->
                view.alpha = 0f
                view.animate()
                    .alpha(1f)
                    .setDuration(fadeDuration)
                    .setStartDelay(index * staggerDuration)
                    .start()
            }
    }

    private fun centerOf(view: View): Pair<Int, Int> {
        val rect = Rect()
        view.getDrawingRect(rect)
        if (view !== sceneRoot && view.parent != null) {
            try {
                sceneRoot.offsetDescendantRectToMyCoords(view, rect)
            } catch (e: IllegalArgumentException) {
                // Not inside the scene root: its own position is used.
            }
        }
        return rect.centerX() to rect.centerY()
    }

    private companion object {
        const val DEFAULT_STAGGER_DURATION = 50L
        const val DEFAULT_FADE_DURATION = 300L
    }
}
