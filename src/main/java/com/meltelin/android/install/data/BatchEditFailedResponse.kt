/*
 * One camera's failure in a batch edit, whose raw error codes are turned into enum values on
 * access.
 */
package com.meltelin.android.install.data

data class BatchEditFailedResponse(
    val cameraId: String,
    private val errorType: List<String>
) {
    /**
     * Recomputed on every read, keeping order and length, so ["name", "x"] gives [Name, None].
     */
    val errors: List<BatchEditErrorType>
        get() = errorType.map { error ->
            BatchEditErrorType.values().firstOrNull { errorType -> errorType.errorString == error }
                ?: BatchEditErrorType.None
        }
}
