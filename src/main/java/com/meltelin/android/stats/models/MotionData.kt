/*
 * Holds one motion sample: a Long begin value and a Float motion value.
 */
package com.meltelin.android.stats.models

data class MotionData(val begin: Long, val motion: Float)
