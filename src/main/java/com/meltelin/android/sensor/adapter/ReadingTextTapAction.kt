/*
 * Passes a tap on a reading text to the item's tap listener, with this reading type and the item's
 * sensor.
 */
package com.meltelin.android.sensor.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.meltelin.android.sensor.model.SensorReadingType

class ReadingTextTapAction(
    private val sensorReadingType: SensorReadingType,
    private val item: SensorGraphCarouselItem,
    private val context: Context,
    private val container: LinearLayout,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Nothing happens when the listener is null. The tapped view is not used.
        item.onItemTapListener?.invoke(sensorReadingType, item.sensor)
    }
}
