/*
 * Shows a delete-confirmation dialog for an identity's profile and reports the outcome to
 * whichever host implements DeleteIdentityInterface. newInstance fills the base fragment's label
 * and deletable, and the base class builds the view. The delete button only forwards
 * onDeleteIdentity before closing.
 */
package com.meltelin.android.identity.view

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.button.MaterialButton
import com.meltelin.android.R
import com.meltelin.android.widget.BaseDeleteFragment
import com.meltelin.android.widget.Deletable
import com.meltelin.android.widget.DeleteType
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.core_infra.identity.model.Identity

class DeleteIdentityFragment : BaseDeleteFragment() {
    private var listener: DeleteIdentityInterface? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent fragment takes precedence over the hosting context. If neither implements the
        // interface, listener stays null and the callbacks are skipped.
        listener = (if (parentFragment is DeleteIdentityInterface) parentFragment else context) as? DeleteIdentityInterface
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relabels the delete button in the view the base class inflated.
        requireView().findViewById<MaterialButton>(R.id.delete_button).text = getString(R.string.delete_profile)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether it comes from delete, cancel or close.
        listener?.onIdentityDeleteDialogDismiss()
    }

    override fun onCancelButtonClicked() {
        dismiss()
    }

    override fun onDeleteButtonClicked() {
        // Called before dismiss(), so the host hears of the delete ahead of the dismiss callback.
        listener?.onDeleteIdentity()
        dismiss()
    }

    override fun onCloseButtonClicked() {
        dismiss()
    }

    interface DeleteIdentityInterface {
        fun onDeleteIdentity()
        fun onIdentityDeleteDialogDismiss()
    }

    companion object {
        fun newInstance(label: String, identity: Identity?): DeleteIdentityFragment {
            val fragment = DeleteIdentityFragment()
            fragment.label = label
            // A missing identity or profile URL falls back to Uri.EMPTY.
            val uri: Uri = identity?.profileUrl?.let {
                CameraHelper.getIdentityFacePureUri(it)
            } ?: Uri.EMPTY
            fragment.deletable = Deletable(
                DeleteType.PROFILE,
                uri,
                R.drawable.ic_no_profile_pic_dark
            )
            return fragment
        }
    }
}
