/*
 * Holds one entry's motion, person, vehicle, online and bits-per-second values under a single
 * begin value.
 */
package com.meltelin.android.stats.models

data class StatsViewData(
        val begin: Long,
        val motion: Float,
        val person: Float,
        val vehicle: Float,
        val online: Long,
        val bitsPerSecond: Double
)
