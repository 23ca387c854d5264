package com.meltelin.android.settings.cvfeature.model

/**
 * Holds the result of a batch CV feature fetching operation: the cameras whose fetch failed
 * and the cameras on which the CV feature is not available.
 */
data class CameraCVFeatureErrors(
  val failedCameraIds: Set<String>,
  val cvFeatureNotAvailableCameraIds: Set<String>
)
