/*
 * Bundles a camera's mutable settings values, each defaulting to null or false, so callers can
 * fill them in piece by piece.
 */
package com.meltelin.android.install.model

import com.meltelin.android.settings.cvfeature.model.CameraCVFeature

class CameraSettingsModel(
    var firmwareText: String? = null,
    var cameraName: String? = null,
    var siteName: String? = null,
    var locationName: String? = null,
    var showSingleCameraFunctions: Boolean = false,
    var cameraCVFeature: CameraCVFeature? = null)
