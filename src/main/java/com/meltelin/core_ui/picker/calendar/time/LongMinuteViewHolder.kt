/*
 * Binds a long minute row: the minute number plus a tick above and below it, all three drawn in
 * one grey that is darker when the row is selected. Creation goes through create, which inflates
 * item_long_minute.
 */
package com.meltelin.core_ui.picker.calendar.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltelin.core_ui.R
import com.meltelin.core_ui.recycler.AdapterViewHolder
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

internal class LongMinuteViewHolder private constructor(override val containerView: View) : AdapterViewHolder<LongMinuteItem>(containerView) {

    override fun onBind(item: LongMinuteItem, position: Int) {
        containerView.findViewById<TextView>(R.id.minute_text)!!.apply {
            text = item.minute.toString()

            // Computed once and shared so the text and both ticks always match.
            val colorRes = when {
                item.selected -> R.color.grey_level_0
                else -> R.color.grey_level_4
            }

            // Both lookups use !! and throw if the layout lacks the tick views.
            containerView.findViewById<View>(R.id.top_tick)!!.setBackgroundColorResource(colorRes)
            containerView.findViewById<View>(R.id.bottom_tick)!!.setBackgroundColorResource(colorRes)
            setTextColorResource(colorRes)
        }
    }

    companion object {

        fun create(parent: ViewGroup): LongMinuteViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_long_minute, parent, false)
            return LongMinuteViewHolder(view)
        }
    }
}
