/*
 * A delete-confirmation dialog for a camera, built on BaseDeleteFragment. newInstance sets the
 * label and a Deletable carrying the camera's latest thumbnail URI, or Uri.EMPTY when there is no
 * camera. The fragment reports back to whichever parent fragment or host context implements
 * DeleteCameraInterface. The delete button calls deleteCamera and then dismisses, while cancel and
 * close only dismiss.
 */
package com.meltelin.android.install.view

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.meltelin.android.R
import com.meltelin.android.di.annotations.Injectable
import com.meltelin.android.widget.BaseDeleteFragment
import com.meltelin.android.widget.Deletable
import com.meltelin.android.widget.DeleteType
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.common.models.cameras.Camera

class DeleteCameraFragment : BaseDeleteFragment(), Injectable {

    private var listener: DeleteCameraInterface? = null

    interface DeleteCameraInterface {
        fun deleteCamera()
        /**
         * The default does nothing, so implementers override it only when they need to react to a
         * dismissal.
         */
        fun onDismiss() {}
    }

    companion object {
        fun newInstance(label: String, camera: Camera?): DeleteCameraFragment {
            val fragment = DeleteCameraFragment()
            fragment.apply {
                this.label = label
                this.deletable = Deletable(
                    DeleteType.CAMERA,
                    camera?.let { CameraHelper.getLatestThumbnailPureUri(it) } ?: Uri.EMPTY,
                    R.drawable.ic_camera_large
                )
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent fragment is preferred over the host context; if neither implements the
        // interface, listener stays null and the buttons only dismiss.
        listener = parentFragment as? DeleteCameraInterface
            ?: context as? DeleteCameraInterface
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the base layout's delete button text with the camera-specific string once the
        // view exists.
        requireView().findViewById<MaterialButton>(R.id.delete_button).text =
            getString(R.string.delete_camera)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onCancelButtonClicked() {
        dismiss()
    }

    override fun onDeleteButtonClicked() {
        listener?.deleteCamera()
        dismiss()
    }

    override fun onCloseButtonClicked() {
        dismiss()
    }
}
