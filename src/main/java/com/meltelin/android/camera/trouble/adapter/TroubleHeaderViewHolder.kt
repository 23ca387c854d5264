/*
 * Inflates the header row layout and binds the item's title into its camera_name text view. Unlike
 * the expandable rows, it takes no NotifyInterface and sets no click handling.
 */
package com.meltelin.android.camera.trouble.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class TroubleHeaderViewHolder private constructor(
    override val containerView: View
) : AdapterViewHolder<TroubleHeaderItem>(containerView) {

    companion object {
        fun create(parent: ViewGroup): TroubleHeaderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trouble_header, parent, false)
            return TroubleHeaderViewHolder(view)
        }
    }

    /**
     * A header cannot expand, so binding only sets the text.
     */
    override fun onBind(item: TroubleHeaderItem, position: Int) {
        itemView.findViewById<TextView>(R.id.camera_name).text = item.titleText
    }
}
