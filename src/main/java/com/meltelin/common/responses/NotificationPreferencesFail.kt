package com.meltelin.common.responses

/**
 * Response for notification preferences request failure
 */
class NotificationPreferencesFail(val throwable: Throwable?)
    : NotificationPreferencesResponse()
