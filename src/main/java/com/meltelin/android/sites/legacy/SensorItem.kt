/*
 * Wraps a sensor as an expandable list row, taking its id from the sensor's hash code.
 */
package com.meltelin.android.sites.legacy

import com.meltelin.common.models.sensors.VSensor

data class SensorItem(val sensor: VSensor, var isExpanded: Boolean = false) :
    SitesItem(5) {

        override fun getItemId() = sensor.hashCode().toLong()
    }
