/*
 * A list row that binds its views through a camera CV feature settings controller. On every bind,
 * the controller is first set up with the apply-button flag and then filled from the feature. For
 * list diffing, any two instances of this class count as the same row, but their contents never
 * count as equal.
 */
package com.meltelin.android.settings

import android.view.View
import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCameraCvFeatureSettingsBinding
import com.meltelin.android.settings.cvfeature.controller.CameraCVFeatureSettingsController
import com.meltelin.android.settings.cvfeature.model.CameraCVFeature
import com.xwray.groupie.Item

data class CameraCVFeatureSettingsItem(
    private val cameraCVFeatureSettingsController: CameraCVFeatureSettingsController,
    private val isUsingApplyButton: Boolean,
    private val cameraCVFeature: CameraCVFeature
) : CameraSettingsBaseItem<ItemCameraCvFeatureSettingsBinding>() {

    override fun getLayout(): Int = R.layout.item_camera_cv_feature_settings

    override fun initializeViewBinding(view: View): ItemCameraCvFeatureSettingsBinding {
        return ItemCameraCvFeatureSettingsBinding.bind(view)
    }

    override fun bind(viewBinding: ItemCameraCvFeatureSettingsBinding, position: Int) {
        // Setup and value update both act on the same binding, and they run again on each bind,
        // including when a recycled view is bound.
        cameraCVFeatureSettingsController.initialize(isUsingApplyButton, viewBinding)
        cameraCVFeatureSettingsController.updateSettings(cameraCVFeature, viewBinding)
    }

    /**
     * Matching on the type alone means a new feature replaces this row in place instead of being
     * added as a new row.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is CameraCVFeatureSettingsItem
    }

    /**
     * Returning false always marks the contents as changed, so Groupie rebinds the row on every
     * list update.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return false
    }
}
