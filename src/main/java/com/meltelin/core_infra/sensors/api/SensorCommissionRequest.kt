/*
 * Plain holder for the five strings sent to commission a sensor.
 */
package com.meltelin.core_infra.sensors.api

data class SensorCommissionRequest(
    val name: String,
    val organizationId: String,
    val serialNumber: String,
    val siteId: String,
    val userId: String,
)
