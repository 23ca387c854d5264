/*
 * Callbacks from timeline player controls for play, pause and offset seeking.
 */
package com.meltelin.android.skyline

interface TimelinePlayerControlCallback {

    fun onPauseButtonClick()

    fun onPlayButtonClick()

    fun onSeekWithOffset(timeMillis: Long)
}
