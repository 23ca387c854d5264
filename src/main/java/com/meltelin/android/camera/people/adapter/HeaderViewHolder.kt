/*
 * Shows a HeaderItem's text in a row inflated from item_thumbnail_header. The private constructor
 * forces creation through create, which inflates with the parent's layout params but does not
 * attach the row. onBind looks up header_text on every bind and sets its text.
 */
package com.meltelin.android.camera.people.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.core_ui.recycler.PageListAdapterViewHolder

internal class HeaderViewHolder private constructor(override val containerView: View) :
    PageListAdapterViewHolder<HeaderItem>(containerView) {

    override fun onBind(item: HeaderItem, position: Int) {
        val text = itemView.findViewById<MaterialTextView>(R.id.header_text)
        text.text = item.text
    }

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_thumbnail_header, parent, false))
        }
    }
}
