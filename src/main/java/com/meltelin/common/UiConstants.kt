/*
 * Zoom animation timings and zoom limits.
 */
package com.meltelin.common

import android.os.Build

object UiConstants {
    // Samsung devices get no double-tap zoom animation
    val DOUBLE_TAP_ZOOM_DURATION_MS = if (Build.MANUFACTURER.lowercase() == "samsung") {
        0L
    } else {
        100L
    }
    const val DEFAULT_ZOOM_ANIMATION_DURATION_MS = 100L
    const val ZOOM_STEP_MULTIPLIER = 2
    const val MAX_ZOOM_FACTOR = 8F
}
