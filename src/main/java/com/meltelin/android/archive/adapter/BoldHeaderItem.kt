/*
 * Groupie list item that shows one fixed header string: getLayout names the layout,
 * initializeViewBinding wraps the inflated view, and bind writes headerText into it, the same for
 * every position.
 */
package com.meltelin.android.archive.adapter

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ListHeaderItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class BoldHeaderItem(val headerText: String) : BindableItem<ListHeaderItemBinding>() {

    override fun bind(viewHolder: ListHeaderItemBinding, position: Int) {
        viewHolder.text.text = headerText
    }

    override fun getLayout() = R.layout.list_header_item

    override fun initializeViewBinding(view: View): ListHeaderItemBinding {
        return ListHeaderItemBinding.bind(view)
    }

}
