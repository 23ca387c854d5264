/*
 * Binds one hour row, showing the 12-hour label in a darker or lighter grey depending on the
 * selected flag.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltelin.core_ui.R
import com.meltelin.core_ui.recycler.AdapterViewHolder
import org.jetbrains.anko.setTextColorResource

class HourViewHolder private constructor(override val containerView: View) : AdapterViewHolder<HourItem>(containerView) {

    override fun onBind(item: HourItem, position: Int) {
        // The !! throws if the item_hour layout lacks hour_text.
        containerView.findViewById<TextView>(R.id.hour_text)!!.apply {
            text = item.hour.toString()
            setTextColorResource(when {
                item.selected -> R.color.grey_level_0
                else -> R.color.grey_level_4
            })
        }
    }

    companion object {

        fun create(parent: ViewGroup): HourViewHolder {
            // Inflated without attaching, since RecyclerView attaches item views itself; the
            // private constructor forces creation through here.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hour, parent, false)
            return HourViewHolder(view)
        }
    }
}
