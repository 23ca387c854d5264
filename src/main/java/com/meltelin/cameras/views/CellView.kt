/*
 * Draws a 10 by 10 white grid and lets the user drag out a rectangular block of cells, shown as a
 * translucent blue fill under an opaque border. Each touch is mapped to a clamped cell and drives
 * beginDrag, updateDrag and endDrag in that order, which share the start cell, last cell and drag
 * flags. When the touch ends, the listener gets the final corners, or onNothingSelected if a tap
 * on the current selection cleared it. The selection corners survive view recreation through
 * State.
 */
package com.meltelin.cameras.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.meltelin.cameras.util.Cell

/**
 * The grid size is fixed here and used for drawing, touch clamping and the edge checks on the
 * border.
 */
const val ROWS = 10
const val COLUMNS = 10
class CellView constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : View(ctx, attrs) {

    /**
     * onSelectionChanged fires once per finished touch, never during a drag; onNothingSelected
     * fires only when an existing selection is removed.
     */
    interface SelectionChangedListener {
        fun onSelectionChanged(topLeft: Cell, bottomRight: Cell)
        fun onNothingSelected()
    }

    private var listener: SelectionChangedListener? = null
    fun setSelectionChangedListener(listener: SelectionChangedListener?) {
        this.listener = listener
    }

    /**
     * One Paint is reconfigured by the prepare methods before each drawing step, so each step must
     * call its own prepare method first.
     */
    private val paint = Paint()
    private val borderWidth = 5f
    private val lightBlueColor: Int by lazy { Color.parseColor("#02BAF2") }
    /**
     * These stay at 1 until onSizeChanged gives real sizes from the view's dimensions.
     */
    private var cellHeight: Float = 1f
    private var cellWidth: Float = 1f
    /**
     * These are the inclusive corners of the selection; both null means there is no selection, and
     * they are always set or cleared together.
     */
    private var topLeft: Cell? = null
    private var bottomRight: Cell? = null

    fun hasSelection() = topLeft != null && bottomRight != null
    fun clearSelection() {
        if (hasSelection()) {
            topLeft = null
            bottomRight = null
            invalidate()
            listener?.onNothingSelected()
        }
    }

    init {
        isSaveEnabled = true
    }

    /**
     * Only the two corners are saved; the drag state is per touch and is not kept.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return State(super.onSaveInstanceState()).apply {
            topLeft = this@CellView.topLeft
            bottomRight = this@CellView.bottomRight
        }
    }

    /**
     * This expects the State built by onSaveInstanceState, and hands its superState back to View
     * before restoring the corners.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as State).apply {
            super.onRestoreInstanceState(superState)
            this@CellView.topLeft = this.topLeft
            this@CellView.bottomRight = this.bottomRight
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a 500 by 300 view gives cells 50 wide and 30 high.
        cellHeight = height / ROWS.toFloat()
        cellWidth = width / COLUMNS.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw cells
        preparePaintLines()
        for (i in 1 until  COLUMNS) {
            canvas.drawLine(i*cellWidth, 0f, i*cellWidth, height.toFloat(), paint)
        }

        for (i in 1 until ROWS) {
            canvas.drawLine(0f, i*cellHeight, width.toFloat(), i*cellHeight, paint)
        }

        if (hasSelection()) {
            // The corners are inclusive, so right and bottom add one cell; with 50 by 30 cells,
            // corners (2,1) and (4,3) give the box 100,30 to 250,120.
            val left = topLeft!!.column*cellWidth
            val top = topLeft!!.row*cellHeight
            val right = bottomRight!!.column*cellWidth + cellWidth
            val bottom = bottomRight!!.row*cellHeight + cellHeight

            // Draw semi transparent box
            preparePaintBox()
            canvas.drawRect(left, top, right, bottom, paint)

            // Draw opaque border
            preparePaintBorder()
            // The stroke is inset by half its width so it lies inside the box; edges not on the
            // last column or row reach one pixel further.
            canvas.drawRect(
                left + borderWidth/2,
                top + borderWidth/2,
                right - borderWidth/2 + if (bottomRight!!.column == COLUMNS - 1) 0 else 1,
                bottom - borderWidth/2 + if (bottomRight!!.row == ROWS - 1) 0 else 1,
                paint
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamped so a drag past any edge stays within the grid.
        val column = (event.x / cellWidth).toInt().coerceIn(0, COLUMNS - 1)
        val row = (event.y / cellHeight).toInt().coerceIn(0, ROWS - 1)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                beginDrag(Cell(column, row))
            }
            MotionEvent.ACTION_MOVE -> {
                updateDrag(Cell(column, row))
            }
            MotionEvent.ACTION_UP -> {
                endDrag()
            }
        }
        return true
    }

    /**
     * These fields are only meaningful between ACTION_DOWN and ACTION_UP of one touch.
     */
    private var startCell: Cell? = null
    private var lastCell: Cell? = null
    private var wasDragged = false
    private var startedInSelected = false
    private fun beginDrag(cell: Cell) {
        parent?.requestDisallowInterceptTouchEvent(true)

        wasDragged = false
        // This is checked before the corners are reset below, so it tests the previous selection.
        startedInSelected = withinSelection(cell)
        startCell = cell
        topLeft = cell
        bottomRight = cell
        lastCell = cell

        // A touch inside the old selection skips the redraw, leaving endDrag to decide whether the
        // tap clears the selection.
        if (!startedInSelected) {
            invalidate()
        }
    }

