/*
 * Shows one face detected in a searched photo as a one-third-width grid tile. Its image URL goes
 * through CameraHelper and is then loaded by Glide, with full disk caching and a placeholder while
 * loading. As a data class, its equality depends only on detectedFace.
 */
package com.meltelin.android.search

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemDetectedFaceSearchableBinding
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.core_infra.identity.model.DetectedFace
import com.meltelin.core_ui.viewbinding.requireContext

data class SearchByPhotoDetectedFaceItem(
    val detectedFace: DetectedFace,
) : SearchByPhotoItem<ItemDetectedFaceSearchableBinding>() {

    var image: ImageView? = null
    /**
     * With a span count of 9, each tile takes 3 spans, so three fit in a row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount / 3

    override fun bind(viewBinding: ItemDetectedFaceSearchableBinding, position: Int) {
        // The face URL is converted by CameraHelper before loading, as for identity tiles.
        val identityFaceUri = CameraHelper.getIdentityFaceUri(detectedFace.imageUrl)

        GlideApp.with(viewBinding.requireContext())
            .load(identityFaceUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_no_profile_pic_dark)
            .into(viewBinding.image)
            .also { image = viewBinding.image }
    }

    override fun initializeViewBinding(view: View): ItemDetectedFaceSearchableBinding =
        ItemDetectedFaceSearchableBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_detected_face_searchable
}
