/*
 * Orders time spans by start time, then end time, so they can key sorted maps.
 */
package com.meltelin.cameras.viewmodels

data class TimeSpan(
    val startTime: Long,
    val endTime: Long,
) : Comparable<TimeSpan> {
    override fun compareTo(other: TimeSpan): Int {
        return compareValuesBy(this, other, TimeSpan::startTime, TimeSpan::endTime)
    }
}
