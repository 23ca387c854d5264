/*
 * Reads and writes the show-sites-on-launch flag in the injected user SharedPreferences. The key
 * and default value are read from app resources once, at construction, and the single instance is
 * shared wherever it is injected.
 */
package com.meltelin.android.skyline.viewpager.preferences

import android.content.Context
import android.content.SharedPreferences

import com.meltelin.android.R
import com.meltelin.android.widget.VKUserPreferences

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SkylinePreferences @Inject constructor(
    userPreferences: SharedPreferences,
    context: Context
) : VKUserPreferences(userPreferences) {

    private val showSitesOnLaunchKey = context.applicationContext.getString(R.string.preference_key_show_sites_on_launch)
    private val showSitesOnLaunchDefaultValue = context.applicationContext.resources.getBoolean(R.bool.show_sites_on_launch_default_value)

    fun showSitesOnLaunch(): Boolean = userPreferences.getBoolean(showSitesOnLaunchKey, showSitesOnLaunchDefaultValue)

    /**
     * apply() commits to memory at once and writes to disk in the background, so the call does not
     * block.
     */
    fun updateShowSitesOnLaunch(showSitesOnLaunch: Boolean) = userPreferences.edit()
        .putBoolean(showSitesOnLaunchKey, showSitesOnLaunch)
        .apply()
}
