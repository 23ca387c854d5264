/*
 * Stateless helpers for CV feature settings: they turn enabled counts into a toggle state, tell
 * which feature types rely on people history, and find cameras without the required capability.
 */
package com.meltelin.android.settings.cvfeature.helper

import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.AppState

object CameraCVFeatureHelper {

    /**
     * A null count means NOT_AVAILABLE, and 0 is matched before totalCount, so 0 of 0 gives OFF.
     * For example, 5 of 5 gives ON, while 3 of 5, or any count above the total, gives
     * PARTIALLY_ON.
     */
    fun featureCountToState(count: Int?, totalCount: Int): CameraCVFeature.State {
        return when (count) {
            null -> CameraCVFeature.State.NOT_AVAILABLE
            0 -> CameraCVFeature.State.OFF
            totalCount -> CameraCVFeature.State.ON
            else -> CameraCVFeature.State.PARTIALLY_ON
        }
    }

    fun dependsOnPeopleHistory(type: CameraCVFeature.Type): Boolean {
        return type == CameraCVFeature.Type.APPEARANCE || type == CameraCVFeature.Type.FACE_SEARCH
    }


    /**
     * Unknown ids are left out instead of being reported as unsupported, and duplicate ids
     * collapse into one. Support is read from the hyperzoom capability for the camera's current
     * status.
     */
    fun getCVUnsupportedCameraIds(cameraIds: List<String>): Set<String> {
        return cameraIds.filterTo(mutableSetOf()) { id ->
            val camera = AppState.getCameraById(id) ?: return@filterTo false
            val status = camera.getStatus()
            val capabilities = AppState.getCapabilities(camera, status)
            !capabilities.capabilityHyperzoom
        }
    }
}
