/*
 * Holds the cameras that failed in a batchEditCameras call, empty by default.
 */
package com.meltelin.android.install.data

data class BatchEditResponse(
    val failed: List<BatchEditFailedResponse> = emptyList()
)
