/*
 * Request body for batchEditCameras, listing the EditCamera entries to change, empty by default.
 */
package com.meltelin.android.install.data

data class BatchEditDevices(
    val cameras: List<EditCamera> = ArrayList()
)
