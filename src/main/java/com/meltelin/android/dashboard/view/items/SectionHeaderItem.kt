/*
 * Describes one dashboard section header row that shows a title and an optional icon. The title
 * can come from a string resource, a literal string or both. Row identity is keyed on whichever
 * title source is set.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import androidx.annotation.DrawableRes
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemDashboardHeaderBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

data class SectionHeaderItem(val stringRes: Int? = null,
                             val textString: String? = null,
                             @DrawableRes
                             val iconRes: Int? = null) : BindableItem<ItemDashboardHeaderBinding>() {

    override fun initializeViewBinding(view: View): ItemDashboardHeaderBinding {
        return ItemDashboardHeaderBinding.bind(view)
    }

    /**
     * When both sources are set, the resource text is applied first and then replaced by
     * textString, so textString is what shows. When iconRes is null, the icon view is not touched.
     */
    override fun bind(viewBinding: ItemDashboardHeaderBinding, position: Int) {
        viewBinding.text.apply {
            stringRes?.let { textResource = stringRes }
            textString?.let { text = textString }
        }
        iconRes?.let { viewBinding.icon.imageResource = iconRes }
    }

    /**
     * Identity uses stringRes when it is set and textString otherwise. For example, two items with
     * null stringRes and textString "Cameras" match. An item with neither set never matches
     * another header.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        if (other is SectionHeaderItem) {
            return if (stringRes != null) {
                this.stringRes == other.stringRes
            } else {
                textString != null && textString == other.textString
            }
        }
        return super.isSameAs(other)
    }

    override fun getLayout(): Int = R.layout.item_dashboard_header
}
