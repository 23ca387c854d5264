/*
 * Stands in as a header that takes no space: create builds a bare View of full width and zero
 * height, and initHeader is left empty so binding draws nothing.
 */
package com.meltelin.android.camera.people.view

import android.view.View
import android.view.ViewGroup

class EmptyHeaderViewHolder private constructor(override val containerView: View) : HeaderViewHolder(containerView) {

    override fun initHeader(containerView: View, item: ThumbnailItem.HeaderItem) {
    }
    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return EmptyHeaderViewHolder(View(parent.context).also {
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            })
        }
    }
}
