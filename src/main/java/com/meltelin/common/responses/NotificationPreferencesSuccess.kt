package com.meltelin.common.responses

import com.meltelin.common.models.NotificationPreference

/**
 * Response for successful notification preferences query
 */
class NotificationPreferencesSuccess(val notificationPreferences: List<NotificationPreference>)
    : NotificationPreferencesResponse()
