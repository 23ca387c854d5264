/*
 * Converts temperatures between Celsius, Fahrenheit and Kelvin, and stores whether Fahrenheit is
 * preferred in default shared preferences, keeping an in-memory copy after the first read or
 * write.
 */
package com.meltelin.core_infra.sensors.util

import android.content.Context
import android.preference.PreferenceManager
import java.util.Locale

/**
 * Utility class for temperature calculations and conversions
 */
object TemperatureUtil {
    private const val USE_FAHRENHEIT_PREFERENCE = "use_fahrenheit_preference"

    /**
     * Null until first read or write; once set, reads never touch preferences again, so changes
     * must go through setUseFahrenheit to stay in step.
     */
    private var useFahrenheit: Boolean? = null

    fun useFahrenheit(context: Context): Boolean {
        return useFahrenheit ?: run {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // With nothing stored, the default is true only when the default locale equals
            // Locale.US.
            defaultSharedPreferences.getBoolean(
                USE_FAHRENHEIT_PREFERENCE,
                Locale.getDefault() == Locale.US,
            ).also { useFahrenheit = it }
        }
    }

    fun setUseFahrenheit(
        context: Context,
        useFahrenheit: Boolean,
    ) {
        // The cache is set first so readers see the new value at once, while apply writes to disk
        // asynchronously.
        this.useFahrenheit = useFahrenheit
        val editor =
            PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(USE_FAHRENHEIT_PREFERENCE, useFahrenheit)
        editor.apply()
    }

    fun celsiusToFahrenheit(celsiusTemperature: Double): Double {
        // Example: 100 C gives 9*100/5+32 = 212.
        return 9 * celsiusTemperature / 5 + 32
    }

    fun celsiusToFahrenheit(celsiusTemperature: Double?): Double? {
        return if (celsiusTemperature != null) {
            celsiusToFahrenheit(celsiusTemperature)
        } else {
            null
        }
    }

    fun celsiusToKelvin(celsius: Double?): Double? {
        if (celsius != null) {
            return celsius + 273.15
        } else {
            return null
        }
    }

    fun fahrenheitToCelsius(fahrenheitTempurature: Double?): Double? {
        if (fahrenheitTempurature != null) {
            // Example: 212 F gives (212-32)*5/9 = 100.
            return (fahrenheitTempurature - 32) * 5 / 9
        } else {
            return null
        }
    }
}
