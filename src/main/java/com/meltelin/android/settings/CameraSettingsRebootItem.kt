/*
 * A settings list row that shows a reboot button, bound to the supplied text. Tapping the button
 * moves the layout to its end transition state to reveal cancel and confirm. Cancel moves it back
 * to the start state. Confirm moves it back to the start state and then runs the callback.
 */
package com.meltelin.android.settings

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCameraSettingsRebootBinding
import com.xwray.groupie.Item

data class CameraSettingsRebootItem(val text: String, val onRebootConfirmed: () -> Unit) :
    CameraSettingsBaseItem<ItemCameraSettingsRebootBinding>() {

    override fun bind(viewBinding: ItemCameraSettingsRebootBinding, position: Int) {
        viewBinding.reboot.text = text
        viewBinding.reboot.setOnClickListener { viewBinding.rebootLayout.transitionToEnd() }
        viewBinding.rebootCancelButton.setOnClickListener {
            viewBinding.rebootLayout.transitionToStart()
        }
        viewBinding.rebootConfirmButton.setOnClickListener {
            viewBinding.rebootLayout.transitionToStart()
            onRebootConfirmed()
        }
    }

    override fun initializeViewBinding(view: View): ItemCameraSettingsRebootBinding {
        return ItemCameraSettingsRebootBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_camera_settings_reboot
    }

    override fun isSameAs(other: Item<*>): Boolean {
        // Identity depends only on the label, so two rows with equal text but different callbacks
        // count as the same row when the list compares items.
        return other is CameraSettingsRebootItem && text == other.text
    }
}
