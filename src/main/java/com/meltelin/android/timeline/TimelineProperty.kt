package com.meltelin.android.timeline

import org.threeten.bp.ZoneId

/**
 * Data class that represents timeline state
 */
data class TimelineProperty(
    val timelineVisibility: TimelineVisibility,
    val timelineMode: TimelineMode,
    val timeSec: Long,
    val zoneId: ZoneId
)
