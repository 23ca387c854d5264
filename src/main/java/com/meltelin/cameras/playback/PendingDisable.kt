/*
 * Holds the strategy, lock and optional callback for a disable that LivePlaybackManager runs
 * later; triggering disables the tag, then invokes the callback.
 */
package com.meltelin.cameras.playback

import android.util.Log
import com.meltelin.common.extensions.sync

private const val TAG = "Playback_PendingDisable"

/**
 * Represents a playback disable before it's triggered. See [LivePlaybackManager.scheduleDisable].
 */
class PendingDisable(
    private val strategy: DisablePlaybackStrategy,
    private val lock: PlaybackLock,
    private val completedCallback: (() -> Unit)? = null
) {
    private val string: String by lazy { "Disable by $strategy with $lock" }

    /**
     * Invoked by [LivePlaybackManager] when the scheduled disable fires.
     * */
    internal fun trigger(liveCameraTag: String): Unit = sync(LivePlaybackManager) {
        Log.d(TAG, "Triggering $this for tag $liveCameraTag")
        LivePlaybackManager.setPlaybackDisabledByTag(liveCameraTag, strategy, lock)
        completedCallback?.invoke()
    }

    override fun toString(): String = string
    override fun hashCode(): Int = string.hashCode()
    /**
     * Identity equality keeps two disables with the same strategy and lock as separate entries;
     * hashCode from the text still agrees, since equal means the same instance.
     */
    override fun equals(other: Any?): Boolean = other === this
}
