/*
 * Renders a section header row in a Groupie list: an optional start icon, the header text and an
 * optional end chip whose clicks call endChipCallback. Two items count as the same row when their
 * header text matches.
 */
package com.meltelin.android.search

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSearchOptionHeaderBinding
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class SearchOptionHeaderItem(
    val headerText: String,
    val chipText: String? = null,
    @DrawableRes val startIconResId: Int? = null,
    @DrawableRes val endChipIconResId: Int? = null,
    val endChipCallback: (() -> Unit)? = null

) : BindableItem<ItemSearchOptionHeaderBinding>() {

    override fun getLayout() = R.layout.item_search_option_header

    /**
     * Always claims 6 spans whatever spanCount the grid passes, so it fills exactly one row only
     * when spanCount is 6.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = 6

    override fun bind(viewBinding: ItemSearchOptionHeaderBinding, position: Int) {
        viewBinding.headerIconStart.apply {
            isVisible = startIconResId != null
            startIconResId?.let {
                setImageDrawable(ContextCompat.getDrawable(context, it))
            }
        }
        viewBinding.headerText.text = headerText
        viewBinding.headerChipEnd.apply {
            // A null chipText hides the chip, but its icon and click listener are still set.
            isVisible = chipText != null
            text = chipText
            chipIcon = endChipIconResId?.let {
                ContextCompat.getDrawable(viewBinding.requireContext(), it)
            }
            // With no callback the chip still takes clicks but does nothing.
            setOnClickListener { endChipCallback?.invoke() }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is SearchOptionHeaderItem) {
            this.headerText == other.headerText
        } else {
            super.isSameAs(other)
        }
    }

    override fun initializeViewBinding(view: View) = ItemSearchOptionHeaderBinding.bind(view)
}
