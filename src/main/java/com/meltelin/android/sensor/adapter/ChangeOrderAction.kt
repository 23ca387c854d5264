/*
 * Builds the rows of the reorder view from one snapshot of the graph container and passes them to
 * the change-order adapter. Each type in orderedSensorReadingTypes becomes one
 * SensorChangeOrderItem that shares the same bitmap, sits at a vertical offset set by its index,
 * and is flagged by whether currentOrdering contains it.
 */
package com.meltelin.android.sensor.adapter

import android.graphics.Bitmap
import com.meltelin.android.databinding.ItemSensorGraphCarouselBinding
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.core_infra.helper.ViewScreenshotHelper
import kotlin.math.roundToInt

class ChangeOrderAction(
    private val binding: ItemSensorGraphCarouselBinding,
    private val orderedSensorReadingTypes: List<SensorReadingType>,
    private val currentOrdering: List<SensorReadingType>?,
    private val item: SensorGraphCarouselItem,
    private val enableChangeOrder: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The screenshot is taken once, before the loop, so every row gets the same bitmap.
        val screenshot: Bitmap = ViewScreenshotHelper.getBitmapFrom(binding.graphContainer)
        val list =
            ArrayList<SensorChangeOrderItem>().apply {
                // The offset for each row is graphTopEnd plus index times graphHeight: with 40,
                // 100.4 and index 2 it is 240.8, which rounds to 241. If currentOrdering is null,
                // every flag is false.
                orderedSensorReadingTypes.forEachIndexed { index, it ->
                    add(
                        SensorChangeOrderItem(
                            it,
                            binding.graphContainer,
                            screenshot,
                            (item.graphTopEnd + item.graphHeight * index).roundToInt(),
                            currentOrdering?.contains(it) == true,
                            item.changeOrderController,
                        ),
                    )
                }
            }
        // clear is called before update on the same adapter.
        item.changeOrderController.changeOrderAdapter.clear()
        item.changeOrderController.changeOrderAdapter.update(list)
    }
}
