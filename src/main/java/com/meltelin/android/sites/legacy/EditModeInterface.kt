package com.meltelin.android.sites.legacy

import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup

interface EditModeInterface {
  /**
   * Enable and disable edit mode
   */
  fun enableEditMode(enable: Boolean)

  /**
   * Check if edit mode is currently enabled
   */
  fun isEditModeEnabled(): Boolean

  /**
   * Check whether a camera group is selected
   */
  fun isCameraGroupSelected(cameraGroup: CameraGroup): Boolean

  /**
   * Add a camera group from the edit menu
   */
  fun addCameraGroup(cameraGroup: CameraGroup)

  /**
   * Remove a camera group from the edit menu
   */
  fun removeCameraGroup(cameraGroup: CameraGroup)

  /**
   * Select all cameras in the edit menu
   */
  fun selectAllCameras(): Boolean

  /**
   * Defaults to off; when on, header chips are disabled and hide the selected-camera count.
   */
  fun editSingleSelectionMode(): Boolean = false

  fun isCameraSelected(camera: Camera): Boolean

  fun toggleCamera(camera: Camera): Boolean

  /**
   * Select a camera in the picker
   */
  fun selectCamera(camera: Camera)

  /**
   * Shown on the header chip's close icon; a count of zero hides the icon.
   */
  fun getSelectedCameraCount(cameraGroup: CameraGroup): Int
}
