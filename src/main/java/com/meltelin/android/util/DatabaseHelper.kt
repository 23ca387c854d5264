/*
 * Clears the app's stored state in one background task started from the application context: app
 * state, both preference stores, permissions, app init data and enabled features, in that order.
 */
package com.meltelin.android.util

import android.content.Context
import com.meltelin.cameras.persist.EnabledFeatureRepository
import com.meltelin.common.AppState
import com.meltelin.common.persist.AppInitRepository
import com.meltelin.common.persist.UserPermissionRepository
import com.meltelin.common.persist.UserPrefs
import com.meltelin.common.util.CrashLogger
import com.meltelin.core_infra.preferences.UserPreferences
import org.jetbrains.anko.doAsync

object DatabaseHelper {
    fun clearDatabases(context: Context) {
        context.applicationContext.doAsync {
            // The elapsed time covers the clearing calls run in sequence and is reported through
            // CrashLogger.
            val startTime = System.currentTimeMillis()
            AppState.cleanup()
            UserPreferences.with(context).clearUserPrefs()
            UserPrefs.with(context).clearUserPrefs()
            UserPermissionRepository.getInstance(context).clear()
            AppInitRepository.get(context).clearAppInit()
            EnabledFeatureRepository.getInstance(context).clear()
            val endTime = System.currentTimeMillis()
            val totalTime = endTime - startTime
            CrashLogger.log("DatabaseHelper::clearDatabases - time: $totalTime ms")
        }
    }
}
