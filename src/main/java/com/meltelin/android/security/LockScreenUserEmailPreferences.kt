/*
 * Stores whether auto-lock is on as one boolean in the inherited userEmailPreferences store. It is
 * read with a default of false and written through an editor.
 */
package com.meltelin.android.security

import android.content.Context
import android.content.SharedPreferences
import com.meltelin.android.R
import com.meltelin.android.widget.VKUserEmailPreferences
import javax.inject.Inject

class LockScreenUserEmailPreferences @Inject constructor(context: Context) :
    VKUserEmailPreferences(context) {

    private val autoLockEnabledKey =
        context.applicationContext.getString(R.string.preference_key_auto_lock_enabled)

    var autoLockEnabled: Boolean
        get() = userEmailPreferences.getBoolean(
            autoLockEnabledKey,
            autoLockEnabledDefaultValue,
        )
        set(enable) {
            val editor: SharedPreferences.Editor = userEmailPreferences.edit()
            editor.putBoolean(autoLockEnabledKey, enable)
            // apply() writes to disk asynchronously, so a read right after the set already returns
            // the new value while the disk write may still be pending.
            editor.apply()
        }

    private val autoLockEnabledDefaultValue = false
}
