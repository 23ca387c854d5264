/*
 * Builds the rows of a stats list. Each row loads camera and object stats for one camera's time
 * range and merges them into one record per stride-long bucket. Motion, person and vehicle counts
 * are scaled against per-chunk maximums, and the rows are pushed into a StatsView. Each binding
 * owns a fresh CoroutineScope on Dispatchers.Default. Rebinding or recycling cancels the previous
 * scope, so an older flow stops updating a view that now shows another item.
 */
package com.meltelin.android.stats.adapter

import android.view.View
import android.view.ViewGroup
import com.meltelin.android.stats.models.StatsViewData
import com.meltelin.android.stats.view.StatsView
import com.meltelin.core_infra.extensions.time.isMidnight
import com.meltelin.core_infra.stats.model.CameraStatsModel
import com.meltelin.core_infra.stats.model.ObjectStatsModel
import com.meltelin.core_infra.util.BytesHelper
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_infra.util.TimeConstants
import com.meltelin.core_ui.recycler.AdapterViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatsViewHolder private constructor(
    override val containerView: View,
) : AdapterViewHolder<StatsItem>(containerView) {

    /**
     * Holds the coroutine scope of the current binding; it is null after recycling and replaced on
     * every onBind.
     */
    private var scope: CoroutineScope? = null

    override fun onBind(
        item: StatsItem, position: Int
    ) {
        // Cancels the scope of the earlier binding before starting a new one, so two collectors
        // never write to the same view.
        scope?.cancel()
        scope = CoroutineScope(Dispatchers.Default)

        if (containerView is StatsView) {
            containerView.position = position
            // Sizes the view before any data arrives, using the stride count of the range and
            // whether begin falls on midnight in the item's zone. setupFlow later calls
            // adjustWidth again with the real record count.
            containerView.adjustWidth(
                StatsView.calculateNumStrides(
                    item.begin, item.end, item.stride
                ), DateTimeUtil.getZonedDateTimeSec(item.begin, item.zoneId).isMidnight(), item.stride
            )
            setupFlow(item, position, containerView)
        }
    }

    private fun setupFlow(
        item: StatsItem, position: Int, view: StatsView
    ) {
        // combine re-runs the block with the latest pair whenever either flow emits. Pairs in
        // which either side is null are ignored.
        scope?.launch {
            item.cameraStatsViewModel.loadCameraStats(
                item.cameraId, item.begin, item.end, item.stride
            ).combine(
                item.cameraStatsViewModel.loadObjectStats(
                    item.cameraId, item.begin, item.end, item.stride
                )
            ) { cameraStats, objectStats ->
                if (cameraStats != null && objectStats != null) {
                    val rawData = generateData(item, cameraStats, objectStats)

                    // Chunk size for the per-chunk maximums - 1/4 of a day's buckets
                    val bucketsPerDay = TimeConstants.ONE_DAY_IN_SEC / item.stride
                    // For example, if ONE_DAY_IN_SEC is 86400 and stride is 600, there are 144
                    // buckets per day and each chunk covers 36 buckets.
                    val chunkSize = bucketsPerDay.toInt() / 4

                    // Starts at 1 so the divisions never divide by zero. It is replaced at index
                    // 0.
                    var chunkMax = ObjectDataMax(1, 1, 1)
                    val data = mutableListOf<StatsViewData>()
                    // At the first index of each chunk the maximum is recomputed for that chunk,
                    // so every bucket is scaled only against its own chunk. For motion values 2, 8
                    // and 4 the max is 8, giving 0.25, 1 and 0.5. A chunk of all zeros keeps the
                    // max at 1 and stays at 0.
                    rawData.forEachIndexed { index, it ->
                        if (index % chunkSize == 0) {
                            chunkMax = calculateMax(rawData, index, chunkSize)
                        }
                        data.add(
                            StatsViewData(
                                it.begin,
                                it.motion.toFloat() / chunkMax.motion,
                                it.person.toFloat() / chunkMax.person,
                                it.vehicle.toFloat() / chunkMax.vehicle,
                                it.online,
                                it.bitsPerSecond
                            )
                        )
                    }
                    // setData runs on the Default thread. Only the width change is moved to Main.
                    view.setData(data, item.stride)
                    withContext(Dispatchers.Main) {
                        view.adjustWidth(
                            data.size,
                            DateTimeUtil.getZonedDateTimeSec(item.begin, item.zoneId).isMidnight(),
                            item.stride
                        )
                    }
                }
            }.collect()
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Empties the view so stale data is not shown when the view is reused, then drops the
        // scope so no flow keeps writing to it.
        if (containerView is StatsView) containerView.clearData()
        scope?.cancel()
        scope = null
    }

    /**
     * Walks from begin to end, with end excluded, in steps of stride. Begin 0, end 1800 and stride
     * 600 give buckets 0, 600 and 1200. A missing bucket counts as 0, vehicle is car plus truck,
     * and the bit rate comes from the bucket's txBytes over the stride.
     */
    internal fun generateData(
        item: StatsItem,
        cameraStats: CameraStatsModel,
        objectStats: ObjectStatsModel
    ): MutableList<StatsData> {
        val values = mutableListOf<StatsData>()
        for (timestamp in item.begin until item.end step item.stride) {
            val cameraBucket = cameraStats.buckets[timestamp]
            val objectBucket = objectStats.buckets[timestamp]

            values.add(
                StatsData(
                    begin = timestamp,
                    motion = cameraBucket?.motion ?: 0,
                    person = objectBucket?.person ?: 0,
                    vehicle = (objectBucket?.car ?: 0) + (objectBucket?.truck ?: 0),
                    online = cameraBucket?.online ?: 0,
                    bitsPerSecond = BytesHelper.bytesTotalToBitsPerSecond(
                        cameraBucket?.txBytes ?: 0, item.stride
                    )
                )
            )
        }
        return values
    }

    /**
     * Clamps the range to the list size, so a last chunk shorter than length is still handled.
     * Each field has a floor of 1.
     */
    internal fun calculateMax(
        statsData: List<StatsData>, startIndex: Int, length: Int
    ): ObjectDataMax {
        var max = ObjectDataMax(1, 1, 1)
        (startIndex until minOf(length + startIndex, statsData.size)).forEach {
            max = max.copy(
                motion = maxOf(max.motion, statsData[it].motion),
                person = maxOf(max.person, statsData[it].person),
                vehicle = maxOf(max.vehicle, statsData[it].vehicle)
            )
        }
        return max
    }

    companion object {

        /**
         * Create stats view holder
         *
         * @param parent parent whose context is used for the view
         * @param strideWidthInPx stride width in pixels
         */
        fun create(parent: ViewGroup, strideWidthInPx: Float): StatsViewHolder {
            val view = StatsView(parent.context).apply {
                // Width for 24 × 6 strides. A stride width of 10 px gives a 1440 px row.
                val totalWidth = (6 * strideWidthInPx * 24)
                maxWidth = totalWidth
                strideWidth = strideWidthInPx
                layoutParams = ViewGroup.LayoutParams(
                    totalWidth.toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return StatsViewHolder(view)
        }
    }
}
