package com.meltelin.android.sensor.controller

/**
 * A null controller reads as zero width and time 0.
 */
fun SensorGraphController?.getTotalPixel() = this?.totalWidthPx ?: 0

fun SensorGraphController?.getLastTime() = this?.lastEndTime ?: 0L

fun SensorGraphController?.getFirstTime() = this?.lastFirstTime ?: 0L
