/*
 * Result of batchInitCameras, holding the returned camera IDs apart from cameras that failed to
 * initialize or failed a set step, with each list empty by default.
 */
package com.meltelin.android.install.data

data class BatchInitializeDeviceResponse(
    val cameraIds: List<String> = listOf(),
    val failedInit: List<BatchInitializeFailedInitResponse> = listOf(),
    val failedSet: List<BatchInitializeFailedSetResponse> = listOf(),
)
