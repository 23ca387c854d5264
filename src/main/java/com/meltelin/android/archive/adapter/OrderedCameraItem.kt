/*
 * Gives OrderedSensorItem the ItemTouchHandler.DraggableViewHolder type without changing its
 * fields or binding.
 */
package com.meltelin.android.archive.adapter

import com.meltelin.android.archive.view.ItemTouchHandler
import com.meltelin.common.models.cameras.Camera

class OrderedCameraItem(
    title: String?,
    camera: Camera?,
    dragListener: Draggable?
) : OrderedSensorItem(title, camera, dragListener), ItemTouchHandler.DraggableViewHolder
