/*
 * Keeps one process-wide playback time, playing flag and player position, and reset() restores
 * their defaults.
 */
package com.meltelin.android.timeline

object TimelinePlayerSavedState {

    private const val FIRST_PLAYER_POSITION = 1

    var playerTimeSec: Long? = null
    var wasPlaying: Boolean = false
    var playerPosition: Int = FIRST_PLAYER_POSITION

    fun reset() {
        playerPosition = FIRST_PLAYER_POSITION
        playerTimeSec = null
        wasPlaying = false
    }
}
