package com.meltelin.android.archive.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter

/**
 * Drag and drop reordering of the rows of a [GroupAdapter] whose top-level groups are single rows.
 * Only rows that are [DraggableViewHolder]s move, and only over other such rows, so headers and
 * fixed rows keep their place. Dragging starts from the row's handle (see startDrag), not on long
 * press.
 */
object ItemTouchHandler {

    /**
     * Marks an item whose row can be dragged to another position.
     */
    interface DraggableViewHolder

    fun createDragAndDropListHelper(adapter: GroupAdapter<*>): ItemTouchHelper =
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (isDraggable(viewHolder.bindingAdapterPosition)) super.getDragDirs(recyclerView, viewHolder) else 0

            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = isDraggable(target.bindingAdapterPosition)

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                if (!isDraggable(from) || !isDraggable(to)) return false
                val groups = MutableList<Group>(adapter.groupCount) { adapter.getGroup(it) }
                groups.add(to, groups.removeAt(from))
                adapter.update(groups)
                return true
            }

            override fun isLongPressDragEnabled() = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            private fun isDraggable(position: Int) =
                position in 0 until adapter.itemCount && adapter.getItem(position) is DraggableViewHolder
        })
}
