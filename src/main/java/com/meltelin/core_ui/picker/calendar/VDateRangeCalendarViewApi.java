package com.meltelin.core_ui.picker.calendar;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.archit.calendardaterangepicker.customviews.CalendarListener;

import java.util.Calendar;

/**
 * API for the date range picker's calendar view.
 */
interface VDateRangeCalendarViewApi {

    /**
     * Gets the currently selected start date.
     */
    @Nullable
    Calendar getStartDate();

    /**
     * Gets the currently selected end date.
     */
    @Nullable
    Calendar getEndDate();

    /**
     * Sets the current month.
     */
    void setCurrentMonth(@Nullable Calendar currentMonthDateCalender);

    /**
     * Set range of dates from which user can select.
     */
    void setSelectableDateRange(@Nullable Calendar minDateCalender, @Nullable Calendar maxDateCalender);

    /**
     * Set range of dates to be visible/accessible in calendar view.
     */
    void setVisibleMonthRange(@Nullable Calendar startDateCalendar, @Nullable Calendar endDateCalendar);

    /**
     * Set an initial selected date range.
     */
    void setSelectedDateRange(@Nullable Calendar lowDateCalender, @Nullable Calendar highDateCalendar);

    /**
     * Sets font for title and weeks.
     */
    void setFonts(@NonNull Typeface titleTypeface);

    /**
     * Set the custom left navigation image.
     */
    void setNavLeftImage(@Nullable Drawable navLeftImage);

    /**
     * Set the custom right navigation image.
     */
    void setNavRightImage(@Nullable Drawable navRightImage);

    /**
     * Calendar Week offset.
     */
    void setWeekOffset(int weekOffset);

    /**
     * Reset all the selected views in the calendar.
     */
    void resetAllSelectedViews();

    /**
     * Sets {@link CalendarListener}.
     */
    void setCalendarListener(@NonNull CalendarListener calendarListener);

    /**
     * @return true if the calendar view can be edited; else false.
     */
    boolean isEditable();

    /**
     * Sets whether the calendar is editable.
     */
    void setEditable(boolean editable);
}
