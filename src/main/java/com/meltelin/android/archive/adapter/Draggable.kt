/*
 * Callback through which a list row hands over its view holder to begin a drag.
 */
package com.meltelin.android.archive.adapter

import androidx.recyclerview.widget.RecyclerView

interface Draggable {
    fun startDragging(viewHolder: RecyclerView.ViewHolder)
}
