/*
 * A base for preference rows that fixes the layout and view binding, leaving bind for each
 * subclass to implement.
 */
package com.meltelin.core_ui.recycler.groupie

import android.view.View
import com.meltelin.core_ui.R
import com.meltelin.core_ui.databinding.ItemPreferenceBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class PreferenceItem : BindableItem<ItemPreferenceBinding>() {

    override fun getLayout(): Int = R.layout.item_preference

    override fun initializeViewBinding(view: View): ItemPreferenceBinding = ItemPreferenceBinding.bind(view)
}
