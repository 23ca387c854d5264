/*
 * Carries the list of video export statuses that a visibility change returns.
 */
package com.meltelin.android.archive.data

import com.meltelin.common.models.cameras.VideoExportStatus

data class VideoExportVisibilitySetResult(val userVideoExportStatus: List<VideoExportStatus>)
