/*
 * List item that inflates item_static_sensor_graph and, on each bind, styles its card for reorder
 * mode or normal mode. Being a data class, its equality compares all four constructor values.
 */
package com.meltelin.android.sensor.adapter

import android.view.View
import androidx.core.view.doOnLayout
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemStaticSensorGraphBinding
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.extensions.integer.dpToPx

data class StaticSensorGraphItem(
    private val sensorManager: SensorManager,
    private val sensor: VSensor,
    private val sensorReadingType: SensorReadingType,
    private val reorderEnabled: Boolean = false
) : SensorDataItem<ItemStaticSensorGraphBinding>() {
    override fun bind(viewBinding: ItemStaticSensorGraphBinding, position: Int) {
        with(viewBinding) {
            // doOnLayout runs the styling once the card has been laid out, or at once if it
            // already is.
            card.doOnLayout {
                // Both branches set every property, so a recycled view loses any earlier reorder
                // styling. For example, reorder mode gives 0.9 scale on both axes and 16dp
                // corners, while normal mode gives 1.0 scale and square corners.
                card.apply {
                    scaleY = if (reorderEnabled) 0.9f else 1f
                    scaleX = if (reorderEnabled) 0.9f else 1f
                    radius = if (reorderEnabled) {
                        16.dpToPx.toFloat()
                    } else {
                        0F
                    }
                }
            }
        }
    }

    /**
     * Binds to an already inflated view, which must come from the layout returned below.
     */
    override fun initializeViewBinding(view: View): ItemStaticSensorGraphBinding {
        return ItemStaticSensorGraphBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_static_sensor_graph
}
