/*
 * The two modes a timeline can take: the default view or the day picker.
 */
package com.meltelin.android.timeline

enum class TimelineMode {
    DEFAULT, DAY_PICKER
}
