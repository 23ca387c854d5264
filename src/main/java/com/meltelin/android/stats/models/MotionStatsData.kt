/*
 * Bundles a list of motion samples with a Long total motion value.
 */
package com.meltelin.android.stats.models

data class MotionStatsData(val list: List<MotionData>, val totalMotion: Long)
