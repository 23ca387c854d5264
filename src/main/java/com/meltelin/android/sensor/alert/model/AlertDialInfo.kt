/*
 * Pairs an integer range with an interval for an alert dial.
 */
package com.meltelin.android.sensor.alert.model

data class AlertDialInfo(val range: IntRange, val interval: Int)
