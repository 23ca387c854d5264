package com.meltelin.cameras.playback

/**
 * The strategies for disabling playback for a given tag.
 */
enum class DisablePlaybackStrategy {
    /**
     * Pause playback for the chosen [LiveCameraPlayer].
     * */
    PAUSE,
    /**
     * Stop playback for the chosen [LiveCameraPlayer].
     * */
    STOP,

    /**
     * Release the chosen [LiveCameraPlayer].
     * */
    RELEASE
}
