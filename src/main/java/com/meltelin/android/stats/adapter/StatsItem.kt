/*
 * Describes one adapter row: a camera's stats window from begin to end in stride steps, typed as
 * ITEM_TYPE_STATS.
 */
package com.meltelin.android.stats.adapter

import com.meltelin.android.stats.viewmodel.CameraStatsViewModel
import com.meltelin.core_ui.recycler.AdapterItem

import org.threeten.bp.ZoneId

data class StatsItem(
    val cameraId: String,
    val zoneId: ZoneId,
    val begin: Long,
    val end: Long,
    val stride: Long,
    val cameraStatsViewModel: CameraStatsViewModel
) : AdapterItem(StatsAdapter.ITEM_TYPE_STATS)
