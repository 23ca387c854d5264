/*
 * Compound view that inflates the archive date-time layout into itself and fills its fields from a
 * timestamp shown in a given time zone, in 12-hour form.
 */
package com.meltelin.android.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meltelin.android.databinding.ArchiveDatetimePickerBinding
import com.meltelin.common.helpers.CalendarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DatetimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    private val binding = ArchiveDatetimePickerBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTime(millis: Long, timeZone: TimeZone) {
        val calendar = CalendarHelper.getCalendar(millis, timeZone)
        // Calendar.HOUR runs from 0 to 11, so 0 shows as 12: 00:05 and 12:05 both give "12:05" and
        // are told apart by the AM/PM field.
        val hour = calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        binding.hoursMinutes.text = "%02d:%02d".format(hour, calendar.get(Calendar.MINUTE))
        binding.dateMarkerField.text = calendar.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.getDefault())
        binding.seconds.text = ":%02d".format(calendar.get(Calendar.SECOND))
        // A new formatter is made on each call and set to the calendar's zone, so the date agrees
        // with the time fields.
        binding.date.text = SimpleDateFormat(dateFormat, Locale.getDefault()).also { it.timeZone = timeZone }.format(millis)
    }

    companion object {
        private const val dateFormat = "EEE, MMM dd yyyy"
    }
}
