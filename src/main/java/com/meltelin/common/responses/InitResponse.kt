package com.meltelin.common.responses

/**
 * Sealed class for app-wide initialization responses
 */
sealed class InitResponse
