package com.meltelin.core_ui.view.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Turns scrolls and flings into one of four directions, decided by the larger axis of the move.
 */
abstract class GestureDirectionListener : GestureDetector.SimpleOnGestureListener() {

    enum class Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT,
    }

    open fun onScrolled(direction: Direction): Boolean = false

    open fun onSwipe(direction: Direction): Boolean = false

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // distanceX/Y run from the new point back to the old one.
        return onScrolled(directionOf(-distanceX, -distanceY))
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null) return false
        return onSwipe(directionOf(e2.x - e1.x, e2.y - e1.y))
    }

    companion object {
        fun directionOf(dx: Float, dy: Float): Direction = if (abs(dx) > abs(dy)) {
            if (dx > 0) Direction.RIGHT else Direction.LEFT
        } else {
            if (dy > 0) Direction.DOWN else Direction.UP
        }
    }
}
