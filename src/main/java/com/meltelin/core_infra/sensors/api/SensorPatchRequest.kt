package com.meltelin.core_infra.sensors.api

/**
 * Contains updated sensor data
 */
data class SensorPatchRequest(
    var name: String? = null,
    var currentSiteId: String? = null,
    var siteId: String? = null,
    var locationLabel: String? = null,
    var locationLat: Double? = null,
    var locationLon: Double? = null,
    var usersToNotify: List<String>? = null,
)
