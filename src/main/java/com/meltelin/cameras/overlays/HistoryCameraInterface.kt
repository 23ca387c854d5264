/*
 * Declares controls for history playback: play and pause, millisecond start, end and current time,
 * seeking by time or offset, and its camera.
 */
package com.meltelin.cameras.overlays

import com.meltelin.common.models.cameras.Camera

interface HistoryCameraInterface {
    fun historyPause()
    fun historyPlay()
    val isHistoryPlaying: Boolean
    val historyStartMillis: Long
    val historyEndMillis: Long
    val currentHistoryTimeInMillis: Long
    fun seekToTime(timeMillis: Long)
    fun seekToOffset(offset: Long)
    val historyCamera: Camera?
}
