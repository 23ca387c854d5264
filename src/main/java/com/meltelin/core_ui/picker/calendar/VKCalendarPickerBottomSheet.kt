/*
 * Shows a full-screen bottom sheet where the user picks a date range on a calendar and,
 * optionally, start and end times, then reports both as epoch seconds to the parent fragment.
 * newInstance stores the seconds-based limits and turns the optional selected start and end into
 * ZonedDateTime values in the device zone, using the bounds of today when they are missing.
 * onViewCreated feeds those limits to the calendar and wires the buttons. Calendar taps replace
 * only the date part of startZonedDateTime and endZonedDateTime. A checked time button decides
 * through currentTimePickerSelect which of the two the hour and minute callbacks change. Writes to
 * the pair happen under dateTimeLock, and each change refreshes the from/to labels.
 */
package com.meltelin.core_ui.picker.calendar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.meltelin.core_infra.extensions.requireDrawable
import com.meltelin.core_infra.extensions.time.isSameDay
import com.meltelin.core_infra.util.DateTimeUtil
import com.meltelin.core_ui.R
import com.meltelin.core_ui.databinding.FragmentCalendarPicker2Binding
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.bundle.argumentNullable
import com.meltelin.core_ui.picker.calendar.time.HourPickerController
import com.meltelin.core_ui.picker.calendar.time.MinutePickerController
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment
import java.util.Calendar
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Implements both picker update interfaces, so the controllers built in onViewCreated call back
 * into this fragment. The binding comes from the delegate after onCreateView passes it the
 * inflated layout.
 */
