/*
 * Header view holder that shows a blank grey strip in place of header content. create builds a
 * full-width View with height zero, and initHeader resizes it to the item's customHeight. A null
 * customHeight leaves whatever height the view already had.
 */
package com.meltelin.android.events.notifications.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.meltelin.android.R

class EmptyHeaderViewHolder private constructor(override val containerView: View) : HeaderViewHolder(containerView) {
    override fun initHeader(containerView: View, item: NotificationsItem.HeaderItem) {
        item.customHeight?.let { height ->
            val params = containerView.layoutParams as ViewGroup.LayoutParams
            params.height = height
            // Reassigning layoutParams, rather than only mutating them, makes the view request a
            // new layout with the new height.
            containerView.layoutParams = params
        }
    }

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val emptyHeader = View(parent.context)
            emptyHeader.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            emptyHeader.setBackgroundColor(ContextCompat.getColor(parent.context, R.color.grey_level_6))
            return EmptyHeaderViewHolder(emptyHeader)
        }
    }
}
