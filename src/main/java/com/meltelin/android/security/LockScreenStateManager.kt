package com.meltelin.android.security

/**
 * Keeps track of whether the lock screen is currently showing.
 */
object LockScreenStateManager {
    /**
     * Held in memory only and not persisted. A new process starts with false.
     */
    var isLockScreenShowing = false
}
