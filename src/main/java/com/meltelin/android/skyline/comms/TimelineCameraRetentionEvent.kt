/*
 * Immutable event pairing an optional camera with a visibility flag.
 */
package com.meltelin.android.skyline.comms

import com.meltelin.common.models.cameras.Camera

data class TimelineCameraRetentionEvent(
    val camera: Camera?,
    val isVisible: Boolean
)
