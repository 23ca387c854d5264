/*
 * Graph modes with a reading cap: SITE allows 3, DEFAULT Int.MAX_VALUE.
 */
package com.meltelin.android.sensor.adapter

enum class SensorGraphMode(val maxReadingCount: Int) {
    DEFAULT(Int.MAX_VALUE),
    SITE(3)
}
