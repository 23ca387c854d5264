/*
 * Names three chip choices: PRIVATE, PUBLIC and CALENDAR.
 */
package com.meltelin.android.archive.data

enum class FilterChip {
    PRIVATE,
    PUBLIC,
    CALENDAR
}
