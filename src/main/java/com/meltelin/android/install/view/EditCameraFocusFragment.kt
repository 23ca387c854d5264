/*
 * Fills in EditCameraMotorFragment for focus: the focus motor's values, the manual focus state to
 * watch, and commitCameraFocus for the chosen position.
 */
package com.meltelin.android.install.view

import android.os.Bundle
import com.meltelin.android.R
import com.meltelin.cameras.model.Motors

/** Moves the focus motor of the camera being edited. */
class EditCameraFocusFragment : EditCameraMotorFragment() {

    override val titleRes = R.string.edit_camera_focus
    override fun motor(motors: Motors) = motors.focus
    override fun stateLiveData() = cameraInstallViewModel.getManualFocusStateLiveData()
    override fun commit(position: Int) = cameraInstallViewModel.commitCameraFocus(position)

    companion object {
        // The caller's bundle becomes the fragment's arguments.
        fun newInstance(args: Bundle) = EditCameraFocusFragment().apply { arguments = args }
    }
}
