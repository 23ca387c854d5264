/*
 * Holder for a header row in the vehicle event list: create inflates item_thumbnail_header, and
 * onBind passes the view and item to VehicleHeaderHelper.
 */
package com.meltelin.android.camera.vehicle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

/**
 * The ViewHolder for the header at vehicle event list
 */
internal class HeaderViewHolder private constructor(
  override val containerView: View
) : PageListAdapterViewHolder<BaseVehicleItem.HeaderItem>(containerView) {

  override fun onBind(item: BaseVehicleItem.HeaderItem, position: Int) {
    VehicleHeaderHelper.onBindHelper(containerView, item)
  }

  companion object {
    /**
     * The private constructor forces callers through this factory, which inflates with the parent
     * for layout params but without attaching.
     */
    fun create(parent: ViewGroup): HeaderViewHolder =
        HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_thumbnail_header, parent, false)
        )
  }
}
