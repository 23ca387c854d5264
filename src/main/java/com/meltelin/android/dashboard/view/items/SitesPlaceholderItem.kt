/*
 * Shows a fixed placeholder cell in the dashboard sites grid; its layout needs no data, so bind()
 * is empty.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.dashboard.DashboardConstants
import com.meltelin.android.databinding.ItemDashboardSitesPlaceholderBinding
import com.xwray.groupie.viewbinding.BindableItem

class SitesPlaceholderItem : BindableItem<ItemDashboardSitesPlaceholderBinding>() {

    override fun getLayout(): Int = R.layout.item_dashboard_sites_placeholder

    override fun initializeViewBinding(view: View) =
        ItemDashboardSitesPlaceholderBinding.bind(view)

    override fun bind(viewBinding: ItemDashboardSitesPlaceholderBinding, position: Int) {

    }

    /**
     * The cell's width in the grid comes from a dashboard constant, whatever the span count.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = DashboardConstants.SPAN_1_ACROSS
}
