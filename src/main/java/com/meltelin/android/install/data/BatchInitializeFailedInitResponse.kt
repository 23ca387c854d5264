/*
 * One camera, named by serial number, that failed initialization in a batch, with the server's
 * message and error code.
 */
package com.meltelin.android.install.data

data class BatchInitializeFailedInitResponse(
    val serialNumber: String,
    val message: String,
    val errorCode: String
)
