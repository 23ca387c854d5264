/*
 * Groupie row that shows a title and, when a camera is given, a preview inflated into a thumbnail
 * container, plus a drag handle. A non-null dragListener turns on both card elevation and the
 * handle, and pressing the handle passes the row's view holder to that listener. Each bind clears
 * earlier previews before adding a new one, because recycled rows keep their child views.
 */
package com.meltelin.android.archive.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.meltelin.android.R
import com.meltelin.android.camera.sites.CameraPreview
import com.meltelin.android.databinding.ItemCameraWithHandleBinding
import com.meltelin.android.databinding.ViewCameraPreviewBinding
import com.meltelin.common.models.cameras.Camera
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class OrderedSensorItem(
    val title: String?,
    val camera: Camera?,
    private val dragListener: Draggable?
) : BindableItem<ItemCameraWithHandleBinding>() {

    override fun bind(viewHolder: ItemCameraWithHandleBinding, position: Int) {

    }

    /**
     * All binding happens in this overload because startDragging needs the GroupieViewHolder
     * itself, not just its binding.
     */
    override fun bind(
        viewHolder: GroupieViewHolder<ItemCameraWithHandleBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val context = viewHolder.binding.root.context

        // Rows without a drag listener lie flat; draggable rows take the card elevation dimension.
        viewHolder.binding.cardViewRoot.cardElevation =
            if (dragListener == null) 0f else {
                context.resources.getDimension(com.meltelin.android.R.dimen.card_item_elevation)
            }

        viewHolder.binding.deviceName.text = title

        viewHolder.binding.thumbnailPlaceholder.visibility =
            if (camera == null) View.VISIBLE else View.INVISIBLE

        val container = viewHolder.binding.cameraThumbnailContainer
        // Walks backwards so removing index i never shifts a child not yet visited. For children
        // [placeholder, oldPreview], i=1 removes the preview and i=0 keeps the placeholder.
        for (i in container.childCount - 1 downTo 0) {
            if (container.getChildAt(i) !== viewHolder.binding.thumbnailPlaceholder) container.removeViewAt(i)
        }

        if (camera != null) {
            val context = viewHolder.binding.root.context
            val layoutInflater = LayoutInflater.from(context)
            // attachToParent is true, so the preview is added straight into the container that was
            // just cleared.
            val viewBinding = ViewCameraPreviewBinding.inflate(
                layoutInflater,
                viewHolder.binding.cameraThumbnailContainer,
                true
            )
            CameraPreview(context, viewBinding).load(camera)
        }

        viewHolder.binding.itemHandle.setVisibleIf(dragListener != null)
        // The listener is set even when the handle is hidden; with a null dragListener the call
        // does nothing. It returns true for every event, and only ACTION_DOWN starts the drag, so
        // dragging begins on the first touch with no long press.
        viewHolder.binding.itemHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                dragListener?.startDragging(viewHolder)
            }
            true
        }
    }

    override fun getLayout(): Int = R.layout.item_camera_with_handle

    override fun initializeViewBinding(view: View) = ItemCameraWithHandleBinding.bind(view)
}
