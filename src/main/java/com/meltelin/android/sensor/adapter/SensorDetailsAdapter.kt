/*
 * Lets the sensor details list reorder its sensor data rows by dragging. itemTouchHelperCallback
 * is meant to be attached through an ItemTouchHelper. It allows vertical drags only on
 * SensorDataItem rows and moves an item only when the row it passes over is also one, so other
 * rows act as fixed walls.
 */
package com.meltelin.android.sensor.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * The sensor details list. Its sensor data rows ([SensorDataItem]) can be dragged up and down
 * among each other through [itemTouchHelperCallback]; the other rows stay in place.
 */
class SensorDetailsAdapter<VH : GroupieViewHolder>(
    groupAdapterContextProvider: GroupAdapterContextProvider,
) : VGroupAdapter<VH>(groupAdapterContextProvider) {

    /**
     * The second argument, 0, turns swiping off, leaving up and down drags only.
     */
    val itemTouchHelperCallback: ItemTouchHelper.Callback =
        object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Returning 0 means a row that is not sensor data cannot be picked up at all.
            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (isSensorData(viewHolder)) super.getDragDirs(recyclerView, viewHolder) else 0

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Returning false leaves the list unchanged when a drag meets a fixed row.
                if (!isSensorData(viewHolder) || !isSensorData(target)) return false
                val item = getItem(viewHolder.bindingAdapterPosition)
                val toPosition = target.bindingAdapterPosition
                // Removing and re-adding moves the item: dragging the item at 3 onto 2 takes it
                // out and inserts it at 2, pushing the old item 2 down to 3.
                remove(item)
                add(toPosition, item)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        }

    /**
     * NO_POSITION is checked first, since passing it to getItem would ask for index -1.
     */
    private fun isSensorData(viewHolder: RecyclerView.ViewHolder): Boolean =
        viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION &&
            getItem(viewHolder.bindingAdapterPosition) is SensorDataItem<*>
}
