/*
 * Event carrying a context, timestamp and non-null camera, with no controller tag.
 */
package com.meltelin.android.skyline.comms

import android.content.Context
import com.meltelin.common.models.cameras.Camera

data class ViewNotificationsEvent(
    val context: Context,
    val timestamp: Long,
    val camera: Camera
)
