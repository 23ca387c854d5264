package com.meltelin.android.settings.cvfeature.model

import android.view.View

import com.meltelin.android.R
import com.meltelin.android.databinding.ItemCameraNameListBinding
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.models.cameras.Camera
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A camera name list item to show camera name[s]
 *
 * @param camera the camera that this item represents.
 */
data class CameraNameListItem(
  val camera: Camera
) : BindableItem<ItemCameraNameListBinding>() {

  override fun getLayout(): Int = R.layout.item_camera_name_list

  /**
   * Binds to the view that the layout from getLayout() inflates.
   */
  override fun initializeViewBinding(view: View): ItemCameraNameListBinding = ItemCameraNameListBinding.bind(view)

  override fun bind(viewBinding: ItemCameraNameListBinding, position: Int) {
    // Resolves the display name with the row's own context, so the fallback name is available
    // without passing a context into this item.
    viewBinding.cameraName.text = camera.getNameOrDefault(viewBinding.root.context)
  }
}
