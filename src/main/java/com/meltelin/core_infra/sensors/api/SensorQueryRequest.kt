/*
 * Bundles the organization, device, fields, aggregate interval, fill flag and start-end range for
 * one sensor query.
 */
package com.meltelin.core_infra.sensors.api

data class SensorQueryRequest(
    val organizationId: String,
    val deviceId: String,
    val aggregateInterval: String,
    val fields: List<String>,
    val fillPrevious: Boolean,
    val start: Long,
    val end: Long
)
