/*
 * A Groupie row showing two optional texts beside a bar tinted from a color resource. bind copies
 * the three constructor values into the bound views. isSameAs compares all three, so only an item
 * with identical values counts as the same row.
 */
package com.meltelin.core_ui.recycler.groupie

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.meltelin.core_ui.R
import com.meltelin.core_ui.databinding.ItemColorCodedTextsBinding
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class ColorCodedTextsItem(
        @ColorRes private val colorRes: Int,
        private val topText: String?,
        private val bottomText: String?
) : BindableItem<ItemColorCodedTextsBinding>() {

    override fun getLayout(): Int = R.layout.item_color_coded_texts

    override fun initializeViewBinding(view: View): ItemColorCodedTextsBinding = ItemColorCodedTextsBinding.bind(view)

    override fun bind(viewBinding: ItemColorCodedTextsBinding, position: Int) {
        viewBinding.apply {
            topText.text = this@ColorCodedTextsItem.topText
            bottomText.text = this@ColorCodedTextsItem.bottomText
            // colorRes is a resource id, not a color, so it is resolved through the bound view's
            // context before it is applied as a tint.
            colorBar.backgroundTintList = ContextCompat.getColorStateList(requireContext(), colorRes)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        if (other !is ColorCodedTextsItem) return false

        return colorRes == other.colorRes &&
                topText == other.topText &&
                bottomText == other.bottomText
    }
}
