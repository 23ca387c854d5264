/*
 * Extends the camera overlay so that, while attached, it follows the status of the current camera
 * through CameraStatusAggregator and reports changes to onStatusChanged. Each camera change drops
 * the old observer and, if a view is attached, observes the new camera's id, tied to a lifecycle
 * owner built from that view. detach removes the observer and clears the status.
 */
package com.meltelin.cameras.overlays

import android.util.Log
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.ViewLifecycleOwner

private const val TAG = "Overlay_StatusAware"

/**
 * Base class for overlays that track the status of the attached camera.
 */
abstract class StatusAwareOverlay(
    logTag: String = TAG
) : CameraOverlay(logTag) {

    protected var status: CameraStatus? = null
    /**
     * Own copy of the camera, since the base class keeps its field private; used in log lines.
     */
    private var camera: Camera? = null

    override fun onCameraChanged(newCamera: Camera?) {
        super.onCameraChanged(newCamera)

        this.camera = newCamera

        // Runs on every camera change, including a change to null, before any new registration is
        // made.
        CameraStatusAggregator.removeObserver(statusListener)
        if (newCamera != null && cameraPlayerView != null) {
            CameraStatusAggregator.observe(
                id = newCamera.id,
                observer = statusListener,
                lifecycleOwner = cameraPlayerView?.let { ViewLifecycleOwner(it) } ?: return
            )
        }
    }

    override fun onDetach() {
        super.onDetach()

        CameraStatusAggregator.removeObserver(statusListener)
        // Cleared so the next attach reports the first status it receives.
        status = null
    }

    @Synchronized
    protected open fun onStatusChanged(newStatus: CameraStatus) {
        Log.v(logTag, "[${camera?.name}] Camera status changed. It is now: $newStatus")
        status = newStatus
    }

    /**
     * Listener for changes in the camera's status
     */
    private val statusListener = object : StatusObserver<CameraStatus> {
        override fun onStatusChanged(newStatus: CameraStatus) {
            // Statuses equal to the cached one are dropped before reaching the hook.
            if (status != newStatus) this@StatusAwareOverlay.onStatusChanged(newStatus)
        }
    }

}
