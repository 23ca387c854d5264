/*
 * Renders one recognised person on the dashboard: a face image from the profile URL, a name label
 * coloured by alert state, and a time-ago line from lastSeenSec. Unbind wipes the image,
 * foreground and label so a recycled row starts empty. isSameAs matches rows by person.
 */
package com.meltelin.android.dashboard.view.items

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.meltelin.android.GlideApp
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemDashboardIdentityBinding
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_infra.identity.model.Identity
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.extensions.integer.dpToPx
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

data class IdentityItem(
    val identity: Identity
) : BindableItem<ItemDashboardIdentityBinding>() {

    override fun getLayout(): Int = R.layout.item_dashboard_identity

    override fun initializeViewBinding(view: View): ItemDashboardIdentityBinding {
        return ItemDashboardIdentityBinding.bind(view)
    }

    override fun bind(
        viewBinding: ItemDashboardIdentityBinding,
        position: Int
    ) = with(viewBinding) {
        // With no profileUrl the request gets a null model, so the dark no-profile drawable stays
        // in place. DiskCacheStrategy.ALL keeps both the source and the decoded image on disk.
        GlideApp.with(image.context)
            .load(identity.profileUrl?.let { CameraHelper.getIdentityFaceUri(url = it) })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_no_profile_pic_dark)
            .into(image)
        // Alert identities get a 1 dp border, converted to pixels, and the cyan label colour
        // below. All others get no border and a grey label.
        image.borderWidth = if (identity.isAlert.isTrue()) 1.dpToPx else 0

        label.text = identity.name
        label.setTextColor(
            ContextCompat.getColor(
                label.context,
                if (identity.isAlert.isTrue()) R.color.accent_cyan_light else R.color.grey_level_4
            )
        )
        // This check runs after the text is set, so an empty or blank name hides the label instead
        // of leaving a blank line.
        label.visibility = if (label.text.isNullOrBlank()) View.GONE else View.VISIBLE

        labelBottom.text = DateTimeUtil.getTimeAgoShort(labelBottom.context, identity.lastSeenSec)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemDashboardIdentityBinding>) {
        viewHolder.binding.image.setImageDrawable(null)
        viewHolder.binding.image.foreground = null
        viewHolder.binding.label.text = null
        super.unbind(viewHolder)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return when (other) {
            is IdentityItem -> {
                // The same person, hidden flag and alert flag make the same row, so a new name or
                // last-seen time keeps the row in place.
                identity.personId == other.identity.personId &&
                        identity.isHidden == other.identity.isHidden &&
                        identity.isAlert == other.identity.isAlert
            }
            else -> super.isSameAs(other)
        }
    }
}
