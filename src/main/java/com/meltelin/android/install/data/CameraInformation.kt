/*
 * Groups a required serial number and defer flag with optional name, group id and location.
 */
package com.meltelin.android.install.data

import com.meltelin.common.models.CameraLocationModel

data class CameraInformation(
    val serialNumber: String,
    val name: String?,
    val cameraGroupId: String?,
    val location: CameraLocationModel?,
    val deferUpdate: Boolean,
)
