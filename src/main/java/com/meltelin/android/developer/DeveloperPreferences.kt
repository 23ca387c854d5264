/*
 * Reads developer toggles from a private SharedPreferences file and caches in memory both the
 * preferences object and each flag after its first read. Once cached, a getter returns the stored
 * value without reading the file again, so values written later are not seen in the same process.
 * Each key name comes from string resources, so every getter needs a Context.
 */
package com.meltelin.android.developer

import android.content.Context
import android.content.SharedPreferences

import com.meltelin.android.R

object DeveloperPreferences {
    const val DEV_PREFERENCE_NAME = "dev_prefs"
    const val ONE_USER_ONE_ORG = true

    private var developerPreferences: SharedPreferences? = null

    /**
     * The first caller's context opens the file, and every later call reuses that instance.
     */
    private fun preferences(context: Context): SharedPreferences {
        return developerPreferences ?: context.getSharedPreferences(
            DEV_PREFERENCE_NAME, Context.MODE_PRIVATE
        ).also { developerPreferences = it }
    }

    private var crossCameraVehicleHistoryEnabled: Boolean? = null
    /**
     * Falls back to false when the key was never written, and that fallback is cached too.
     */
    fun isCrossCameraVehicleHistoryEnabled(context: Context): Boolean =
        crossCameraVehicleHistoryEnabled ?: (preferences(context).getBoolean(context.getString(R.string.dev_cross_camera_vehicle_history_key), false)
            .also { crossCameraVehicleHistoryEnabled = it })

    private var crossCameraIdentityEndpointEnabled: Boolean? = null
    fun isCrossCameraIdentityEndpointEnabled(context: Context): Boolean =
        crossCameraIdentityEndpointEnabled ?: (preferences(context).getBoolean(context.getString(R.string.dev_cross_cam_identity_endpoint_key), false)
            .also { crossCameraIdentityEndpointEnabled = it })

    private var funAnimationEnabled: Boolean? = null
    /**
     * This is the only flag here that defaults to true, so fun animations are on until they are
     * explicitly turned off.
     */
    fun isFunAnimationEnabled(context: Context): Boolean =
        funAnimationEnabled ?: (preferences(context).getBoolean(context.getString(R.string.dev_fun_animations_key), true)
            .also { funAnimationEnabled = it })


    private var flipperEnabled: Boolean? = null
    fun isFlipperEnabled(context: Context): Boolean =
        flipperEnabled ?: (preferences(context).getBoolean(context.getString(R.string.dev_flipper_key), false)
            .also { flipperEnabled = it })

    private var u2Enabled: Boolean? = null
    fun isU2Enabled(context: Context): Boolean =
        u2Enabled ?: (preferences(context).getBoolean(context.getString(R.string.dev_enable_u2_key), false)
            .also { u2Enabled = it })
}
