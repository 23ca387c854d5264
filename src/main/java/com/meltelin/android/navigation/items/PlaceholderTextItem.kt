/*
 * Shows one message string in a list row. isSameAs matches rows by their message, so the adapter's
 * diff treats two placeholders with equal text as one row.
 */
package com.meltelin.android.navigation.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemPlaceholderTextBinding
import com.xwray.groupie.viewbinding.BindableItem

data class PlaceholderTextItem(val message: String) :
    BindableItem<ItemPlaceholderTextBinding>() {
    override fun initializeViewBinding(view: View) = ItemPlaceholderTextBinding.bind(view)

    override fun getLayout() = R.layout.item_placeholder_text

    override fun bind(viewBinding: ItemPlaceholderTextBinding, position: Int) {
        viewBinding.name.text = message
    }

    /**
     * A non-placeholder item falls back to the base comparison, so mixed item types are not
     * matched by text.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean {
        return if (other is PlaceholderTextItem) {
            this.message == other.message
        } else {
            super.isSameAs(other)
        }
    }
}