class VKCalendarPickerBottomSheet: VKBottomSheetDialogFragment(),
    HourPickerController.UpdateListener,
    MinutePickerController.UpdateListener,
    FragmentViewBinder<FragmentCalendarPicker2Binding> by VFragmentViewBinder() {
    /**
     * Null when the parent fragment does not implement CalendarButtonCallback; the apply and close
     * buttons then only dismiss the sheet.
     */
    private val calendarButtonCallback: CalendarButtonCallback? by lazy {
        parentFragment as? CalendarButtonCallback
    }

    /**
     * Calendar selections are forwarded here after the sheet updates itself; a parent that does
     * not implement CalendarListener gets nothing.
     */
    internal val calendarCallback: CalendarListener? by lazy {
        parentFragment as? CalendarListener
    }

    /**
     * These Long arguments are epoch seconds; onViewCreated multiplies them by MILLIS before
     * setting a Calendar.
     */
    private var monthStart by argument<Long>()
    private var monthEnd by argument<Long>()
    private var initialMonth by argument<Long>()

    private var selectableDateStart by argument<Long>()
    private var selectableDateEnd by argument<Long>()

    /**
     * onViewCreated reads only whether these are null, to decide whether to preselect a range; the
     * dates it shows come from startZonedDateTime and endZonedDateTime.
     */
    private var selectedDateStart by argumentNullable<Long?>()
    private var selectedDateEnd by argumentNullable<Long?>()

    /**
     * The current result, with date and time; apply converts both to epoch seconds.
     */
    internal var startZonedDateTime by argument<ZonedDateTime>()
    internal var endZonedDateTime by argument<ZonedDateTime>()

    /**
     * This is set on the instance newInstance returns and is stored in the arguments. A
     * recreated fragment keeps the caller's choice.
     */
    private var timePickerEnabled: Boolean by argument<Boolean>()

    /**
     * Stay null when timePickerEnabled is false, so the update calls in updateDateTimePicker then
     * do nothing.
     */
    private var hourPickerController: HourPickerController? = null
    private var minutePickerController: MinutePickerController? = null

    // Lock to sync modification to start and end date
    internal val dateTimeLock: Any = Any()

    /**
     * Which of the two date times the hour and minute pickers are editing.
     */
    internal enum class TimePickerSelect {
        FROM,
        TO,
    }

    /**
     * Null until a time button is first checked; while null, the hour and minute callbacks leave
     * both date times unchanged and only refresh the labels.
     */
    private var currentTimePickerSelect: TimePickerSelect? = null

    /**
     * Both values passed to the apply callback are seconds since the epoch.
     */
    interface CalendarButtonCallback {
        fun onCalendarApplyButtonClick(
            startTimeSec: Long,
            endTimeSec: Long,
        )

        fun onCalendarCancelButtonClick()
    }

    private val calendarListener by lazy {
        object : CalendarListener {
            /**
             * One tapped day moves both start and end to that date, each keeping its own time, so
             * the range is a single day until a second date is picked.
             */
            override fun onFirstDateSelected(startDate: Calendar) {
                synchronized(dateTimeLock) {
                    startZonedDateTime = DateTimeUtil.setDateFromCalendar(startZonedDateTime, startDate)
                    endZonedDateTime = DateTimeUtil.setDateFromCalendar(endZonedDateTime, startDate)
                }
                updateDateTimeText()

                calendarCallback?.onFirstDateSelected(startDate)
            }

            /**
             * The date comes from the calendar and the hour and minute come from the existing
             * values, so times chosen earlier survive a new range.
             */
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                synchronized(dateTimeLock) {
                    startZonedDateTime = DateTimeUtil.setDateFromCalendar(startZonedDateTime, startDate)
                    endZonedDateTime = DateTimeUtil.setDateFromCalendar(endZonedDateTime, endDate)
                }
                updateDateTimeText()

                calendarCallback?.onDateRangeSelected(startDate, endDate)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = onCreateView(FragmentCalendarPicker2Binding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.calendar.setNavLeftImage(requireContext().requireDrawable(R.drawable.ic_left_selector2))
        binding.calendar.setNavRightImage(requireContext().requireDrawable(R.drawable.ic_right_selector2))
        binding.calendar.setCalendarListener(calendarListener)

        // For example, a monthStart of 1_700_000_000 seconds becomes 1_700_000_000_000
        // milliseconds.
        val startMonth = Calendar.getInstance().apply { timeInMillis = monthStart * MILLIS }
        val endMonth = Calendar.getInstance().apply { timeInMillis = monthEnd * MILLIS }
        Log.d(LOG_TAG, "Start month: ${startMonth.time} - End month: ${endMonth.time}")
        binding.calendar.setVisibleMonthRange(startMonth, endMonth)

        val startDateSelectable = Calendar.getInstance().apply { timeInMillis = selectableDateStart * MILLIS }
        val endDateSelectable = Calendar.getInstance().apply { timeInMillis = selectableDateEnd * MILLIS }
        Log.d(LOG_TAG, "startDateSelectable: ${startDateSelectable.time} - endDateSelectable: ${endDateSelectable.time}")
        binding.calendar.setSelectableDateRange(startDateSelectable, endDateSelectable)

        updateDateTimeText()

        // When both ends fall on the same day, the end is passed as null, so the calendar marks
        // one day instead of a range.
        val isSameDay = startZonedDateTime.isSameDay(endZonedDateTime)
        binding.calendar.setSelectedDateRange(
            selectedDateStart?.let { DateTimeUtils.toGregorianCalendar(startZonedDateTime) },
            selectedDateEnd?.takeIf { !isSameDay }?.let { DateTimeUtils.toGregorianCalendar(endZonedDateTime) },
        )

        // Sets the month the calendar opens on, which can differ from the selected range.
        Calendar.getInstance().apply {
            timeInMillis = initialMonth * MILLIS
            binding.calendar.setCurrentMonth(this)
        }

        // Sized to seven day boxes, the width of one calendar week row.
        binding.midGuidelineView.layoutParams.width =
            (resources.getDimension(R.dimen.dayOfMonthBoxSize) * 7).toInt()

        view.findViewById<Button>(R.id.apply_button).setOnClickListener {
            val startTimeSec = startZonedDateTime.toEpochSecond()

            // An end time not after the start time is moved past the start time
            val endTimeSec = if (endZonedDateTime.toEpochSecond() <= startTimeSec) {
                 INVALID_TIME_INTERVAL + startTimeSec
            } else {
                endZonedDateTime.toEpochSecond()
            }

            calendarButtonCallback?.onCalendarApplyButtonClick(
                startTimeSec,
                endTimeSec
            )

            dismiss()
        }
        view.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            calendarButtonCallback?.onCalendarCancelButtonClick()
            dismiss()
        }

        // The controllers and button listeners exist only on this branch; otherwise both time
        // pickers and both time buttons are hidden.
        if (timePickerEnabled) {
            binding.hourPickerRecyclerview.visibility = View.VISIBLE
            binding.minutePickerRecyclerview.visibility = View.VISIBLE

            minutePickerController = MinutePickerController(
                requireContext(),
                binding.minutePickerRecyclerview,
                this,
            )

            hourPickerController = HourPickerController(
                requireContext(),
                binding.hourPickerRecyclerview,
                binding.hourAmPm,
                this,
            )

            // Checking one button unchecks the other, which fires the other listener with false;
            // this button is still checked, so the other is not forced back on.
            binding.fromTimeButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    binding.toTimeButton.isChecked = false
                    makeTimePickerVisible()
                    updateDateTimePicker(TimePickerSelect.FROM)
                }

                // Keep one of the two time buttons checked
                if (!isChecked && !binding.toTimeButton.isChecked) {
                    // Re-checking fires this listener again with true, which runs
                    // updateDateTimePicker again for the same side.
                    buttonView.isChecked = true
                }
            }

            binding.toTimeButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    binding.fromTimeButton.isChecked = false
                    makeTimePickerVisible()
                    updateDateTimePicker(TimePickerSelect.TO)
                }

                // Keep one of the two time buttons checked
                if (!isChecked && !binding.fromTimeButton.isChecked) {
                    buttonView.isChecked = true
                }
            }
        } else {
            binding.hourPickerRecyclerview.visibility = View.GONE
            binding.minutePickerRecyclerview.visibility = View.GONE

            binding.fromTimeButton.visibility = View.GONE
            binding.toTimeButton.visibility = View.GONE
        }
    }

    /**
     * Scrolls only the first time the group appears. The scroll is posted so that it runs after
     * layout, when timePickerTriangleBottom has its measured bottom.
     */
    private fun makeTimePickerVisible() {
        if (binding.timePickerGroup.visibility != View.VISIBLE) {
            binding.timePickerGroup.visibility = View.VISIBLE

            binding.nestedScrollview.post(
                object : Runnable {
                    override fun run() {
                        val scrollTo = binding.timePickerTriangleBottom.bottom

                        binding.nestedScrollview.smoothScrollTo(0, scrollTo)
                    }
                },
            )
        }
    }

    /**
     * Defaults for newInstance when no start or end is given, taken in the device's current zone.
     */
    private fun getStartOfToday(): ZonedDateTime {
        val now = ZonedDateTime.now()
        return DateTimeUtil.getStartOfDay(now)
    }

    private fun getEndOfToday(): ZonedDateTime {
        val now = ZonedDateTime.now()
        return DateTimeUtil.getEndOfDay(now)
    }

    /**
     * Uses the device locale's medium date and short time formats; null input gives null text.
     */
    private fun getDateString(zonedDateTime: ZonedDateTime?): String? {
        return zonedDateTime?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    }

    private fun getTimeString(zonedDateTime: ZonedDateTime?): String? {
        return zonedDateTime?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    }

    /**
     * The picker callbacks call this while already holding dateTimeLock; JVM monitors are
     * reentrant, so taking the lock again here does not block.
     */
    internal fun updateDateTimeText() {
        synchronized(dateTimeLock) {
            val startDateTime = startZonedDateTime
            binding.fromText.text = getDateString(startDateTime)
            binding.fromTimeButton.text = getTimeString(startDateTime)

            val endDateTime = endZonedDateTime
            binding.toText.text = getDateString(endDateTime)
            binding.toTimeButton.text = getTimeString(endDateTime)
        }
    }

    /**
     * Selects which date time the pickers edit and moves them to its hour and minute
     */
    private fun updateDateTimePicker(select: TimePickerSelect) {
        // Set first, so that later onHourUpdate and onMinuteUpdate calls write to the side just
        // chosen.
        currentTimePickerSelect = select

        val dateTime = when (select) {
            TimePickerSelect.FROM -> startZonedDateTime
            TimePickerSelect.TO -> endZonedDateTime
        }

        val hour = dateTime.hour
        val minute = dateTime.minute

        hourPickerController?.update(hour)
        minutePickerController?.update(minute)
    }

    /**
     * This callback is calling from external hour picker controller component which is the
     * Recycler View
     */
    override fun onHourUpdate(hour: Int) {
        synchronized(dateTimeLock) {
            when (currentTimePickerSelect) {
                TimePickerSelect.FROM -> {
                    // withHour keeps the date and minute; for example, 09:45 with hour 14 becomes
                    // 14:45.
                    startZonedDateTime = startZonedDateTime.withHour(hour)
                }

                TimePickerSelect.TO -> {
                    endZonedDateTime = endZonedDateTime.withHour(hour)
                }

                null -> Unit
            }

            updateDateTimeText()
        }
    }

    /**
     * This callback is calling from external minute picker controller component which is the
     * Recycler View
     */
    override fun onMinuteUpdate(minute: Int) {
        synchronized(dateTimeLock) {
            when (currentTimePickerSelect) {
                TimePickerSelect.FROM -> {
                    // withMinute keeps the date and hour; for example, 14:45 with minute 10
                    // becomes 14:10.
                    startZonedDateTime = startZonedDateTime.withMinute(minute)
                }

                TimePickerSelect.TO -> {
                    endZonedDateTime = endZonedDateTime.withMinute(minute)
                }

                null -> Unit
            }

            updateDateTimeText()
        }
    }

    companion object {
        const val START_DATE_NO_LIMIT: Long = 0
        /**
         * How many months back the default selectable range and visible month range start from
         * now.
         */
        private const val DEFAULT_MONTH_AGO = 4L
        /**
         * Converts the epoch-second arguments to the milliseconds that Calendar.timeInMillis
         * expects.
         */
        private const val MILLIS = 1000L
        private const val LOG_TAG = "VKCalendarPicker"

        // Added to the start time when the selected end time is not after the start time
        private const val INVALID_TIME_INTERVAL = 300 // in seconds

        /**
         * The defaults are worked out on each call, so with no limits given the sheet covers the
         * four months up to the moment it is created. Every value is written to a delegated
         * argument property on the new instance before it is returned.
         */
        @Suppress("LongParameterList")
        fun newInstance(
            selectedDateStart: Long?,
            selectedDateEnd: Long?,
            // Seconds in epoch zone
            selectableDateStart: Long = ZonedDateTime.now().minusMonths(DEFAULT_MONTH_AGO).toEpochSecond(),
            // Seconds in epoch zone
            selectableDateEnd: Long = ZonedDateTime.now().toEpochSecond(),
            // Seconds in epoch zone
            monthStart: Long = ZonedDateTime.now().minusMonths(DEFAULT_MONTH_AGO).toEpochSecond(),
            // Seconds in epoch zone
            monthEnd: Long = ZonedDateTime.now().toEpochSecond(),
            // Seconds in epoch zone
            initialMonth: Long = ZonedDateTime.now().toEpochSecond(),
            timePickerEnabled: Boolean = true,
        ) = VKCalendarPickerBottomSheet().apply {
            fullscreen = true
            skipCollapsed = true
            fullscreenPercent = 1f // Force fullscreen

            // Selected seconds are read in the device's default zone, so the shown date and time
            // follow the device's local clock.
            startZonedDateTime = if (selectedDateStart != null) {
                DateTimeUtil.getZonedDateTimeSec(selectedDateStart, ZoneId.systemDefault())
            } else {
                getStartOfToday()
            }

            endZonedDateTime = if (selectedDateEnd != null) {
                DateTimeUtil.getZonedDateTimeSec(selectedDateEnd, ZoneId.systemDefault())
            } else {
                getEndOfToday()
            }

            // Stored as given, including null, so onViewCreated can tell whether the caller
            // preselected a range or the sheet fell back to today.
            this.selectedDateStart = selectedDateStart
            this.selectedDateEnd = selectedDateEnd
            this.selectableDateStart = selectableDateStart
            this.selectableDateEnd = selectableDateEnd
            this.monthStart = monthStart
            this.monthEnd = monthEnd
            this.initialMonth = initialMonth
            this.timePickerEnabled = timePickerEnabled
        }
    }
}
