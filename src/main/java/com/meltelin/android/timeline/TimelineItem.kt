/*
 * Timeline entry for one camera's time span that carries the object search and archive creation
 * view models, with an optional time zone and an isLastHour flag defaulting to false.
 */
package com.meltelin.android.timeline

import com.meltelin.android.archive.data.ArchiveCreateModel
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import org.threeten.bp.ZoneId

class TimelineItem(
    cameraId: String,
    startTimestamp: Long,
    duration: Long,
    val objectSearchViewModel: ObjectSearchViewModel,
    val archiveCreateModel: ArchiveCreateModel,
    timeZone: ZoneId? = null,
    val isLastHour: Boolean = false
) : BaseTimelineItem(1, cameraId, startTimestamp, duration, timeZone)
