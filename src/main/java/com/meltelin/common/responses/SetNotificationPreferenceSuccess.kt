/*
 * Success result that carries the resulting NotificationPreferences after a preference is set.
 */
package com.meltelin.common.responses

import com.meltelin.common.models.NotificationPreferences

class SetNotificationPreferenceSuccess(val notificationPreferences: NotificationPreferences) : SetNotificationPreferenceResponse()
