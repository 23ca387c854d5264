/*
 * Wraps the Firebase Remote Config instance, applying a one-hour minimum fetch interval when the
 * object is first used. fetch() fetches and activates values in the background and reports the
 * outcome on EventBus. getMinimumSupportedVersion reads from whichever values are active at call
 * time.
 */
package com.meltelin.android.util.config

import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.greenrobot.eventbus.EventBus

object RemoteConfigManager {
    private const val LOG_TAG = "RemoteConfig"

    private val configSettings =
        remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }

    private val remoteConfig = Firebase.remoteConfig.apply {
        setConfigSettingsAsync(configSettings)
    }

    fun fetch() {
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val result = task.result
                Log.d(LOG_TAG, "Config params updated: $result")
                // Sticky, so subscribers that register after the fetch still get it; the result is
                // true only when newly fetched values were activated.
                EventBus.getDefault().postSticky(RemoteConfigEvent(result))
            } else {
                Log.e(LOG_TAG, "Fetch failed")
            }
        }
    }

    fun getMinimumSupportedVersion(): Long {
        return remoteConfig.getLong("minimumSupportedAndroidVersion")
    }
}
