package com.meltelin.android.install.viewmodel

/**
 * Places a commissioned device: its name (null keeps the current one), the location it is placed
 * at, the device and the site it belongs to.
 */
data class DeviceCommissionRequest(
    val name: String?,
    val locationId: String,
    val deviceId: String,
    val parentSiteId: String,
)
