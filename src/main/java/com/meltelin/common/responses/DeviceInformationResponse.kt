package com.meltelin.common.responses

/**
 * Sealed class for device information responses
 */
sealed class DeviceInformationResponse
