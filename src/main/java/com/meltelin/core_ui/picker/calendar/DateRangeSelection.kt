package com.meltelin.core_ui.picker.calendar

import com.archit.calendardaterangepicker.customviews.CalendarListener
import java.util.Calendar

/**
 * The selection shared by the months of a [VDateRangeCalendarView]. Dates are compared by day.
 */
internal class DateRangeSelection {
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    var minSelectable: Calendar? = null
    var maxSelectable: Calendar? = null
    var editable = true
    var listener: CalendarListener? = null

    fun isSelectable(day: Calendar): Boolean {
        val key = dayKey(day)
        return minSelectable.let { it == null || key >= dayKey(it) } &&
            maxSelectable.let { it == null || key <= dayKey(it) }
    }

    fun isStart(day: Calendar) = startDate?.let { dayKey(it) == dayKey(day) } == true

    fun isEnd(day: Calendar) = endDate?.let { dayKey(it) == dayKey(day) } == true

    fun isInRange(day: Calendar): Boolean {
        val start = startDate ?: return false
        val end = endDate ?: return false
        return dayKey(day) in dayKey(start)..dayKey(end)
    }

    /**
     * A tap starts a new range, unless a range is open (start without end) and the day is not
     * before its start: then it closes the range. Days outside the selectable range, and every tap
     * while not editable, change nothing. Returns whether the selection changed.
     */
    fun onDayClicked(day: Calendar): Boolean {
        if (!editable || !isSelectable(day)) return false
        val start = startDate
        if (start == null || endDate != null || dayKey(day) < dayKey(start)) {
            startDate = day.clone() as Calendar
            endDate = null
            listener?.onFirstDateSelected(day.clone() as Calendar)
        } else {
            endDate = day.clone() as Calendar
            listener?.onDateRangeSelected(start.clone() as Calendar, day.clone() as Calendar)
        }
        return true
    }

    companion object {
        fun dayKey(calendar: Calendar) =
            calendar.get(Calendar.YEAR) * 10_000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH)

        fun monthKey(calendar: Calendar) = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
    }
}
