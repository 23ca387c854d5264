/*
 * Groups motion samples and offline periods with a total motion count held as a Long.
 */
package com.meltelin.android.stats.models

data class CameraStatsData(val motionList: List<MotionData>,
                      val offlineList: List<OfflineStatsData>,
                      val totalMotion: Long)
