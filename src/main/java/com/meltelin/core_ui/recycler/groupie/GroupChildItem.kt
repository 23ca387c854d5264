/*
 * A child row of a grouped list that binds an icon, two optional texts and a debounced click
 * callback, and shows extra bottom space only when isLast is set. Identity rests on top text, icon
 * and isLast, while content equality rests on bottomText alone. A changed bottom text is therefore
 * diffed as an update of the same row rather than a new row.
 */
package com.meltelin.core_ui.recycler.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.meltelin.core_ui.R
import com.meltelin.core_ui.extensions.view.setDebouncingOnClickListener
import com.meltelin.core_ui.databinding.ItemGroupChildBinding
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item

data class GroupChildItem(
        @DrawableRes val startIconRes: Int,
        val topText: String?,
        val bottomText: String?,
        val isLast: Boolean = false,
        val onClick: (() -> Unit)? = null
) : GroupItem<ItemGroupChildBinding>() {

    override fun getLayout(): Int = R.layout.item_group_child

    override fun initializeViewBinding(view: View): ItemGroupChildBinding = ItemGroupChildBinding.bind(view)

    override fun bind(viewBinding: ItemGroupChildBinding, position: Int) {
        viewBinding.apply {
            icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), startIconRes))
            topText.text = this@GroupChildItem.topText
            bottomText.text = this@GroupChildItem.bottomText
            // onClick may be null, and in that case the listener is still set but does nothing
            // when tapped.
            root.setDebouncingOnClickListener { onClick?.invoke() }
            bottomSpace.isVisible = isLast
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is GroupChildItem) return false

        return topText == other.topText &&
                startIconRes == other.startIconRes &&
                isLast == other.isLast
    }

    override fun hasSameContentAs(other: Item<*>): Boolean =
            other is GroupChildItem && bottomText == other.bottomText
}
