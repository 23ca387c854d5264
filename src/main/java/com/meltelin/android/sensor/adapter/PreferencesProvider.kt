/*
 * Returns the UserPreferences obtained for the stored context on every invocation.
 */
package com.meltelin.android.sensor.adapter

import android.content.Context
import com.meltelin.core_infra.preferences.UserPreferences

class PreferencesProvider(private val context: Context) : () -> UserPreferences {
    override fun invoke(): UserPreferences = UserPreferences.with(context)
}
