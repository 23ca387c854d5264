/*
 * A timeline item of kind 3 that adds a timestamp list and an online flag, with the time zone
 * defaulting to null.
 */
package com.meltelin.android.timeline

import org.threeten.bp.ZoneId

class TimelineCrossCamItem(
    cameraId: String,
    startTimestamp: Long,
    duration: Long,
    timeZone: ZoneId? = null,
    val timestamps: List<Long>,
    val isOnline: Boolean
) : BaseTimelineItem(3, cameraId, startTimestamp, duration, timeZone)
