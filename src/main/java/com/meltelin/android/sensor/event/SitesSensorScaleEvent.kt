package com.meltelin.android.sensor.event

import com.meltelin.android.sensor.view.SensorGraphScale

/**
 * Carries the newly chosen sensor graph scale
 */
data class SitesSensorScaleEvent(val scale: SensorGraphScale)
