package com.meltelin.common.responses

/**
 * Sealed class for device initialization responses
 */
sealed class DeviceInitializationResponse
