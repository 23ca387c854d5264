/*
 * Fills in EditCameraMotorFragment for zoom: the zoom motor's values, the zoom state to watch, and
 * commitCameraZoom for the chosen position.
 */
package com.meltelin.android.install.view

import android.os.Bundle
import com.meltelin.android.R
import com.meltelin.cameras.model.Motors

/** Moves the zoom motor of the camera being edited. */
class EditCameraZoomFragment : EditCameraMotorFragment() {

    override val titleRes = R.string.edit_camera_zoom
    override fun motor(motors: Motors) = motors.zoom
    override fun stateLiveData() = cameraInstallViewModel.getZoomStateLiveData()
    override fun commit(position: Int) = cameraInstallViewModel.commitCameraZoom(position)

    companion object {
        // The caller's bundle becomes the fragment's arguments.
        fun newInstance(args: Bundle) = EditCameraZoomFragment().apply { arguments = args }
    }
}
