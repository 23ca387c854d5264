/*
 * Shows one identity as a grid cell one third of a row wide, with its face image loaded through
 * Glide and its name as a label. Alert identities get a highlight drawn over the image and an
 * accent label colour; all others get a grey label. bind stores the image and label views in the
 * item's fields. unbind uses those fields to clear the drawable, overlay and text before
 * delegating to the base class.
 */
package com.meltelin.android.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemIdentitySearchableBinding
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class SearchByPhotoIdentityItem(
    var identity: Identity,
) : SearchByPhotoItem<ItemIdentitySearchableBinding>() {

    var image: ImageView? = null
    var label: TextView? = null

    /**
     * Integer division: a spanCount of 6 gives 2, so three cells fill a row.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount / 3

    override fun bind(viewBinding: ItemIdentitySearchableBinding, position: Int) =
        with(viewBinding) {
            val context = requireContext()

            GlideApp.with(requireContext())
                .load(CameraHelper.getIdentityFaceUri(identity.profileUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_no_profile_pic_dark)
                .into(image)
            // Non-alert identities never reset the foreground here, so this relies on unbind
            // clearing it before a view is reused.
            if (identity.isAlert.isTrue) {
                image.foreground =
                    ContextCompat.getDrawable(context, R.drawable.ic_poi_highlight)
            }
            // Kept because unbind receives only the view holder, not the binding.
            this@SearchByPhotoIdentityItem.image = image

            label.apply {
                text = identity.name
                // Alert identities use the accent colour; any other value of isAlert falls back to
                // grey.
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (identity.isAlert.isTrue) {
                            R.color.accent_cyan_light
                        } else {
                            R.color.grey_level_4
                        },
                    ),
                )
            }
            this@SearchByPhotoIdentityItem.label = label
        }

    override fun unbind(viewHolder: GroupieViewHolder<ItemIdentitySearchableBinding>) {
        image?.setImageDrawable(null)
        image?.foreground = null
        label?.text = null
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): ItemIdentitySearchableBinding =
        ItemIdentitySearchableBinding.bind(view)

    override fun getLayout() = R.layout.item_identity_searchable
}
