package com.meltelin.core_infra.sensors.api

import com.meltelin.common.models.CameraLocationModel

/**
 * A sensor to commission: its serial number, the name it gets, the site it joins and where it is
 * placed.
 */
data class SensorInformation(
    val serialNumber: String,
    val name: String?,
    val siteId: String,
    val location: CameraLocationModel?,
)
