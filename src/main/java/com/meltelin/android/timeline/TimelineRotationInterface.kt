package com.meltelin.android.timeline

/**
 * Helper interface to let the parent controller handle fullscreen switching.
 */
interface TimelineRotationInterface {
    fun isFullscreenByRotation(): Boolean
    fun isFullscreen(): Boolean

    fun showFullscreen()
    fun dismissFullscreen()
}
