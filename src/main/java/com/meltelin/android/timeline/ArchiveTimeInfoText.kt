package com.meltelin.android.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meltelin.android.R
import com.meltelin.common.helpers.CalendarHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Text view that displays two line text of archive start and end time respectively <br>
 * This view is configured through xml in the layout file
 * i.e. it can be configured whether the time displayed here is a start/end point for the time of day
 */
class ArchiveTimeInfoText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val view = View.inflate(context, R.layout.create_archive_time, this)

    init {
      val styleableArr = context.theme
          .obtainStyledAttributes(attrs, R.styleable.ArchiveTimeInfoText, 0, 0)
      val startEndInfo = try {
        // Index 0 is the first styleable attribute. 0, the default, shows "start" and any other
        // value shows "end".
        styleableArr.getInteger(0, 0)
      } finally {
        // Recycled in finally so the TypedArray is released even if reading it throws.
        styleableArr.recycle()
      }

      val startEndText = view.findViewById<TextView>(R.id.start_end)
      startEndText.text = resources.getString(
          if(startEndInfo == 0) R.string.start else R.string.end)

    }

    fun setTime(timeSec: Long, timeZone: TimeZone) {
      // timeSec is in seconds and the calendar takes milliseconds, e.g. 90 becomes 90000.
      val calendar = CalendarHelper.getCalendar(timeSec * 1000, timeZone)
      // Calendar.HOUR runs 0 to 11, so 00:30 and 12:30 both show 12, told apart by the AM/PM text.
      val hour = calendar.get(Calendar.HOUR).let {
        if(it == 0) {
          //0 for 24 hour => 12 for 12hour
          /**
           * see [Calendar.HOUR] <br>
           * [Calendar.HOUR_OF_DAY] for 24 hour
           */
          12
        } else {
          it
        }
      }
      val min = calendar.get(Calendar.MINUTE)
      val sec = calendar.get(Calendar.SECOND)

      val timeText = view.findViewById<TextView>(R.id.time)
      timeText.text = String.format(resources.getString(R.string.archive_time_format),
                                      hour,
                                      min,
                                      sec)

      val periodText = view.findViewById<TextView>(R.id.period)
      // The AM/PM label depends on the default locale.
      periodText.text = calendar.getDisplayName(Calendar.AM_PM,
                                                  Calendar.SHORT,
                                                  Locale.getDefault())

      val dateText = view.findViewById<TextView>(R.id.date)
      // SimpleDateFormat is given the same timeZone as the calendar, so date and time agree.
      dateText.text = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())
          .also { it.timeZone = timeZone }
          .format(timeSec * 1000)

    }

}
