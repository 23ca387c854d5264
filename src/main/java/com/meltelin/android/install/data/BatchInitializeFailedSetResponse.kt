/*
 * Pairs one camera id with a list of error type strings.
 */
package com.meltelin.android.install.data

data class BatchInitializeFailedSetResponse(
    val cameraId: String,
    val errorType: List<String>
)
