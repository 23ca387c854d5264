/*
 * A parent row of a grouped list that binds an icon, two optional texts and a debounced click
 * callback. isSameAs matches on top text, bottom text and icon, and ignores onClick.
 * hasSameContentAs is not overridden here, so content comparison uses the inherited
 * implementation.
 */
package com.meltelin.core_ui.recycler.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.meltelin.core_ui.R
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.databinding.ItemGroupParentBinding
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item

data class GroupParentItem(
        @DrawableRes val startIconRes: Int,
        val topText: String?,
        val bottomText: String?,
        val onClick: (() -> Unit)? = null
) : GroupItem<ItemGroupParentBinding>() {

    override fun getLayout(): Int = R.layout.item_group_parent

    override fun initializeViewBinding(view: View): ItemGroupParentBinding = ItemGroupParentBinding.bind(view)

    override fun bind(viewBinding: ItemGroupParentBinding, position: Int) {
        viewBinding.apply {
            // startIconRes must name a drawable, and ContextCompat.getDrawable resolves it through
            // the bound view's context on every bind.
            icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), startIconRes))
            topText.text = this@GroupParentItem.topText
            bottomText.text = this@GroupParentItem.bottomText
            root.setDebouncingOnClickListener { onClick?.invoke() }
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is GroupParentItem) return false

        return topText == other.topText &&
                bottomText == other.bottomText &&
                startIconRes == other.startIconRes
    }
}
