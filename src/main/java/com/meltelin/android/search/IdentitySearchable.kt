/*
 * Shows one identity as a grid tile: a face image loaded with Glide and a name label, with the
 * image highlighted when the identity is an alert. The label can show the inherited
 * spannableString instead of the plain name, and spannableTextView exposes it while bound. bind
 * stores the image and label views and unbind clears their contents. isSameAs tells Groupie's
 * diffing whether two items stand for the same identity record.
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
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * As a data class whose only constructor property is identity, equals and hashCode compare
 * identity alone; the var fields below are ignored.
 */
data class IdentitySearchable(var identity: Identity) : Searchable<ItemIdentitySearchableBinding>() {

    var showIdentityColorAsDefault = false

    var image: ImageView? = null
    var label: TextView? = null

    override val forceRemove: Boolean
        get() = identity.isHidden.isTrue()

    override val name: String
        get() = identity.name ?: super.name

    override val spannableTextView: TextView?
        get() = label

    override fun toString(): String = identity.name ?: super.name

    /**
     * Three tiles per row: a span count of 6 gives each tile 2 spans.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = spanCount / 3

    override fun bind(viewBinding: ItemIdentitySearchableBinding, position: Int) {
        val identityFaceUri = CameraHelper.getIdentityFaceUri(identity.profileUrl)

        GlideApp.with(viewBinding.requireContext())
            .load(identityFaceUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_no_profile_pic_dark)
            .into(viewBinding.image.also {
                // The foreground is set on every bind, so a recycled view drops the highlight left
                // by an earlier alert identity.
                it.foreground = if (identity.isAlert.isTrue()) {
                    ContextCompat.getDrawable(it.context, R.drawable.ic_poi_highlight)
                } else {
                    null
                }
            })
            .also { image = viewBinding.image }

        viewBinding.label.also {
            // Falls back to the plain name when spannableString is null.
            it.text = spannableString ?: identity.name
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    if (showIdentityColorAsDefault && identity.isAlert.isTrue()) {
                        R.color.accent_cyan_light
                    } else {
                        R.color.grey_level_4
                    }
                )
            )
        }.also { label = viewBinding.label }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemIdentitySearchableBinding>) {
        image?.also {
            it.setImageDrawable(null)
            it.foreground = null
        }

        label?.text = null
        // Clearing label also makes spannableTextView return null once the item is unbound.
        label = null

        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): ItemIdentitySearchableBinding =
        ItemIdentitySearchableBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_identity_searchable

    override fun isSameAs(other: Item<*>): Boolean =
        if (other is IdentitySearchable) {
            // A change in creation time, update time, hidden or alert state makes the two items
            // count as different records, not merely changed contents.
            identity.personId == other.identity.personId
                    && identity.created == other.identity.created
                    && identity.updated == other.identity.updated
                    && identity.isHidden == other.identity.isHidden
                    && identity.isAlert == other.identity.isAlert
        } else {
            super.isSameAs(other)
        }
}
