package com.meltelin.cameras.status

/**
 * A representation of the camera states in the app.
 */
internal data class SimplifiedState(
        val live: Collection<String>,
        val offline: Collection<String>,
        val updating: Collection<String>
)
