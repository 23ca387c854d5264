package com.meltelin.common.util

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.abs

/**
 * The distance in pixels below which duration is a function of scroll distance --
 * at or above this, the given fixed duration is used.
 */
private const val TARGET_SEEK_SCROLL_DISTANCE_PX = 10000

class SmoothScroll constructor(
    context: Context,
    /**
     * The distance in pixels between the start index and the end index.
     */
    private val distanceInPixels: Float,

    /**
     * How long the scroll should take.
     */
    private var duration: Float) : LinearSmoothScroller(context) {

    init {
        val pixelsPerMillisecond = calculateSpeedPerPixel(context.resources.displayMetrics)

        // Negative distances are also below the threshold, hence abs. Distances of 10000 px or
        // more keep the caller's duration.
        duration = if (distanceInPixels < TARGET_SEEK_SCROLL_DISTANCE_PX) {
            (abs(distanceInPixels * pixelsPerMillisecond))
        } else {
            duration
        }
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // Time is shared linearly over the whole distance. For example, 20000 px over 800 ms gives
        // dx 5000 → 200 ms.
        val proportion = dx.toFloat() / abs(distanceInPixels)
        return (duration * proportion).toInt()
    }
}
