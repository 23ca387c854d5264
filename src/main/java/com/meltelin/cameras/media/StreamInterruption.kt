/*
 * Pairs a stream with the start and end times of one interruption.
 */
package com.meltelin.cameras.media

data class StreamInterruption(
    val playbackStallEndedFrom: String,
    val interruptionStartMs: Long,
    val interruptionEndMs: Long,
    val streamInfo: StreamInfo)
