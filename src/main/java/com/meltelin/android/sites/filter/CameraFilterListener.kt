package com.meltelin.android.sites.filter

/**
 * Receives the selected camera ids when the user taps Apply.
 */
interface CameraFilterListener {
    fun onCameraFilterApply(selectedCameraIds: List<String>)
}
