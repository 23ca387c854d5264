/*
 * Binds a titled troubleshooting row whose message shows only when the item is expanded. A tap
 * toggles the flag on the item itself and passes the bound position to NotifyInterface, so the
 * adapter redraws the row in its new state.
 */
package com.meltelin.android.camera.trouble.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.meltelin.android.R
import com.meltelin.core_ui.recycler.AdapterViewHolder

internal class GeneralTroubleViewHolder private constructor(
    override val containerView: View,
    private val notifyInterface: NotifyInterface
) : AdapterViewHolder<GeneralTroubleItem>(containerView) {

    companion object {
        fun create(parent: ViewGroup, notifyInterface: NotifyInterface): GeneralTroubleViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trouble_general, parent, false)
            return GeneralTroubleViewHolder(view, notifyInterface)
        }
    }

    override fun onBind(item: GeneralTroubleItem, position: Int) {
        itemView.findViewById<TextView>(R.id.title_text).text = item.titleText
        itemView.findViewById<TextView>(R.id.message_text).text = item.messageText
        // GONE rather than INVISIBLE, so a collapsed row leaves no space for the message.
        itemView.findViewById<TextView>(R.id.message_text).visibility = if (item.expanded) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.arrow).rotation = if (item.expanded) 0f else -90f

        itemView.setOnClickListener {
            // Keeping the state on the item lets it outlive view recycling.
            item.expanded = !item.expanded
            notifyInterface.notifyItemUpdated(position, item.expanded)
        }
    }
}
