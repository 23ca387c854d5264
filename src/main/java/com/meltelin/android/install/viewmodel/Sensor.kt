package com.meltelin.android.install.viewmodel

/**
 * A sensor commissioned from an order: the device id the backend gave it, its serial number and
 * the site, organization and user it was commissioned for.
 */
data class Sensor(
    val deviceId: String,
    val serialNumber: String,
    val siteId: String,
    val orgId: String,
    val userId: String,
)
