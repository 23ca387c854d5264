/*
 * Shows one site row in the site selector list. create inflates the row layout, and onBind copies
 * a SiteItem's selected and enabled flags onto the row and its child views. A row looks selected
 * only when it is both enabled and selected, and a disabled row shows the lock icon. Child views
 * are looked up by id on every bind.
 */
package com.meltelin.android.siteselector.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.core_ui.recycler.AdapterViewHolder

class SiteViewHolder private constructor(override val containerView: View) :
    AdapterViewHolder<SiteItem>(containerView) {

    override fun onBind(item: SiteItem, position: Int) {
        val site = item.site
        // For example, isSelected true with isEnabled false gives false, so a locked site never
        // shows as selected.
        val state = item.isEnabled && item.isSelected

        itemView.isSelected = state
        itemView.isEnabled = item.isEnabled

        itemView.findViewById<MaterialTextView>(R.id.num_cams).isSelected = state
        itemView.findViewById<MaterialTextView>(R.id.site_name).isSelected = state
        itemView.findViewById<ImageView>(R.id.camera_image).isSelected = state

        itemView.findViewById<MaterialTextView>(R.id.num_cams).isEnabled = item.isEnabled
        itemView.findViewById<MaterialTextView>(R.id.site_name).isEnabled = item.isEnabled
        itemView.findViewById<ImageView>(R.id.camera_image).isEnabled = item.isEnabled

        itemView.isSelected = state

        itemView.findViewById<ImageView>(R.id.selected).setVisibleIf(state)
        itemView.findViewById<ImageView>(R.id.locked).setVisibleIf(!item.isEnabled)

        // site.size is wrapped in a string template because text takes a CharSequence.
        itemView.findViewById<MaterialTextView>(R.id.num_cams).text = "${site.size}"
        itemView.findViewById<MaterialTextView>(R.id.site_name).text = site.name
    }

    companion object {
        fun create(parent: ViewGroup): SiteViewHolder {
            // The parent is passed so the row's layout params apply, and attachToRoot is false
            // because RecyclerView attaches the view itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.holder_edit_site_item, parent, false)
            return SiteViewHolder(itemView)
        }
    }
}
