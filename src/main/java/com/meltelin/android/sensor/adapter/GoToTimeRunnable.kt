/*
 * This is the first step of jumping the carousel to a timestamp. It stops scrolling and moves to
 * the last adapter position, offset by one page width. That width is measured from the last
 * holder, or else it is four times the recycler width. It then stores the controller's total pixel
 * count as contentOffset and posts the time scroll.
 */
package com.meltelin.android.sensor.adapter

import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.sensor.controller.getTotalPixel
import com.xwray.groupie.GroupieViewHolder
import kotlin.math.roundToInt

class GoToTimeRunnable(
    val recyclerView: RecyclerView,
    val item: SensorGraphCarouselItem,
    val targetRecyclerView: RecyclerView,
    val viewBinding: ItemSensorGraphCarouselBinding,
    val currentTime: Long,
) : Runnable {
    override fun run() {
        recyclerView.stopScroll()

        val fallbackWidth = item.getRecyclerWidth().times(4)

        val holder =
            recyclerView
                .findViewHolderForAdapterPosition(item.carouselAdapter.itemCount - 1)
                as? GroupieViewHolder
        val width = holder?.itemView?.width ?: fallbackWidth.roundToInt()
        item.layoutManager?.scrollToPositionWithOffset(item.carouselAdapter.itemCount - 1, -width)

        item.contentOffset = item.sensorGraphController.getTotalPixel()

        // The post puts the time scroll on the view's message queue, so it runs after this run
        // returns.
        recyclerView.post(GoToTimeScrollRunnable(this))
    }
}
