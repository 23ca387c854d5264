/*
 * Carries optional selected readings and a favorite flag; either may be null.
 */
package com.meltelin.core_infra.sensors.api

data class SensorSetPreferenceRequest(
    val selectedReadings: List<String>?,
    val isFavorite: Boolean?
)
