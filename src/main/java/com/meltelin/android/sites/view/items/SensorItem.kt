package com.meltelin.android.sites.view.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSitesSensorBinding
import com.meltelin.common.models.sensors.VSensor
import com.meltelin.core_ui.viewbinding.requireContext
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Class for displaying a sensor in the sites list page.
 *
 * @param sensor Sensor info
 * @param itemClick Click listener for the sensor item
 */
data class SensorItem(
    val sensor: VSensor,
    private val itemClick: ((BindableItem<*>, Int) -> Boolean)?,
    var isExpanded: Boolean = false
) : SitesItem<ItemSitesSensorBinding>() {

    /**
     * Get the item id for the item, derived from the sensor's hash code
     */
    override fun getItemId(): Long {
        // The id follows the sensor's hashCode, while isSameAs matches on deviceId, so the two can
        // disagree for the same sensor.
        return sensor.hashCode().toLong()
    }

    override fun bind(viewBinding: ItemSitesSensorBinding, position: Int) {
        viewBinding.apply {
            // add sensor name
            sensorPreviewName.text = sensor.getNameOrUnnamed(viewBinding.requireContext())
            // The listener is replaced on every bind and reports the item's current adapter
            // position at click time.
            root.setOnClickListener {
                // Does nothing when no listener was given; the returned Boolean is ignored.
                val currentPosition = (it.parent as? RecyclerView)?.getChildAdapterPosition(it) ?: position
                if (currentPosition != RecyclerView.NO_POSITION) {
                    itemClick?.invoke(this@SensorItem, currentPosition)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View) = ItemSitesSensorBinding.bind(view)

    /**
     * Compare whether the underlying sensor of both items has the same device id
     */
    override fun isSameAs(other: Item<*>): Boolean {
        // Matching on deviceId lets an updated sensor be rebound in place rather than removed and
        // reinserted.
        return (other is SensorItem) && (this.sensor.deviceId == other.sensor.deviceId)
    }

    /**
     * Capture any representable changes in the sensor object to update the view
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Full sensor equality, so any differing field triggers a rebind.
        return (other is SensorItem) && this.sensor == other.sensor
    }

    override fun getLayout() = R.layout.item_sites_sensor
}
