/*
 * Shows the searched photo as an item spanning the full row. bind sizes the image according to its
 * source, then loads either a drawable resource or the uri into it. The view is stored so unbind
 * can clear its drawable. Sameness for diffing depends only on the uri.
 */
package com.meltelin.android.search

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemSearchByPhotoMainBinding
import com.meltelin.core_ui.extensions.integer.getDpToPx
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class SearchByPhotoMainItem(
    val uri: Uri?,
    val drawableResId: Int?,
) : SearchByPhotoItem<ItemSearchByPhotoMainBinding>() {

    var image: ImageView? = null

    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    override fun bind(viewBinding: ItemSearchByPhotoMainBinding, position: Int) =
        with(viewBinding) {
            photoSearchImage.updateLayoutParams<ViewGroup.LayoutParams> {
                // With no resource id the image stretches to the row width; with a resource id it
                // is fixed at 80dp.
                width = if (drawableResId == null) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    80.getDpToPx()
                }
            }

            GlideApp.with(requireContext())
                .load(drawableResId ?: uri)
                .into(photoSearchImage)
            image = photoSearchImage
        }

    /**
     * Two main items with equal uri count as the same item even if drawableResId differs.
     */
    override fun isSameAs(other: Item<*>) =
        if (other is SearchByPhotoMainItem) {
            uri == other.uri
        } else {
            super.isSameAs(other)
        }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSearchByPhotoMainBinding>) {
        image?.setImageDrawable(null)
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View) =
        ItemSearchByPhotoMainBinding.bind(view)

    override fun getLayout() = R.layout.item_search_by_photo_main
}
