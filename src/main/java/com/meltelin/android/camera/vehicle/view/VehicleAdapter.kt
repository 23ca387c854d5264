/*
 * Adapts a paged vehicle grid that mixes header rows and vehicle rows, told apart by each item's
 * viewHolderType. It creates a view holder per type and answers sticky-header queries by scanning
 * backwards to the nearest header and binding that header's text. DIFF_CALLBACK matches items by
 * id and compares only the displayed fields for content changes.
 */
package com.meltelin.android.camera.vehicle.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.meltelin.android.adapters.GridHeaderInterface
import com.meltelin.android.camera.people.view.VStickHeaderInterface
import com.meltelin.core_ui.recycler.AbstractPageListAdapter
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

class VehicleAdapter: AbstractPageListAdapter<BaseVehicleItem, PageListAdapterViewHolder<BaseVehicleItem>>(DIFF_CALLBACK), GridHeaderInterface, VStickHeaderInterface {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageListAdapterViewHolder<BaseVehicleItem> {
        return when (viewType) {
            ITEM_TYPE_HEADER -> HeaderViewHolder.create(parent) as PageListAdapterViewHolder<BaseVehicleItem>
            ITEM_TYPE_VEHICLE -> VehicleViewHolder.create(parent) as PageListAdapterViewHolder<BaseVehicleItem>
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Implementation of GridHeaderInterface
     */
    override fun getHeaderPositionForItem(position: Int): Int {
        // Walks back from the position until isHeader is true. For example, with headers at 0 and
        // 5, position 8 checks 8, 7, 6 and 5, then returns 5. If no header lies at or before the
        // position, it returns 0.
        var headerPosition = position
        do {
            if (isHeader(headerPosition)) {
                break
            }
            headerPosition--
        } while (headerPosition >= 0)

        return if (headerPosition < 0) 0 else headerPosition
    }

    /**
     * Implementation of GridHeaderInterface
     */
    override fun isHeader(position: Int): Boolean {
        // The lock keeps the count check and getItem reading the same list; out-of-range
        // positions, including -1, return false.
        synchronized(itemListLock) {
            if (itemCount <= position || position < 0) {
                return false
            }

            val baseCheckinItem: BaseVehicleItem? = getItem(position)
            return (baseCheckinItem != null && baseCheckinItem.viewHolderType == ITEM_TYPE_HEADER)
        }
    }

    /**
     * Implementation of GridHeaderInterface
     */
    override fun bindHeaderData(header: TextView, headerPosition: Int) {
        getItem(headerPosition).let {
            // For a non-header item, the header text is left unchanged.
            if (it is BaseVehicleItem.HeaderItem)
                header.text = it.text
        }
    }

    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_VEHICLE = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseVehicleItem>() {
            override fun areItemsTheSame(oldItem: BaseVehicleItem, newItem: BaseVehicleItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: BaseVehicleItem, newItem: BaseVehicleItem): Boolean {
                // Equal-id items match only when both are vehicles with the same camera, time,
                // color, type and cross-camera flag, or both are headers with the same text; mixed
                // kinds never match.
                return (oldItem is BaseVehicleItem.VehicleItem
                        && newItem is BaseVehicleItem.VehicleItem
                        && (oldItem.vehicle.cameraId == newItem.vehicle.cameraId
                        && oldItem.vehicle.timeSec == newItem.vehicle.timeSec
                        && oldItem.vehicle.color == newItem.vehicle.color
                        && oldItem.vehicle.vehicleType == newItem.vehicle.vehicleType
                        && oldItem.isCrossCamera == newItem.isCrossCamera)) ||

                        (oldItem is BaseVehicleItem.HeaderItem
                                && newItem is BaseVehicleItem.HeaderItem
                                && oldItem.text == newItem.text)
            }
        }
    }
}
