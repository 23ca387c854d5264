/*
 * Holds a camera group id and camera ids, empty by default.
 */
package com.meltelin.android.sites.data

data class SiteReorderCameraRequest(val cameraGroupId: String, val cameraIds: Array<String> = arrayOf())
