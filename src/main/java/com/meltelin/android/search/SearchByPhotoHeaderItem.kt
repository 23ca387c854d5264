/*
 * Renders a full-width header for search-by-photo results: a capitalized title in textColorId and
 * an optional sub-header below it. As a data class, its equality covers all three constructor
 * values.
 */
package com.meltelin.android.search

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSearchByPhotoHeaderBinding
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.viewbinding.requireContext

data class SearchByPhotoHeaderItem(
    private val headerText: String,
    val subHeaderText: String? = null,
    @ColorRes val textColorId: Int = R.color.grey_level_4,
) : SearchByPhotoItem<ItemSearchByPhotoHeaderBinding>()  {

    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    override fun bind(viewBinding: ItemSearchByPhotoHeaderBinding, position: Int) {
        viewBinding.headerText.also {
            it.text = headerText.capitalize()
            it.setTextColor(ContextCompat.getColor(viewBinding.requireContext(), textColorId))
        }

        viewBinding.subHeaderText.also {
            // Visibility follows whether subHeaderText is null, and the text is set even when it
            // is null so a recycled view never shows an old sub-header.
            it.setVisibleIf(subHeaderText != null)
            it.text = subHeaderText
        }
    }

    override fun initializeViewBinding(view: View): ItemSearchByPhotoHeaderBinding =
        ItemSearchByPhotoHeaderBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_search_by_photo_header
}
