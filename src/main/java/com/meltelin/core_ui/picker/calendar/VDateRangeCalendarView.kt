/*
 * Date range picker view built on a ViewPager, with one page for each entry of months. All pages
 * draw from one shared DateRangeSelection, and a change on any page redraws every live page so
 * that a range spanning months stays consistent. The setters store their value in that selection
 * or in this view's fields and then redraw, and updateHeader keeps the title and arrows in step
 * with the current page.
 */
package com.meltelin.core_ui.picker.calendar

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.meltelin.core_ui.databinding.LayoutCalendarContainerBinding
import com.meltelin.core_ui.databinding.LayoutPagerMonthBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A date range picker: one page per month of the visible range, a title with the shown month and
 * arrows to the months before and after. A first tap starts a range, a second one on or after it
 * closes it; days outside the selectable range can't be picked.
 */
class VDateRangeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VDateRangeCalendarViewApi {

    private val binding = LayoutCalendarContainerBinding.inflate(LayoutInflater.from(context), this, true)
    private val selection = DateRangeSelection()
    /**
     * Holds only the pages the ViewPager currently has, keyed by position. A page created later
     * draws from the current state when it is instantiated.
     */
    private val monthViews = mutableMapOf<Int, VDateRangeMonthView>()
    /**
     * Until setVisibleMonthRange is called, this is just the current month.
     */
    private var months: List<Calendar> = monthsBetween(Calendar.getInstance(), Calendar.getInstance())
    private var firstDayOfWeek = Calendar.SUNDAY
    private var typeface: Typeface? = null
    private val titleFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())

    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount() = months.size

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a new month
        // list never leaves a page showing an old month.
        override fun getItemPosition(`object`: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = LayoutPagerMonthBinding.inflate(LayoutInflater.from(context), container, false)
            val monthView = page.dateRangeCalendarView
            // A selection change on one month redraws all live months, since a range may start on
            // one page and end on another.
            monthView.onSelectionChanged = { redraw() }
            typeface?.let { monthView.setTypeface(it) }
            monthView.drawCalendarForMonth(months[position], firstDayOfWeek, selection)
            monthViews[position] = monthView
            container.addView(page.root)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            monthViews.remove(position)
            container.removeView(`object` as View)
        }
    }

    init {
        binding.vpCalendar.adapter = pagerAdapter
        binding.vpCalendar.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateHeader()
        })
        // updateHeader hides the arrows on the first and last page, so these steps stay within the
        // month list.
        binding.imgVNavLeft.setOnClickListener { binding.vpCalendar.currentItem -= 1 }
        binding.imgVNavRight.setOnClickListener { binding.vpCalendar.currentItem += 1 }
        updateHeader()
    }

    private fun updateHeader() {
        val position = binding.vpCalendar.currentItem
        months.getOrNull(position)?.let { binding.tvYearTitle.text = titleFormat.format(it.time) }
        binding.imgVNavLeft.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        binding.imgVNavRight.visibility = if (position < months.size - 1) View.VISIBLE else View.INVISIBLE
    }

    private fun redraw() {
        monthViews.forEach { (position, view) -> view.drawCalendarForMonth(months[position], firstDayOfWeek, selection) }
    }

    override fun getStartDate(): Calendar? = selection.startDate

    override fun getEndDate(): Calendar? = selection.endDate

    override fun setCurrentMonth(currentMonthDateCalender: Calendar?) {
        // A null month changes nothing, and a month outside the visible range keeps the current
        // page.
        val month = currentMonthDateCalender ?: return
        val index = months.indexOfFirst { DateRangeSelection.monthKey(it) == DateRangeSelection.monthKey(month) }
        if (index >= 0) binding.vpCalendar.setCurrentItem(index, false)
        updateHeader()
    }

    override fun setSelectableDateRange(minDateCalender: Calendar?, maxDateCalender: Calendar?) {
        selection.minSelectable = minDateCalender
        selection.maxSelectable = maxDateCalender
        redraw()
    }

    override fun setVisibleMonthRange(startDateCalendar: Calendar?, endDateCalendar: Calendar?) {
        months = monthsBetween(startDateCalendar ?: Calendar.getInstance(), endDateCalendar ?: Calendar.getInstance())
        pagerAdapter.notifyDataSetChanged()
        // The pager opens on the latest month. updateHeader is called directly because
        // setCurrentItem does not report onPageSelected when the index is unchanged.
        binding.vpCalendar.setCurrentItem(months.size - 1, false)
        updateHeader()
    }

    override fun setSelectedDateRange(lowDateCalender: Calendar?, highDateCalendar: Calendar?) {
        selection.startDate = lowDateCalender
        selection.endDate = highDateCalendar
        // The range is stored as given and the listener is not notified; only taps report
        // selections.
        redraw()
    }

    override fun setFonts(titleTypeface: Typeface) {
        typeface = titleTypeface
        binding.tvYearTitle.typeface = titleTypeface
        monthViews.values.forEach { it.setTypeface(titleTypeface) }
    }

    override fun setNavLeftImage(navLeftImage: Drawable?) = binding.imgVNavLeft.setImageDrawable(navLeftImage)

    override fun setNavRightImage(navRightImage: Drawable?) = binding.imgVNavRight.setImageDrawable(navRightImage)

    /** Weeks start [weekOffset] days after Sunday. */
    override fun setWeekOffset(weekOffset: Int) {
        // Calendar.SUNDAY is 1, so an offset of 1 gives 2 (Monday) and an offset of 6 gives 7
        // (Saturday). mod keeps negative offsets in range, so -1 also gives 7.
        firstDayOfWeek = (Calendar.SUNDAY - 1 + weekOffset).mod(DAYS_IN_WEEK) + 1
        redraw()
    }

    override fun resetAllSelectedViews() {
        selection.startDate = null
        selection.endDate = null
        redraw()
    }

    override fun setCalendarListener(calendarListener: CalendarListener) {
        selection.listener = calendarListener
    }

    override fun isEditable(): Boolean = selection.editable

    /**
     * This flag only gates taps in the selection. The setters on this view still change the range
     * while it is not editable.
     */
    override fun setEditable(editable: Boolean) {
        selection.editable = editable
    }

    private companion object {
        const val DAYS_IN_WEEK = 7

        /**
         * Builds one first-of-month Calendar per month from start to end inclusive, using monthKey
         * = year * 12 + month. For example, a start in November and an end in the following
         * February span keys k to k + 3, which gives four pages. An end before the start gives
         * just the start month.
         */
        fun monthsBetween(start: Calendar, end: Calendar): List<Calendar> {
            val first = DateRangeSelection.monthKey(start)
            val last = maxOf(first, DateRangeSelection.monthKey(end))
            return (first..last).map { key ->
                Calendar.getInstance().apply {
                    // clear() zeroes every field, so only the year, the zero-based month from key
                    // % 12 and day 1 remain.
                    clear()
                    set(key / 12, key % 12, 1)
                }
            }
        }
    }
}
