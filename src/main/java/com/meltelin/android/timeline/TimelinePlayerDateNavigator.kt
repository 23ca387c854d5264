package com.meltelin.android.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Shows the date and time the timeline is scrolled to, in the camera's time zone.
 */
class TimelinePlayerDateNavigator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val dateFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault())

    /**
     * @param timeSec the timeline position in epoch seconds
     */
    fun setTime(timeSec: Long, timeZone: TimeZone) {
        dateFormat.timeZone = timeZone
        text = dateFormat.format(timeSec * 1000)
    }

    companion object {
        private const val DATE_TIME_PATTERN = "EEE, MMM dd  h:mm:ss a"
    }
}
