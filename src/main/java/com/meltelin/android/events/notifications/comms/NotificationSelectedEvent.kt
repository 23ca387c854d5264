/*
 * Carries the event group a user picked together with the camera it belongs to.
 */
package com.meltelin.android.events.notifications.comms

import com.meltelin.android.events.notifications.api.EventGroup
import com.meltelin.common.models.cameras.Camera

data class NotificationSelectedEvent(
    val eventGroup: EventGroup,
    val camera: Camera
)
