/*
 * Turns raw sensor angles into portrait or landscape callbacks for subclasses.
 * onOrientationChanged sorts degrees into Surface rotation buckets with dead zones, drops repeats
 * through prevOrientation, and passes new buckets to reportOrientationChanged. That method ignores
 * changes while auto-rotate is off and maps the rotation against the device's natural orientation.
 * The natural orientation is computed lazily once and cached in a volatile field guarded by a
 * lock.
 */
package com.meltelin.android.util

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager
import java.util.concurrent.locks.ReentrantLock

/**
 * Matches Configuration.ORIENTATION_UNDEFINED, which is also 0.
 */
const val CONFIGURATION_ORIENTATION_UNDEFINED = 0

/*
 * Default orientation is based on whether device is landscape.
 * Otherwise, portrait orientation is default
 */
abstract class OrientationListener(
        private val context: Context,
        private val contentResolver: ContentResolver) : OrientationEventListener(context) {

    /**
     * Zero means not yet computed; any other value is a Configuration orientation constant.
     */
    @Volatile
    private var defaultScreenOrientation = 0
    private val lock = ReentrantLock(true)
    /**
     * -1 means no bucket yet, or the last angle fell in a dead zone.
     */
    var prevOrientation = -1

    abstract fun onSimpleOrientationChanged(orientation: Int)

    override fun onOrientationChanged(orientation: Int) {
        var simpleOrientation = -1
        // The gaps 30..59, 120..149, 210..239 and 300..329 leave -1; for example, 45 stores -1 and
        // reports nothing, then 10 reports ROTATION_0 again.
        if (orientation >= 330 || orientation < 30) {
            simpleOrientation = Surface.ROTATION_0
        } else if (orientation in 60..119) {
            simpleOrientation = Surface.ROTATION_90
        } else if (orientation in 150..209) {
            // Gives the same portrait or landscape result that ROTATION_180 would give in
            // reportOrientationChanged.
            simpleOrientation = Surface.ROTATION_0
        } else if (orientation in 240..299) {
            simpleOrientation = Surface.ROTATION_270
        }
        // ORIENTATION_UNKNOWN (-1) would pass the `< 30` test above and look like ROTATION_0, so
        // it is excluded here explicitly.
        if (prevOrientation != simpleOrientation && orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            prevOrientation = simpleOrientation
            if (simpleOrientation != -1) {
                reportOrientationChanged(simpleOrientation)
            }
        }
    }

    private fun isRotationLocked(): Boolean {
        // A value of 0 means auto-rotate is off; getInt throws SettingNotFoundException if the
        // setting is absent.
        return Settings.System.getInt(this.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION) == 0
    }

    private fun reportOrientationChanged(currentOrientation: Int) {
        // prevOrientation is already updated at this point, so a change dropped while locked is
        // not reported after unlocking until the bucket changes again.
        if (isRotationLocked()) {
            // Device is rotation locked, do not report orientation changes
            return
        }
        val defaultOrientation = getDeviceDefaultOrientation()
        // For example, on a device whose natural orientation is portrait, ROTATION_90 reports
        // ORIENTATION_LANDSCAPE.
        val orientation = when (currentOrientation) {
            Surface.ROTATION_0,
            Surface.ROTATION_180 -> {
                defaultOrientation
            }
            else -> {
                // Sideways rotation swaps the device's default orientation
                if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) Configuration.ORIENTATION_PORTRAIT
                else Configuration.ORIENTATION_LANDSCAPE
            }
        }
        onSimpleOrientationChanged(orientation)
    }

    private fun getDeviceDefaultOrientation(): Int {
        // Calculate the default orientation
        if (defaultScreenOrientation == 0) {
            this.lock.lock()
            defaultScreenOrientation = initDeviceDefaultOrientation(this.context)
            this.lock.unlock()
        }
        return defaultScreenOrientation
    }

    private fun initDeviceDefaultOrientation(context: Context): Int {
        val windowService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val resources = context.resources
        val config = resources.configuration
        val display = windowService.defaultDisplay
        val rotation = display.rotation

        var isLandscapeDevice = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isRotationNormalDefaultOrientation = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
        // The check is true when the landscape state and the upright rotation agree. For example,
        // a landscape configuration at ROTATION_90 gives natural portrait, while a landscape
        // configuration at ROTATION_0 gives natural landscape.
        isLandscapeDevice = isLandscapeDevice && isRotationNormalDefaultOrientation || !isLandscapeDevice && !isRotationNormalDefaultOrientation
        return if (isLandscapeDevice) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
    }
}
