/*
 * Wraps the alert events returned for a device; the list may be null rather than empty.
 */
package com.meltelin.core_infra.sensors.api

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SensorAlertEventResponse(
    val alertEvent: List<SensorAlertEvent>?
) : Parcelable
