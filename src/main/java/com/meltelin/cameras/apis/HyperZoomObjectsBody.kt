/*
 * Pairs a camera id with a time range in seconds; nothing checks that endTimeSec is not before
 * startTimeSec.
 */
package com.meltelin.cameras.apis

data class HyperZoomObjectsBody(
        val cameraId: String,
        val startTimeSec: Long,
        val endTimeSec: Long
)
