package com.meltelin.android.stats

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.stats.adapter.StatsAdapter
import com.meltelin.android.stats.adapter.StatsItem
import com.meltelin.android.stats.view.StatsView
import com.meltelin.android.stats.viewmodel.CameraStatsViewModel
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.toTimeSec
import com.meltelin.core_ui.extensions.integer.dpToPxFloat

/**
 * Shows a camera's activity, status and bandwidth graphs for the last [STATS_DAYS] days: one
 * horizontally scrolled [StatsItem] per day in the camera's zone, the newest at the right edge.
 */
class CameraStatsController(
    private val context: Context,
    private val camera: Camera,
    private val cameraStatsViewModel: CameraStatsViewModel,
    private val recyclerView: RecyclerView,
    private val recyclerWidth: Int,
    private val statsCard: View,
    private val statsViews: View,
    private val isAdded: () -> Boolean,
) {

    private val adapter = StatsAdapter()
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    fun initialize() {
        val items = createItems(System.currentTimeMillis().toTimeSec())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.updateItems(items)
        statsCard.isVisible = true
        statsViews.isVisible = true

        // Today's item is partial: after layout its right edge is put at the recycler's right edge.
        recyclerView.post {
            if (isAdded()) {
                val last = items.last()
                val lastWidth = StatsView.calculateWidth(
                    StatsView.calculateNumStrides(last.begin, last.end, last.stride),
                    StatsConstants.STRIDE_WIDTH_DP.dpToPxFloat
                )
                layoutManager.scrollToPositionWithOffset(items.lastIndex, recyclerWidth - lastWidth)
            }
        }
    }

    /**
     * Splits the range ending at the stride after [nowSec] and [STATS_DAYS] days long at the
     * camera's local midnights.
     */
    internal fun createItems(nowSec: Long): List<StatsItem> {
        val stride = StatsConstants.DEFAULT_STRIDE
        val zoneId = camera.zoneId
        val end = (nowSec / stride + 1) * stride
        var begin = end - STATS_DAYS * ONE_DAY_SEC
        val items = mutableListOf<StatsItem>()
        while (begin < end) {
            val nextMidnight = DateTimeUtil.getZonedDateTimeSec(begin, zoneId).toLocalDate()
                .plusDays(1).atStartOfDay(zoneId).toEpochSecond()
            val itemEnd = minOf(nextMidnight, end)
            items += StatsItem(camera.id, zoneId, begin, itemEnd, stride, cameraStatsViewModel)
            begin = itemEnd
        }
        return items
    }

    private companion object {
        const val STATS_DAYS = 7L
        const val ONE_DAY_SEC = 24L * 60 * 60
    }
}
