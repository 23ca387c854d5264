/*
 * Reads and writes a few user flags in the private "user_prefs" SharedPreferences file: the
 * org-switch shortcut flag and a per-sensor expanded flag. Instances come only from with(), which
 * reuses a softly cached instance.
 */
package com.meltelin.core_infra.preferences

import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.SoftReference

class UserPreferences private constructor(ctx: Context) {
    /**
     * The application context is used so the cached instance does not keep the passed-in context
     * alive.
     */
    private val preferences: SharedPreferences = ctx.applicationContext.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    fun setUserUsedOrgSwitchShortcut(used: Boolean) {
        preferences
            .edit()
            .putBoolean(USER_USED_ORG_SWITCH_SHORTCUT, used)
            .apply()
    }

    fun getUserUsedOrgSwitchShortcut(): Boolean {
        return preferences.getBoolean(USER_USED_ORG_SWITCH_SHORTCUT, false)
    }

    fun setSensorExpandedPreference(sensorId: String, isExpanded: Boolean) {
        with(preferences.edit()) {
            // Each sensor gets its own key, the prefix followed by its id. An unknown id reads as
            // false.
            putBoolean(SENSOR_SITE_EXPANDED + sensorId, isExpanded)
            apply()
        }
    }

    fun getSensorExpandedPreference(sensorId: String): Boolean {
        return preferences.getBoolean(SENSOR_SITE_EXPANDED + sensorId, false)
    }

    /**
     * Removes every key in "user_prefs", including all per-sensor flags. apply() writes
     * asynchronously.
     */
    fun clearUserPrefs() {
        preferences.edit().clear().apply()
    }

    companion object {
        /**
         * The garbage collector may clear this under memory pressure. with() then builds a new
         * instance over the same file.
         */
        private var instance = SoftReference<UserPreferences?>(null)

        fun with(ctx: Context): UserPreferences {
            var preferences = instance.get()
            if (preferences == null) {
                preferences = UserPreferences(ctx)
                instance = SoftReference(preferences)
            }
            return preferences
        }
    }
}

private const val USER_USED_ORG_SWITCH_SHORTCUT = "user_used_org_switch_shortcut"
private const val SENSOR_SITE_EXPANDED = "sensor_site_expanded"
