package com.meltelin.core_ui.picker.calendar.time

/**
 * selected is var so updateAdapter can flip it without rebuilding the list.
 */
data class ShortMinuteItem(
        val minute: Int,
        override var selected: Boolean
) : MinuteItem(2, selected)
