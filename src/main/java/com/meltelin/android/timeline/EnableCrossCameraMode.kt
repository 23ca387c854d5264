/*
 * Requests that cross-camera mode be turned on or off, with its view model and controller tag;
 * consumed alone is mutable and starts false.
 */
package com.meltelin.android.timeline

import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel

data class EnableCrossCameraMode(
    val enable: Boolean,
    val crossCameraPlayerViewModel: CrossCameraPlayerViewModel,
    val cleanup: Boolean,
    val controllerTag: String,
    var consumed: Boolean = false
)
