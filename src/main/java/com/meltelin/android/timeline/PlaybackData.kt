/*
 * Holds whether playback started, its expected end and its start and end timestamps.
 */
package com.meltelin.android.timeline

data class PlaybackData(
    val started: Boolean,
    val expectedEndOfCurrentPlayback: Long,
    val startTimestamp: Long,
    val endTimestamp: Long
)
