/*
 * Shows a fixed block of option views whose visibility and clicks come from a map keyed by each
 * child's tag. bind walks the container's direct children. A child whose tag equals a key is shown
 * and runs that key's lambda when clicked.
 */
package com.meltelin.android.search

import android.view.View
import androidx.core.view.forEach
import androidx.core.view.isVisible
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSearchOptionBlockBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class SearchOptionBlockItem(
    val searchOptionMap: HashMap<String, () -> Unit>,
) : BindableItem<ItemSearchOptionBlockBinding>() {

    /**
     * Only the key sets are compared, because the lambdas carry no comparable content; blocks
     * offering the same options count as the same item.
     */
    override fun isSameAs(other: Item<*>): Boolean = if (other is SearchOptionBlockItem) {
        searchOptionMap.keys == other.searchOptionMap.keys
    } else {
        super.isSameAs(other)
    }

    override fun bind(viewBinding: ItemSearchOptionBlockBinding, position: Int) =
        with(viewBinding) {
            // Each child's tag selects its callback; children without one are hidden.
            searchOptionsBlockContainer.forEach { view ->
                val optionCallback = searchOptionMap[view.tag]
                view.isVisible = optionCallback != null
                // The listener is set on hidden children as well; the null-safe call makes a click
                // there do nothing.
                view.setOnClickListener { optionCallback?.invoke() }
            }
        }

    override fun initializeViewBinding(view: View) =
        ItemSearchOptionBlockBinding.bind(view)

    override fun getLayout() = R.layout.item_search_option_block
}
