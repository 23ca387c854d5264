/*
 * Inflates and binds the view for a short minute tick, coloring its top and bottom tick views by
 * selection.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.core_ui.R
import com.meltelin.core_ui.recycler.AdapterViewHolder
import org.jetbrains.anko.backgroundColorResource

/**
 * The constructor is private, so create is the only way to build one.
 */
internal class ShortMinuteViewHolder private constructor(
        override val containerView: View
) : AdapterViewHolder<ShortMinuteItem>(containerView) {

    override fun onBind(item: ShortMinuteItem, position: Int) {
        // Selected ticks use grey_level_0 and all others grey_level_4, applied to both bars so
        // they read as one mark.
        val color = if (item.selected) R.color.grey_level_0 else R.color.grey_level_4
        itemView.findViewById<View>(R.id.top_tick)!!.backgroundColorResource = color
        itemView.findViewById<View>(R.id.bottom_tick)!!.backgroundColorResource = color
    }

    companion object {

        fun create(parent: ViewGroup): ShortMinuteViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself; parent only
            // supplies layout params.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_short_minute, parent, false)
            return ShortMinuteViewHolder(view)
        }
    }
}
