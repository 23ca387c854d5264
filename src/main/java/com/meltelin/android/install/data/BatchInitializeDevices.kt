/*
 * Request body for batchInitCameras, giving the cameras to initialize and their organization.
 */
package com.meltelin.android.install.data

internal data class BatchInitializeDevices(
    val cameras: List<CameraInformation>,
    val organizationId: String
)
