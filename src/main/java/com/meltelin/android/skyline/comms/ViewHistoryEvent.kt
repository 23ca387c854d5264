/*
 * Event carrying a context, timestamp and non-null camera, with a controller tag that defaults to
 * MainTLController.
 */
package com.meltelin.android.skyline.comms

import android.content.Context
import com.meltelin.common.models.cameras.Camera

data class ViewHistoryEvent(
    val context: Context,
    val timestamp: Long,
    val camera: Camera,
    val controllerTag: String = "MainTLController"
)
