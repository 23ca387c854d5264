/*
 * Shows a camera group as a search result cell with stacked image previews, its name and its
 * camera count. The label view is kept from bind to unbind, so highlighted text that arrives later
 * through onSpannableStringReady reaches the visible row.
 */
package com.meltelin.android.search

import android.view.View
import android.widget.TextView
import com.meltelin.android.R
import com.meltelin.android.camera.sites.StackedSitesImagePreviewHeight
import com.meltelin.android.databinding.ItemSiteSearchableBinding
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class SiteSearchable(val group: CameraGroup) : Searchable<ItemSiteSearchableBinding>() {
    override val name: String
        get() = group.name ?: super.name

    override fun toString() = group.name ?: super.toString()

    private var stackedSitesPreview: StackedSitesImagePreviewHeight? = null
    private var nameTextView: TextView? = null

    override fun initializeViewBinding(view: View) = ItemSiteSearchableBinding.bind(view)

    /**
     * Half the grid width, rounded down: a spanCount of 6 gives 3, so two sites share a row, and a
     * spanCount of 5 gives 2.
     */
    override fun getSpanSize(spanCount: Int, position: Int) = spanCount / 2

    override fun bind(viewBinding: ItemSiteSearchableBinding, position: Int) {
        val context = viewBinding.requireContext()
        stackedSitesPreview = StackedSitesImagePreviewHeight(
            context, viewBinding.siteSearchableStackedSitePreview
        )
            .apply {
                load(group)
            }

        nameTextView = viewBinding.siteSearchableLabel.apply {
            // Highlighted text from an earlier match is shown instead of the plain name.
            text = spannableString ?: name
        }

        viewBinding.cameraCount.text = group.cameraIds.size.toString()
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSiteSearchableBinding>) {
        nameTextView?.text = null
        // Dropping the view makes spannableTextView null, so later highlights are stored but not
        // written into a recycled row.
        nameTextView = null
        super.unbind(viewHolder)
    }

    override val spannableTextView: TextView?
        get() = nameTextView

    override fun getLayout() = R.layout.item_site_searchable
}
