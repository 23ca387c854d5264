/*
 * Jumps the graph carousel to its newest page and can restart live updates. It stops any fling,
 * then scrolls the layout manager to the last adapter position, shifted left by one page width.
 * Next it stores the controller's total pixel count as the item's content offset. Only when
 * forceStart is set does it call startLive.
 */
package com.meltelin.android.sensor.adapter

import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.sensor.controller.getTotalPixel
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.GroupieViewHolder
import kotlin.math.roundToInt

class GoToLiveAction(
    private val recyclerView: RecyclerView,
    private val item: SensorGraphCarouselItem,
    private val forceStart: Boolean,
    private val viewBinding: ItemSensorGraphCarouselBinding,
) : Runnable {
    override fun run() {
        recyclerView.stopScroll()
        // This value is used only when the last holder is not laid out. A recycler width of 250.4
        // gives 1001.6, which rounds to 1002.
        val fallbackWidth = item.getRecyclerWidth().times(4)
        val holder =
            recyclerView
                .findViewHolderForAdapterPosition(item.carouselAdapter.itemCount - 1)
                as? GroupieViewHolder
        val width = holder?.itemView?.width ?: fallbackWidth.roundToInt()
        item.layoutManager?.scrollToPositionWithOffset(item.carouselAdapter.itemCount - 1, -width)
        item.contentOffset = item.sensorGraphController.getTotalPixel()
        if (forceStart) {
            item.startLive(viewBinding.requireContext(), viewBinding)
        }
    }
}
