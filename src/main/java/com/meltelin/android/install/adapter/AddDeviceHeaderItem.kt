/*
 * Renders the collapsible header row of one product group in the add-device list, showing its
 * title, an icon chosen by ProductListType and a count. Groupie's ExpandableGroup hands itself to
 * the item through setExpandableGroup, and bind reads that group's state to set the arrow without
 * animation. A tap works out the new state from the group, reports it to the listener, animates
 * the arrow, and only then toggles the group.
 */
package com.meltelin.android.install.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemAddDeviceHeaderBinding
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item

data class AddDeviceHeaderItem(
    val productListType: ProductListType,
    val headerText: String?,
    var cameraCount: Int,
    var isAlreadyAddedSite: Boolean,
    var expandStateListenerInterface: ExpandStateListenerInterface,
) : AddDeviceItem<ItemAddDeviceHeaderBinding>(), ExpandableItem {

    /**
     * Stays null until an ExpandableGroup adopts this item as its header; every read uses a safe
     * call, so a tap before then still notifies the listener but toggles nothing.
     */
    private var expandableGroup: ExpandableGroup? = null

    override fun bind(viewBinding: ItemAddDeviceHeaderBinding, position: Int) {
        val context = viewBinding.requireContext()

        viewBinding.siteName.text = headerText
        viewBinding.deviceIcon.setImageDrawable(ContextCompat.getDrawable(
                context, getSubheadIconResId(productListType)))
        viewBinding.deviceCount.text = cameraCount.toString()
        // Set directly rather than animated, so a rebound or recycled row shows the current state
        // without spinning.
        rotateArrow(viewBinding.arrow, expandableGroup?.isExpanded.isTrue(), false)

        viewBinding.root.setOnClickListener {
            // Worked out before the toggle below, so the listener and the arrow both get the state
            // the group is about to enter.
            val willExpand = !expandableGroup?.isExpanded.isTrue()
            expandStateListenerInterface.onToggleExpanded(productListType, willExpand)
            rotateArrow(viewBinding.arrow, willExpand)
            expandableGroup?.onToggleExpanded()
        }
    }

    // Turns the arrow to match the expand state, animated unless applied directly on bind
    private fun rotateArrow(view: View, expanded: Boolean, animate: Boolean = true) {
        // Animating from 270 to 360 on expand sweeps the arrow a quarter turn, and collapsing
        // turns it back by the same amount.
        val rotateValue = if (expanded) 360f else 270f
        if (animate) {
            view.animate().rotation(rotateValue).start()
        } else {
            view.rotation = rotateValue
        }
    }

    private fun getSubheadResId(listType: ProductListType, isAlreadyAddedSite: Boolean): Int {
        return when (listType) {
            ProductListType.Cameras -> if (isAlreadyAddedSite) R.plurals.activated_camera_count else R.plurals.new_camera_count
            ProductListType.AccessControl -> R.plurals.n_controllers
            ProductListType.Sensors -> R.plurals.n_sensors
            ProductListType.ViewingStation -> R.plurals.n_viewing_stations
            ProductListType.CloudLicense -> R.plurals.n_cloud_licenses
        }
    }

    private fun getSubheadIconResId(listType : ProductListType): Int =
            when (listType) {
                ProductListType.Cameras -> R.drawable.ic_product_camera
                ProductListType.AccessControl -> R.drawable.ic_product_access
                ProductListType.Sensors -> R.drawable.ic_product_sensor
                ProductListType.ViewingStation -> R.drawable.ic_product_viewing_station
                ProductListType.CloudLicense -> R.drawable.ic_cloud
            }

    override fun getLayout() = R.layout.item_add_device_header

    override fun initializeViewBinding(view: View) = ItemAddDeviceHeaderBinding.bind(view)

    /**
     * Identity rests only on headerText, so two headers with equal text, or both null, count as
     * the same row when the list diffs.
     */
    public override fun isSameAs(other: Item<*>) =
            other is AddDeviceHeaderItem
                    && headerText == other.headerText

    /**
     * Reporting different content every time makes each diff rebind the row, refreshing the count
     * and arrow from the mutable fields.
     */
    public override fun hasSameContentAs(other: Item<*>) = false

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    /**
     * The listener learns which product type's group is about to open or close before the group
     * itself toggles.
     */
    interface ExpandStateListenerInterface {
        fun onToggleExpanded(type: ProductListType, expanded: Boolean)
    }
}
