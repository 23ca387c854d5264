/*
 * Adds an empty spacer row at the bottom of the dashboard list, sized by its layout alone, so
 * binding has nothing to set.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemDashboardFooterPaddingBinding
import com.xwray.groupie.viewbinding.BindableItem

class FooterPaddingItem : BindableItem<ItemDashboardFooterPaddingBinding>() {

    override fun getLayout(): Int = R.layout.item_dashboard_footer_padding

    override fun initializeViewBinding(view: View): ItemDashboardFooterPaddingBinding {
        return ItemDashboardFooterPaddingBinding.bind(view)
    }

    override fun bind(
        viewBinding: ItemDashboardFooterPaddingBinding,
        position: Int
    ) {/*no op*/
    }
}
