/*
 * Lays out one month as 42 day cells under seven one-letter weekday titles and colours each cell
 * from a shared DateRangeSelection. The cells are empty until drawCalendarForMonth runs. Each call
 * redraws the titles and every cell, and binds a tap on each in-month cell to the selection. A tap
 * does not recolour the cells itself; it only calls onSelectionChanged, and only when the
 * selection really changed.
 */
package com.meltelin.core_ui.picker.calendar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.meltelin.core_ui.R
import com.meltelin.core_ui.databinding.LayoutCalendarDayBinding
import com.meltelin.core_ui.databinding.LayoutCalendarMonthBinding
import java.util.Calendar
import java.util.Locale

/**
 * One month of a [VDateRangeCalendarView]: weekday titles over six weeks of seven day cells.
 */
class VDateRangeMonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutCalendarMonthBinding.inflate(LayoutInflater.from(context), this, true)

    private val weekRows = listOf(
        binding.rlDayContainer1, binding.rlDayContainer2, binding.rlDayContainer3,
        binding.rlDayContainer4, binding.rlDayContainer5, binding.rlDayContainer6
    ).map { it.root }

    private val weekTitles = listOf(
        binding.tvDayOfWeek1, binding.tvDayOfWeek2, binding.tvDayOfWeek3, binding.tvDayOfWeek4,
        binding.tvDayOfWeek5, binding.tvDayOfWeek6, binding.tvDayOfWeek7
    )

    /**
     * Six rows of seven give 42 cells, enough for any month: a 31-day month whose 1st falls in the
     * last column needs 6 + 31 = 37. Width 0 with weight 1 makes the seven cells share a row
     * evenly.
     */
    private val dayCells: List<LayoutCalendarDayBinding> = weekRows.flatMap { row ->
        (0 until DAYS_IN_WEEK).map {
            LayoutCalendarDayBinding.inflate(LayoutInflater.from(context), row, true).also { day ->
                day.root.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            }
        }
    }

    /** Called after a tap changed the selection. */
    internal var onSelectionChanged: (() -> Unit)? = null

    internal fun setTypeface(typeface: Typeface) {
        weekTitles.forEach { it.typeface = typeface }
    }

    /**
     * Shows [month]; weeks start on [firstDayOfWeek] (a Calendar.SUNDAY..SATURDAY value).
     */
    internal fun drawCalendarForMonth(month: Calendar, firstDayOfWeek: Int, selection: DateRangeSelection) {
        // The titles start at firstDayOfWeek within the current week and step one day per title,
        // so the seven titles show each weekday once, in order.
        val titleDay = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        weekTitles.forEach {
            // Only the first letter of the short name is shown; a null display name leaves the
            // title empty.
            it.text = titleDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())?.take(1)
            titleDay.add(Calendar.DAY_OF_MONTH, 1)
        }

        val day = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // This counts the cells before the 1st. Example: the 1st is a Wednesday (4) and weeks
        // start on Sunday (1), so (4 - 1 + 7) % 7 = 3. The + 7 keeps the result non-negative: a
        // Sunday 1st (1) with a Monday start (2) gives 6.
        val lead = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK
        day.add(Calendar.DAY_OF_MONTH, -lead)
        // Each cell gets its own clone because day keeps advancing, while the cell's click handler
        // must keep the date it was drawn with.
        dayCells.forEach { cell ->
            drawDay(cell, day.clone() as Calendar, day.get(Calendar.MONTH) == month.get(Calendar.MONTH), selection)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun drawDay(cell: LayoutCalendarDayBinding, date: Calendar, inMonth: Boolean, selection: DateRangeSelection) {
        val text = cell.dayOfMonthText
        // Days of neighbouring months keep their cells but show blank and cannot be tapped. The
        // listener and clickable flag are cleared because an earlier draw may have bound this cell
        // to an in-month day.
        if (!inMonth) {
            text.visibility = View.INVISIBLE
            cell.root.setBackgroundColor(0)
            cell.root.setOnClickListener(null)
            cell.root.isClickable = false
            return
        }
        text.visibility = View.VISIBLE
        text.text = date.get(Calendar.DAY_OF_MONTH).toString()
        val selected = selection.isStart(date) || selection.isEnd(date)
        // The order decides ties: a start or end day beats in-range, and in-range beats plain.
        // Days outside the min/max range get the disabled text colour but still get a tap handler,
        // and onDayClicked ignores their taps.
        val (background, textColor) = when {
            selected -> R.color.calendar_day_selected to R.color.calendar_day_selected_text
            selection.isInRange(date) -> R.color.calendar_day_in_range to R.color.calendar_day_text
            selection.isSelectable(date) -> android.R.color.transparent to R.color.calendar_day_text
            else -> android.R.color.transparent to R.color.calendar_day_disabled_text
        }
        cell.root.setBackgroundColor(ContextCompat.getColor(context, background))
        text.setTextColor(ContextCompat.getColor(context, textColor))
        cell.root.setOnClickListener {
            if (selection.onDayClicked(date)) onSelectionChanged?.invoke()
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
    }
}