    private fun updateDrag(cell: Cell) {
        // lastCell equals startCell after touch-down, so the first move is always handled and sets
        // wasDragged; after that, only a change of cell triggers an update.
        if (startCell == lastCell || cell != lastCell) {
            lastCell = cell
            wasDragged = true
            // This orders the start cell and the current cell into corners; from start (3,5), cell
            // (1,2) gives (1,2)-(3,5), cell (6,2) gives (3,2)-(6,5), and cell (1,7) falls to else
            // and gives (1,5)-(3,7).
            when {
                cell.column >= startCell!!.column && cell.row >= startCell!!.row -> {
                    topLeft = startCell
                    bottomRight = cell
                }
                cell.column <= startCell!!.column && cell.row < startCell!!.row -> {
                    topLeft = cell
                    bottomRight = startCell
                }
                cell.column > startCell!!.column && cell.row < startCell!!.row -> {
                    topLeft = Cell(startCell!!.column, cell.row)
                    bottomRight = Cell(cell.column, startCell!!.row)
                }
                else -> {
                    topLeft = Cell(cell.column, startCell!!.row)
                    bottomRight = Cell(startCell!!.column, cell.row)
                }
            }
            invalidate()
        }
    }

    private fun endDrag() {
        parent?.requestDisallowInterceptTouchEvent(false)
        startCell = null
        lastCell = null
        // A touch without any move that began inside the old selection clears it; otherwise the
        // single-cell or dragged selection set by beginDrag is reported.
        if (!wasDragged && startedInSelected) {
            // Clicked on existing selection
            clearSelection()
        } else if (hasSelection()) {
            // Changed selection
            listener?.onSelectionChanged(topLeft!!, bottomRight!!)
        }
    }

    /**
     * All four bounds are inclusive, so a cell on the selection's edge counts as inside.
     */
    private fun withinSelection(cell: Cell): Boolean {
        return hasSelection()
                && cell.column >= topLeft!!.column && cell.row >= topLeft!!.row
                && cell.column <= bottomRight!!.column && cell.row <= bottomRight!!.row
    }

    private fun preparePaintLines() {
        paint.strokeWidth = 1f
        paint.color = Color.WHITE
        paint.alpha = 255
    }

    private fun preparePaintBox() {
        paint.style = Paint.Style.FILL
        paint.color = lightBlueColor
        paint.alpha = 128
    }

    private fun preparePaintBorder() {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.color = lightBlueColor
        paint.alpha = 255
    }
}
