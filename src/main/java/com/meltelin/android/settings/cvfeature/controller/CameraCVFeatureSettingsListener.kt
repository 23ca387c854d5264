package com.meltelin.android.settings.cvfeature.controller

import com.meltelin.android.settings.cvfeature.model.CameraCVFeature

interface CameraCVFeatureSettingsListener {
  /**
   * Called when the user clicks on a CV feature switch
   * @param requestMap A state of all switches
   * @param prevState The switch type that triggered this call, and its state before the click
   */
  fun enableCameraCVFeature(requestMap: Map<CameraCVFeature.Type, Boolean>, prevState: Pair<CameraCVFeature.Type, Boolean>?)
}
