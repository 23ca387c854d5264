/*
 * Change signal from insertSensorList: the organization, its sensor count and the time.
 */
package com.meltelin.core_infra.sensors.repository

data class SensorUpdate(
    val orgId: String,
    val size: Int,
    val timeSec: Long
)
