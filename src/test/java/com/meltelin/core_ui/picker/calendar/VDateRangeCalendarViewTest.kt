/*
 * Drives VDateRangeCalendarView inside a Robolectric activity, showing March 2024 with only days 5
 * to 20 selectable. It clicks day cells found by their text and records the listener's calls. One
 * test closes a range with a later tap. The other shows that an earlier tap restarts the
 * selection, and that taps outside the range or after setEditable(false) fire nothing.
 */
package com.meltelin.core_ui.picker.calendar

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.meltelin.core_ui.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class VDateRangeCalendarViewTest {

    private val events = mutableListOf<String>()
    private lateinit var view: VDateRangeCalendarView

    /**
     * clear() zeroes the time fields, so each day is midnight of that March date.
     */
    private fun day(d: Int) = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, d) }

    private fun Calendar.str() = get(Calendar.DAY_OF_MONTH).toString()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        view = VDateRangeCalendarView(activity)
        view.setVisibleMonthRange(day(1), day(31))
        view.setSelectableDateRange(day(5), day(20))
        view.setCalendarListener(object : CalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) { events += "first ${startDate.str()}" }
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) { events += "range ${startDate.str()}-${endDate.str()}" }
        })
        // The pager shows its months only once attached to a window and laid out.
        activity.setContentView(view)
        // Runs the layout and posted work queued by setContentView.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the cell of the shown month that reads [text]. */
    private fun tap(text: String) {
        fun find(v: View): View? = when {
            // Returns the label's parent, the day cell, since the cell rather than the label takes
            // the click; hidden labels are skipped.
            v is TextView && v.visibility == View.VISIBLE && v.text == text -> v.parent as View
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        find(view.findViewById<View>(R.id.dateRangeCalendarView)!!)!!.performClick()
    }

    @Test
    fun secondTapOnOrAfterTheStartClosesTheRange() {
        tap("10")
        tap("15")
        assertEquals(listOf("first 10", "range 10-15"), events)
        assertEquals(15, view.endDate!!.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun earlierTapRestartsAndUnselectableOrLockedDaysAreIgnored() {
        tap("12")
        tap("8")
        // 25 lies past the selectable end of 20, so this tap fires nothing.
        tap("25")
        view.setEditable(false)
        // 14 is selectable, but the view is no longer editable.
        tap("14")
        assertEquals(listOf("first 12", "first 8"), events)
        assertEquals(8, view.startDate!!.get(Calendar.DAY_OF_MONTH))
        assertEquals(null, view.endDate)
    }
}
