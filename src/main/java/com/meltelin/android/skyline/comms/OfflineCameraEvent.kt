/*
 * Reports that the camera with the given controller tag is offline by default, or back online when
 * false.
 */
package com.meltelin.android.skyline.comms

data class OfflineCameraEvent(val controllerTag: String, val isOffline: Boolean = true)
