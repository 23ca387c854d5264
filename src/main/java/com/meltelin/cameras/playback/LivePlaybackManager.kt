/*
 * Keeps, per tag, the set of locks that disable playback and tells LiveCameraPlayerManager to
 * pause, stop, release or play that tag's players. Disabling adds a lock and applies the strategy,
 * while enabling removes one and plays the tag only once its set is empty. Delayed disables are
 * stored per tag as numbered entries and posted to a handler, and each fires only if its entry is
 * still stored when it runs. All of this state is touched under this object's monitor.
 */
package com.meltelin.cameras.playback

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Disables and re-enables playback for [LiveCameraPlayer]s grouped by tag. Playback for a tag stays
 * disabled while any [PlaybackLock] is held for it.
 */
object LivePlaybackManager {

    private const val TAG = "Playback_DisableManager"
    /**
     * PlaybackLock equality is by id, so disabling twice with the same id stores one lock and a
     * single enable clears it.
     */
    private val disablingLockMap = mutableMapOf<String, MutableSet<PlaybackLock>>()
    private var nextUid = 1
    private val pendingDisableMap = HashMap<String, MutableSet<Pair<Int, PendingDisable>>>()
    private val pendingDisableHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun setPlaybackDisabledByTag(
        tag: String,
        strategy: DisablePlaybackStrategy,
        lock: PlaybackLock
    ) {
        Log.d(TAG, "Disabling playback for tag '$tag' with strategy '$strategy' and lock '$lock'")
        // The strategy is applied on every call, even when the tag already holds other locks.
        disablingLockMap.getOrPut(tag) { hashSetOf() }.add(lock)
        when (strategy) {
            DisablePlaybackStrategy.PAUSE -> LiveCameraPlayerManager.pauseByTag(tag)
            DisablePlaybackStrategy.STOP -> LiveCameraPlayerManager.stopByTag(tag)
            DisablePlaybackStrategy.RELEASE -> LiveCameraPlayerManager.releaseByTag(tag)
        }
    }

    @Synchronized
    fun setPlaybackEnabledByTag(
        tag: String,
        lock: PlaybackLock,
        cancelPendingDisabled: Boolean = true
    ) {
        Log.d(TAG, "Enabling playback for tag '$tag' with lock '$lock'")
        // Removing a lock the tag never held changes nothing, so a tag with no locks is still
        // played.
        disablingLockMap.getOrPut(tag) { hashSetOf() }.remove(lock)
        if (isPlaybackEnabled(tag)) {
            Log.d(TAG, "All locks removed for tag '$tag', resuming playback")
            LiveCameraPlayerManager.playByTag(tag)
        } else {
            Log.d(TAG, "Tag '$tag' still has the following locks: ${disablingLockMap[tag]}")
        }
        // By default a re-enable also drops the disables still scheduled for the tag, so a delayed
        // one cannot undo it; pass false to keep them.
        if (cancelPendingDisabled) cancelPendingDisables(tag)
    }

    /**
     * Playback for a tag is enabled if it doesn't have any locks present.
     * */
    @Synchronized
    fun isPlaybackEnabled(tag: String? = null): Boolean = disablingLockMap[tag].isNullOrEmpty()


    /**
     * Schedules a [PendingDisable] to trigger after [delayMillis]. It is skipped if it is cancelled,
     * or the pending disables for the tag are cleared, before it triggers.
     * */
    @Synchronized
    fun scheduleDisable(
        liveCameraTag: String,
        pendingDisable: PendingDisable,
        delayMillis: Long,
        handler: Handler = pendingDisableHandler,
    ): ScheduledDisable {
        // The counter keeps entries distinct, so scheduling one PendingDisable twice gives two
        // entries, e.g. uids 1 and 2, each cancelled separately.
        val pendingEntry = nextUid++ to pendingDisable
        pendingDisableMap.getOrPut(liveCameraTag) { hashSetOf() }.add(pendingEntry)
        handler.postDelayed({
            synchronized(this) {
                Log.d(TAG, "Triggering scheduled PendingDisable: $pendingDisable")
                // Removal succeeds only if neither cancel nor cancelPendingDisables took the entry
                // out first.
                val isPendingActive = pendingDisableMap.getOrPut(liveCameraTag) { hashSetOf() }
                    .remove(pendingEntry)
                if (isPendingActive) {
                    pendingDisable.trigger(liveCameraTag)
                } else {
                    Log.d(TAG, "PendingDisable was overridden, canceling disable")
                }
            }
        }, delayMillis)

        return ScheduledDisable {
            // This is the same monitor the @Synchronized methods use, so a cancel cannot
            // interleave with the posted task, which stays posted but finds no entry.
            synchronized(LivePlaybackManager) {
                pendingDisableMap[liveCameraTag]?.let { pendingDisables ->
                    pendingDisables.remove(pendingEntry)
                    Log.d(
                        TAG,
                        "Cancelled scheduled disable for tag '$liveCameraTag' and pending disable '$pendingDisable'"
                    )
                }
            }
        }
    }

    /**
     * Cancels all pending disables for the given tag.
     * */
    @Synchronized
    fun cancelPendingDisables(tag: String) {
        Log.d(TAG, "Canceling all pending disables for tag '$tag'")
        pendingDisableMap.remove(tag)
    }
}
