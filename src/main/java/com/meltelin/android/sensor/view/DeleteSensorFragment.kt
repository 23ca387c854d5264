/*
 * Shows the shared delete-confirmation dialog for a sensor and passes a confirmed delete on to
 * whichever host implements DeleteSensorInterface. newInstance fills the base class's label and
 * deletable before the dialog is shown. onCreateView then picks the host, and each button ends by
 * dismissing the dialog.
 */
package com.meltelin.android.sensor.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.meltelin.android.R
import com.meltelin.android.widget.BaseDeleteFragment
import com.meltelin.android.widget.Deletable
import com.meltelin.android.widget.DeleteType

class DeleteSensorFragment : BaseDeleteFragment() {

    private var listener: DeleteSensorInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent fragment is checked before the hosting context; if neither implements the
        // interface, the listener stays null and Delete only dismisses.
        listener = parentFragment as? DeleteSensorInterface
            ?: context as? DeleteSensorInterface
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the base setup is done first, then only the button text is
        // replaced.
        binding.deleteButton.text = getString(R.string.delete_sensor)
    }

    override fun onCancelButtonClicked() {
        dismiss()
    }

    override fun onDeleteButtonClicked() {
        // The host is notified before dismiss, while the dialog is still shown.
        listener?.onDeleteSensor()
        dismiss()
    }

    override fun onCloseButtonClicked() {
        dismiss()
    }

    interface DeleteSensorInterface {
        fun onDeleteSensor()
    }

    companion object {

        fun newInstance(label: String): DeleteSensorFragment {
            return DeleteSensorFragment().apply {
                this.label = label
                // Sensors have no content address, so Uri.EMPTY fills that slot.
                this.deletable = Deletable(
                    DeleteType.SENSOR,
                    Uri.EMPTY,
                    R.drawable.img_sv11
                )
            }
        }
    }
}
