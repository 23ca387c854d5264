package com.meltelin.cameras.overlays

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meltelin.cameras.util.Cell
import com.meltelin.cameras.views.CellView
import com.meltelin.common.extensions.call

private const val TAG = "Overlay_MotionSearch"

/**
 * An overlay that allows for motion selection.
 */
class MotionSearchOverlay : CameraOverlay(TAG), CellView.SelectionChangedListener {

    private var cellView: CellView? = null

    /**
     * A listener that is called whenever the selection changes. Will be invoked with the selected
     * cells, or with an empty list when nothing is selected.
     */
    private var onSelectionChanged: ((List<Cell>) -> Unit)? = null

    /**
     * Sets the selection changed listener
     */
    fun setOnSelectionChangedListener(listener: ((List<Cell>) -> Unit)?) {
        onSelectionChanged = listener
    }

    override fun onCreateFrameOverlayView(inflater: LayoutInflater, parent: ViewGroup): View? {
        // The CellView is reused across attaches so the selection survives. Its listener is set
        // again because onDetach cleared it.
        return cellView?.also {
            it.setSelectionChangedListener(this)
        } ?: CellView(inflater.context).apply {
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            setSelectionChangedListener(this@MotionSearchOverlay)
        }.also {
            cellView = it
        }
    }

    override fun onCreateViewOverlayView(inflater: LayoutInflater, parent: ViewGroup): View? {
        return FrameLayout(inflater.context)
    }

    override fun onDetach() {
        // Selections are not reported while detached. The view itself is kept for the next attach.
        cellView?.setSelectionChangedListener(null)
    }

    override fun onNothingSelected() {
        onSelectionChanged.call(emptyList())
    }

    override fun onSelectionChanged(topLeft: Cell, bottomRight: Cell) {
        // Only the two corner cells arrive, so the full list is expanded here.
        onSelectionChanged.call(Cell.cellsBetween(topLeft, bottomRight))
    }
}
