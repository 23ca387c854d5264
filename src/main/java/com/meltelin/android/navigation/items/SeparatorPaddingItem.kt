/*
 * Adds an empty padding row built from its own layout. bind does nothing because the row carries
 * no data. With no isSameAs override, diffing uses the base comparison.
 */
package com.meltelin.android.navigation.items

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSeparatorPaddingBinding
import com.xwray.groupie.viewbinding.BindableItem

class SeparatorPaddingItem : BindableItem<ItemSeparatorPaddingBinding>() {
    override fun initializeViewBinding(view: View) = ItemSeparatorPaddingBinding.bind(view)

    override fun getLayout() = R.layout.item_separator_padding
    override fun bind(viewBinding: ItemSeparatorPaddingBinding, position: Int) = Unit
}
