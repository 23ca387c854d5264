/*
 * Section header for search results that toggles its ExpandableGroup when tapped and rotates an
 * arrow to match: 360 degrees when expanded, 270 when collapsed. The group arrives through
 * setExpandableGroup. Until then, taps do nothing and the arrow shows 270. bind sets the rotation
 * directly, while clicks animate it after toggling. setLoading disables the bound row on the UI
 * thread, and unbind re-enables the view.
 */
package com.meltelin.android.search

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.meltelin.android.databinding.ItemHeaderSearchableBinding
import com.meltelin.android.search.adapter.SearchSection
import com.meltelin.common.extensions.primitive.isTrue
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import org.jetbrains.anko.runOnUiThread

class ExpandableHeaderSearchable(headerText: String? = null,
                                 section: SearchSection) : HeaderSearchable(headerText, section.displayStringId, iconResId = section.iconResId), ExpandableItem {

    companion object {
        private const val COLLAPSED_ROTATION_VALUE = 360F
        private const val EXPANDED_ROTATION_VALUE = 270F
    }

    private var imageView: ImageView? = null
    private var itemViewBinding: ItemHeaderSearchableBinding? = null
    private var expandableGroup: ExpandableGroup? = null

    override fun bind(viewBinding: ItemHeaderSearchableBinding, position: Int) {
        super.bind(viewBinding, position)
        itemViewBinding = viewBinding
        imageView = viewBinding.searchHeaderExpandableButton

        // A header with no group yet counts as collapsed.
        if (expandableGroup?.isExpanded?.isTrue() == true) {
            viewBinding.searchHeaderExpandableButton.setRotation(COLLAPSED_ROTATION_VALUE)
        } else {
            viewBinding.searchHeaderExpandableButton.setRotation(EXPANDED_ROTATION_VALUE)
        }

        viewBinding.root.setOnClickListener {
            // Toggling first lets bindIcon read the new state, so the arrow animates toward it.
            expandableGroup?.onToggleExpanded()
            bindIcon(viewBinding)
        }
    }

    private fun bindIcon(viewBinding: ItemHeaderSearchableBinding) {
        viewBinding.searchHeaderExpandableButton.run {
            visibility = View.VISIBLE
            if (expandableGroup?.isExpanded?.isTrue() == true) {
                animate().rotation(COLLAPSED_ROTATION_VALUE).start()
            } else {
                animate().rotation(EXPANDED_ROTATION_VALUE).start()
            }
        }
    }

    fun setLoading(context: Context, loading: Boolean = true) {
        context.runOnUiThread {
            // Takes effect only while bound; with no stored binding the call does nothing.
            itemViewBinding?.root?.isEnabled = !loading
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemHeaderSearchableBinding>) {
        // Resets the enabled flag so a recycled view is not left disabled by an earlier
        // setLoading.
        viewHolder.itemView.isEnabled = true
        itemViewBinding = null
        super.unbind(viewHolder)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }
}
