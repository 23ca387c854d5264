/*
 * Keeps a separate header TextView in step with the list. On every draw pass it asks the callback
 * which header owns the first visible item, and it rebinds the text only when that header changes.
 */
package com.meltelin.android.camera.people.view

import android.graphics.Canvas
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VStickyHeaderItemDecoration(
        private val stickyHeaderCallback: VStickHeaderInterface,
        private val layoutManager: LinearLayoutManager,
        private val headerText: TextView
) : RecyclerView.ItemDecoration() {
    /**
     * The cached header position is not reset by clearHeader, so after clearing, pass forceUpdate
     * = true to show the same header again.
     */
    private var headerPosition = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        updateHeaderText()
    }

    fun updateHeaderText(forceUpdate: Boolean = false) {
        val topChildPosition: Int = layoutManager.findFirstVisibleItemPosition()
        // If no item is visible, for example when the list is empty, the header text stays
        // unchanged.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }
        val headerPosition: Int = stickyHeaderCallback.getHeaderPositionForItem(topChildPosition)
        if(this.headerPosition != headerPosition || forceUpdate) {
            this.headerPosition = headerPosition
            stickyHeaderCallback.bindHeaderData(headerText, headerPosition)
        }
    }

    fun clearHeader() {
        headerText.text = ""
    }
}
