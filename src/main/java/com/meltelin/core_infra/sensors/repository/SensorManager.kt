package com.meltelin.core_infra.sensors.repository

/**
 * File-private tag for log messages written from this file.
 */
private const val LOG_TAG = "SensorManager"
