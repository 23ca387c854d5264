/*
 * Keeps the auto-lock timestamp and authenticated flag in the injected SharedPreferences. Both
 * setters are private, so resetAutoLockTimer is the only way to change them, and it always writes
 * the current time and the given flag together.
 */
package com.meltelin.android.security

import android.content.Context
import android.content.SharedPreferences
import com.meltelin.android.R
import com.meltelin.android.widget.VKUserPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LockScreenUserPreferences @Inject constructor(
    userPreferences: SharedPreferences,
    context: Context,
) : VKUserPreferences(userPreferences) {

    private val autoLockLastValidTimeMillisKey =
        context.applicationContext.getString(R.string.preference_key_auto_lock_last_valid_time_millis)

    /**
     * When this has never been written it defaults to 0, so the time elapsed since it is huge and
     * hasTimedOut in LockScreenController reports the timer as run out.
     */
    var autoLockLastValidTimeMillis: Long
        get() = userPreferences.getLong(
            autoLockLastValidTimeMillisKey,
            autoLockLastValidTimeDefaultValue,
        )
        private set(timeMills) {
            userPreferences.edit().putLong(autoLockLastValidTimeMillisKey, timeMills).apply()
        }

    private val autoLockAuthenticatedKey =
        context.applicationContext.getString(R.string.preference_key_auto_lock_authenticated)

    var autoLockAuthenticated: Boolean
        get() = userPreferences.getBoolean(
            autoLockAuthenticatedKey,
            autoLockAuthenticatedDefaultValue,
        )
        private set(authenticated) {
            userPreferences.edit().putBoolean(autoLockAuthenticatedKey, authenticated).apply()
        }

    /**
     * Each value goes through its own editor and apply() call, so the two are saved as separate
     * edits rather than one combined edit.
     */
    fun resetAutoLockTimer(setAuthenticated: Boolean) {
        autoLockLastValidTimeMillis = System.currentTimeMillis()
        autoLockAuthenticated = setAuthenticated
    }
    private val autoLockLastValidTimeDefaultValue = 0L
    private val autoLockAuthenticatedDefaultValue = false
}
