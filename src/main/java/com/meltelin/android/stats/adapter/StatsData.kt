/*
 * Holds one stats sample, identified by its begin value.
 */
package com.meltelin.android.stats.adapter

data class StatsData(
    val begin: Long,
    val motion: Long,
    val person: Int,
    val vehicle: Int,
    val online: Long,
    val bitsPerSecond: Double
)
