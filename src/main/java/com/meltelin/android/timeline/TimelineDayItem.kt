/*
 * A timeline entry for one camera day, adding an isLastDay flag to BaseTimelineItem.
 */
package com.meltelin.android.timeline

import org.threeten.bp.ZoneId

class TimelineDayItem(cameraId: String, startTimestamp: Long, duration: Long,
                      timeZone: ZoneId? = null, val isLastDay: Boolean = false
) : BaseTimelineItem(2, cameraId, startTimestamp, duration, timeZone)
