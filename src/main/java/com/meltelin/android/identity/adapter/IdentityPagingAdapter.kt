/*
 * Binds paged identity items to two row layouts. Header rows show a text, and identity rows show a
 * name, a face image loaded with Glide and a short time-ago label. onCreateViewHolder picks the
 * holder from the view type and hands any other type to the base adapter. The view type constants
 * in the companion are shared with IdentityItem, which tags items with them, and with
 * IdentityLayoutManager, which uses them to size grid spans.
 */
package com.meltelin.android.identity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.core_infra.identity.model.hasValidLastSeenSec
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.recycler.AbstractPageListAdapter
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

typealias IdentityViewHolder = PageListAdapterViewHolder<IdentityItem>

class IdentityPagingAdapter :
    AbstractPageListAdapter<IdentityItem, PageListAdapterViewHolder<IdentityItem>>(DIFF_UTIL) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        // The casts are needed because each holder is typed to one IdentityItem subclass, while
        // the adapter declares holders of IdentityItem.
        ITEM_TYPE_HEADER -> HeaderViewHolder.create(parent) as IdentityViewHolder
        ITEM_TYPE_IDENTITY_LIST -> IdentityListItemViewHolder.create(parent) as IdentityViewHolder
        else -> super.onCreateViewHolder(parent, viewType)
    }

    companion object {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_IDENTITY_LIST = 1

        /**
         * Passed to the base adapter as its item comparison. Both callbacks return false for every
         * pair, so DiffUtil never matches an old item to a new one.
         */
        val DIFF_UTIL = object : DiffUtil.ItemCallback<IdentityItem>() {
            override fun areItemsTheSame(oldItem: IdentityItem, newItem: IdentityItem) = false
            override fun areContentsTheSame(oldItem: IdentityItem, newItem: IdentityItem) = false
        }
    }

}

/**
 * View holder for identity list header type.
 */
private class HeaderViewHolder private constructor(override val containerView: View) :
    PageListAdapterViewHolder<IdentityItem.HeaderItem>(containerView) {

    override fun onBind(item: IdentityItem.HeaderItem, position: Int) {
        IdentityHeaderHelper.onBindHelper(containerView, item)
    }

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_identity_header, parent, false)
            )
        }
    }
}

private class IdentityListItemViewHolder private constructor(override val containerView: View) :
    PageListAdapterViewHolder<IdentityItem.IdentityListItem>(containerView) {

    /**
     * Looked up once for each holder and reused across binds, then cleared in onRecycled.
     */
    private val image = itemView.findViewById<ImageView>(R.id.identity_list_image)

    override fun onBind(item: IdentityItem.IdentityListItem, position: Int) {
        val identity = item.identity
        containerView.findViewById<MaterialTextView>(R.id.identity_list_label).text = identity.name

        // When the face URI built from profileUrl fails to load, the ic_debug drawable is shown
        // instead.
        Glide.with(itemView.context)
            .load(CameraHelper.getIdentityFaceUri(identity.profileUrl))
            .error(ContextCompat.getDrawable(itemView.context, R.drawable.ic_debug))
            .into(image)

        // Time-ago text is only shown when the last-seen value is valid.
        if (identity.hasValidLastSeenSec())
            // Both branches set the label, so a reused view never keeps the time text of a
            // previously bound identity.
            containerView.findViewById<MaterialTextView>(R.id.identity_list_time_ago).text =
                DateTimeUtil.getTimeAgoShort(itemView.context, identity.lastSeenSec)
        else
            containerView.findViewById<MaterialTextView>(R.id.identity_list_time_ago).text = ""
    }

    override fun onRecycled() {
        // Dropping the drawable before recycling stops a reused holder from showing the previous
        // identity's face until the new image arrives.
        image.setImageDrawable(null)
        super.onRecycled()
    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): IdentityListItemViewHolder {
            return IdentityListItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_identity_list, parent, false)
            )
        }
    }

}
