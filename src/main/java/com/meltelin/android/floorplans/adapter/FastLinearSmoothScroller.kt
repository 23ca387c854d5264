/*
 * Makes smooth scrolls faster than the library default by using a fixed time per inch of travel,
 * and caps the computed scroll time at 250 ms.
 */
package com.meltelin.android.floorplans.adapter

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

private const val MAX_SCROLL_ON_FLING_DURATION = 250
private const val MILLISECONDS_PER_INCH = 25f
class FastLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // At 420 dpi this gives 25 / 420 ≈ 0.06 ms per pixel.
        return MILLISECONDS_PER_INCH / displayMetrics!!.densityDpi
    }
    override fun calculateTimeForScrolling(dx: Int): Int {
        val calculatedTimeForScrolling = super.calculateTimeForScrolling(dx)
        return Math.min(calculatedTimeForScrolling, MAX_SCROLL_ON_FLING_DURATION)
    }
}
