package com.meltelin.core_infra.sensors.api

/**
 * @property organizationId Organization ID of the org being queried for its sensor devices.
 * @property favoritesOnly boolean (default: false) Whether only favorite sensor devices are requested.
 */
data class SensorDeviceListRequest constructor(val organizationId: String, val favoritesOnly: Boolean = false)
