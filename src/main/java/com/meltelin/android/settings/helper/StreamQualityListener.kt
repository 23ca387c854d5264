/*
 * Callback told the camera id and new quality whenever a preferred quality is set.
 */
package com.meltelin.android.settings.helper

import com.meltelin.cameras.media.StreamQuality

interface StreamQualityListener {
    fun onStreamQualityChanged(cameraId: String, streamQuality: StreamQuality)
}
