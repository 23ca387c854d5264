/*
 * Immutable value holding a single device ID string, with generated equality.
 */
package com.meltelin.core_infra.sensors.api

data class SensorDecommissionRequest(val deviceId: String)
