package com.meltelin.common.persist

import android.content.Context
import android.content.SharedPreferences
import com.meltelin.common.AppState
import com.meltelin.common.models.User
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.util.CrashLogger
import java.lang.ref.SoftReference

/**
 * Cache preferences for User features
 */
class UserPrefs private constructor(ctx: Context) {

    // Get application preferences
    private val preferences: SharedPreferences = ctx.applicationContext.getSharedPreferences("user_prefs",
        Context.MODE_PRIVATE)

    /**
     * Getter to return the last selected user and setter to cache the selected user
     */
    var lastUser: User?
        get() {
            // Only the id is stored, and the User is looked up in AppState on each read, so the
            // result depends on what AppState holds at that moment.
            preferences.getString(LAST_USER, null)?.let {
                CrashLogger.log("getLastOrg - $it")
                return AppState.getUserById(it)
            }
            return null
        }
        set(user) = setLastUser(user?.id)

    /**
     * Passing null removes the key, so lastUser then reads as null.
     */
    fun setLastUser(userId: String?) {
        // apply() writes to disk in the background, and the new value is visible to reads at once.
        preferences.edit().putString(LAST_USER, userId).apply()
    }

    /**
     * Getter to return the last selected org and setter to cache the selected organization
     */
    var lastOrg: Organization?
        get() {
            preferences.getString(LAST_ORG, null)?.let {
                CrashLogger.log("getLastOrg - $it")
                return AppState.getOrgById(it)
            }
            return null
        }
        set(org) = setLastOrg(org?.id)

    fun setLastOrg(orgId: String?) {
        preferences.edit().putString(LAST_ORG, orgId).apply()
    }

    /**
     * Getter to return boolean if the user performed motion search
     * and setter to update whether user performed motion search
     */
    var userPerformedMotionSearch: Boolean
        get() = preferences.getBoolean(USER_PERFORMED_MOTION_SEARCH, false)
        set(searched) = preferences.edit().putBoolean(USER_PERFORMED_MOTION_SEARCH, searched)
            .apply()

    /**
     * Clear all user preferences
     */
    fun clearUserPrefs() {
        // Removes every key in user_prefs, including the motion search flag.
        preferences.edit().clear().apply()
    }

    // Singleton access
    companion object {
        /**
         * The soft reference only drops this wrapper under memory pressure; the preferences file
         * and its values stay.
         */
        private var instance = SoftReference<UserPrefs>(null)

        fun with(ctx: Context): UserPrefs {
            var prefs = this.instance.get()
            if (prefs == null) {
                prefs = UserPrefs(ctx)
                instance = SoftReference(prefs)
            }
            return prefs
        }
    }
}
