package com.meltelin.common.responses

/**
 * Sealed class for notification preferences responses.
 */
sealed class NotificationPreferencesResponse
