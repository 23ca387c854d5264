package com.meltelin.cameras.playback

/**
 * Returned when a [PendingDisable] is scheduled. See [LivePlaybackManager.scheduleDisable].
 */
class ScheduledDisable(
    private val cancelAction: () -> Unit,
) {
    /**
     * Cancelling only removes the pending entry, so repeating it or calling it after the disable
     * has fired changes nothing.
     */
    fun cancel() = cancelAction()
}
