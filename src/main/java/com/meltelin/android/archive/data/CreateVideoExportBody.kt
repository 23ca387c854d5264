/*
 * Holds a camera id, label, start and end Long values and a public flag, each with a default.
 */
package com.meltelin.android.archive.data

data class CreateVideoExportBody(val cameraId: String = "",
                                 val label: String = "",
                                 val startBefore: Long = 0,
                                 val endAfter: Long = 0,
                                 val public: Boolean = false)
