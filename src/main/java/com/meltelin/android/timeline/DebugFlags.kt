package com.meltelin.android.timeline

/**
 * Build-time switches for timeline features.
 */
object DebugFlags {
    /**
     * Whether timeline players are built with the cross-camera timeline.
     */
    const val BuildFenceCrossCamTimelineEnabled = true
}
