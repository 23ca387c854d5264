/*
 * This is a static placeholder cell for the dashboard camera grid. bind does nothing because the
 * item_dashboard_cameras_placeholder layout supplies all of its content, and the cell takes the
 * same span as a camera stats cell.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.databinding.ItemDashboardCamerasPlaceholderBinding
import com.xwray.groupie.viewbinding.BindableItem

class CamerasPlaceholderItem : BindableItem<ItemDashboardCamerasPlaceholderBinding>()
{
    override fun initializeViewBinding(view: View): ItemDashboardCamerasPlaceholderBinding
        = ItemDashboardCamerasPlaceholderBinding.bind(view)

    override fun bind(viewBinding: ItemDashboardCamerasPlaceholderBinding, position: Int)
    {
    }

    override fun getLayout(): Int = R.layout.item_dashboard_cameras_placeholder

    override fun getSpanSize(spanCount: Int, position: Int): Int = DashboardConstants.SPAN_1_ACROSS
}
