/*
 * Binds header rows of a paged thumbnail list. onBind stores the text, can override the row
 * height, and then hands view setup to initHeader, which subclasses can replace. create inflates
 * the header layout without attaching it to the parent.
 */
package com.meltelin.android.camera.people.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

open class HeaderViewHolder(
  override val containerView: View
) : PageListAdapterViewHolder<ThumbnailItem.HeaderItem>(containerView) {
  var text: String? = null

  override fun onBind(item: ThumbnailItem.HeaderItem, position: Int) {
    text = item.text
    if (item.customHeight != null) {
      // Set custom header height
      val customHeight = item.customHeight!!.toInt()
      // Assigning layoutParams back after changing the height makes the row request a new layout.
      containerView.layoutParams = containerView.layoutParams.apply {
        height = customHeight
      }
    }

    initHeader(this.containerView, item)
  }

  open fun initHeader(containerView: View, item: ThumbnailItem.HeaderItem) {
    ThumbnailHeaderHelper.onBindHelper(containerView, item)
  }

  companion object {
    fun create(parent: ViewGroup): HeaderViewHolder =
      HeaderViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_thumbnail_header, parent, false)
      )
  }
}
