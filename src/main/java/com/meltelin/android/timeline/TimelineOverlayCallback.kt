package com.meltelin.android.timeline

/**
 * Receives the taps and visibility changes of a [TimelineOverlay].
 */
interface TimelineOverlayCallback {
    fun onOverlayActionBarClick(overlayButton: OverlayActionButton)

    /**
     * @param forceUpdate true when the app, not a tap on the overlay, shows or hides it
     */
    fun onShowOverlay(forceUpdate: Boolean)

    fun onHideOverlay(forceUpdate: Boolean)
}
