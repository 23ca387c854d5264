package com.meltelin.android.camera.sites.adapter

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.camera.sites.StackedSitesImagePreviewWidth
import com.meltelin.android.databinding.ItemStackedSitesPreviewBinding
import com.meltelin.common.models.cameras.CameraGroup
import com.xwray.groupie.viewbinding.BindableItem

data class StackedSitesPreviewItem(
    val site: CameraGroup
) : BindableItem<ItemStackedSitesPreviewBinding>() {

    override fun bind(viewBinding: ItemStackedSitesPreviewBinding, position: Int) {
        viewBinding.run {
            // Each bind builds a new preview helper around this row's view and loads the site with
            // its camera count.
            StackedSitesImagePreviewWidth(root.context, stackedSitePreview).load(
                site = site,
                fillInfo = true
            )
        }
    }

    override fun initializeViewBinding(view: View) = ItemStackedSitesPreviewBinding.bind(view)

    override fun getLayout() = R.layout.item_stacked_sites_preview

}
