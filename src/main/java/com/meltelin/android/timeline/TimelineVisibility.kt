/*
 * The two states a timeline can be in: shown or hidden.
 */
package com.meltelin.android.timeline

enum class TimelineVisibility {
    SHOWN,
    HIDDEN
}
