/*
 * Overlay event in which every field has a default, so callers pass only what applies.
 */
package com.meltelin.android.skyline.comms

data class TimelineOverlayEvent(
    val icon: Int? = null,
    val label: String? = null,
    val duration: Long = DURATION_INVALID,
    val background: Int? = null
) {
    companion object {
        const val DURATION_INVALID: Long = -1
    }
}
