/*
 * Shows a text header row above a list of sensor alert events. bind only copies text into the
 * header view, and as a data class, headers with equal text compare equal.
 */
package com.meltelin.android.sensor.adapter

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSensorAlertHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A header displaying [text] at the top of a list of sensor alert events.
 */
data class SensorAlertHeaderItem(
    val text: String
) : BindableItem<ItemSensorAlertHeaderBinding>() {

    override fun bind(viewBinding: ItemSensorAlertHeaderBinding, position: Int) {
        viewBinding.headerText.text = text
    }

    override fun getLayout(): Int {
        return R.layout.item_sensor_alert_header
    }

    override fun initializeViewBinding(view: View): ItemSensorAlertHeaderBinding {
        return ItemSensorAlertHeaderBinding.bind(view)
    }
}
