/*
 * Lets the first child slide vertically between an open position at top 0 and a closed position
 * shifted up by the drag view's measured height. A ViewDragHelper moves it, but only gestures that
 * start on the drag thumb reach that helper. Both views are looked up by their drag_thumb and
 * drag_view attribute ids on attach, and each layout pass moves the child back to match startOpen
 * the first time and isOpen afterwards. Positions from drags, settles and instant jumps go to the
 * DragCallback, and changes of isOpen fire its open and closed hooks.
 */
package com.meltelin.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.meltelin.common.R

class DragPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only on the first layout pass; later passes follow isOpen instead.
     */
    var startOpen = true
    var isOpen = true
        /**
         * The hooks fire only on a real change, so assigning the current value again stays silent.
         */
        private set(value) {
            val changed = field != value
            field = value
            if (changed) {
                if (value) {
                    onViewOpened()
                } else {
                    onViewClosed()
                }
            }
        }

    private var dragThumbResourceId = -1
    private var dragViewResourceId = -1
    /**
     * The closed top offset of the child, the negated drag view height, e.g. -300 for a view 300
     * px tall; refreshed on every layout.
     */
    private var verticalRange = 0

    private lateinit var dragThumbView: View
    private lateinit var dragView: View
    private var dragCallback: DragCallback? = null
    private lateinit var dragHelper: ViewDragHelper
    /**
     * The last ViewDragHelper state seen, used to detect the end of a drag or settle.
     */
    private var draggingState: Int = 0
    /**
     * The current top of the child, from 0 when open down to verticalRange when closed.
     */
    private var draggingBorder: Int = 0
    private var layoutInitialized = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DragPanel, defStyleAttr, 0)
        dragThumbResourceId = array.getResourceId(R.styleable.DragPanel_drag_thumb, -1)
        dragViewResourceId = array.getResourceId(R.styleable.DragPanel_drag_view, -1)
        array.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A missing attribute, or an id with no matching descendant, makes attaching throw.
        dragThumbView = findViewById(dragThumbResourceId)
                ?: throw IllegalArgumentException("drag_thumb not found")
        dragView = findViewById(dragViewResourceId)
                ?: throw IllegalArgumentException("drag_view not found")
        // The helper exists only from attachment on, and animated open and close depend on it.
        dragHelper = ViewDragHelper.create(this, 1.0f, dragHelperCallback)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Layout resets the child's position, so every pass reapplies the stored state without
        // animation.
        verticalRange = dragView.measuredHeight * -1
        if (!layoutInitialized) {
            if (startOpen) {
                open(false)
            } else {
                close(false)
            }
        } else {
            if (isOpen) {
                open(false)
            } else {
                close(false)
            }
        }
        layoutInitialized = true
    }

    /**
     * Compares the touch's raw screen coordinates with the thumb's bounds on screen, edges
     * included; an invisible or gone thumb never matches.
     */
    private fun isDragThumbTarget(event: MotionEvent): Boolean {
        if (dragThumbView.visibility != View.VISIBLE) {
            return false
        }
        val dragThumbViewLocation = IntArray(2)
        dragThumbView.getLocationOnScreen(dragThumbViewLocation)
        val leftDragThumb = dragThumbViewLocation[0]
        val rightDragThumb = leftDragThumb + dragThumbView.measuredWidth
        val bottomDragThumb = dragThumbViewLocation[1] + dragThumbView.measuredHeight
        val topDragThumb = dragThumbViewLocation[1]
        val touchX = event.rawX.toInt()
        val touchY = event.rawY.toInt()
        return leftDragThumb <= touchX && rightDragThumb >= touchX && topDragThumb <= touchY && bottomDragThumb >= touchY
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isDragThumbTarget(event)) {
            // Only gestures that start on the thumb reach the helper here, so touches elsewhere
            // still go to the children.
            if (dragHelper.shouldInterceptTouchEvent(event)) {
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While a drag or settle is running, events keep going to the helper even after the finger
        // leaves the thumb.
        if (isDragThumbTarget(event) || this.isMoving()) {
            dragHelper.processTouchEvent(event)
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * Runs each frame and keeps the settle animation going until the helper reports it finished.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun setDragCallback(callback: DragCallback) {
        this.dragCallback = callback
    }

    fun open(animate: Boolean = true) {
        val view = getChildAt(0)
        if (animate) {
            // The animated path only moves the child; isOpen is updated later, on release or when
            // the helper goes idle.
            if (dragHelper.smoothSlideViewTo(
                            view,
                            0,
                            0
                    )
            ) {
                invalidate()
            }
        } else {
            isOpen = true
            // Offsetting by minus the current top lands the child exactly at 0.
            view.offsetTopAndBottom(-view.top)
            draggingBorder = 0
            invalidate()
            val dragCallback = this.dragCallback
            // dy is reported as the full drag height, as if the child had moved all the way down.
            dragCallback?.onViewPositionChanged(
                    view,
                    view.left,
                    view.top,
                    0,
                    verticalRange * -1
            )
        }
    }

    fun close(animate: Boolean = true) {
        val view = getChildAt(0)
        if (animate) {
            if (dragHelper.smoothSlideViewTo(
                            view,
                            0,
                            verticalRange
                    )
            ) {
                invalidate()
            }
        } else {
            isOpen = false
            // For example, with a range of -300 and a top of -40, the offset is -260 and the child
            // lands at -300.
            view.offsetTopAndBottom(verticalRange - view.top)
            draggingBorder = verticalRange
            invalidate()
            val dragCallback = this.dragCallback
            dragCallback?.onViewPositionChanged(
                    view,
                    view.left,
                    view.top,
                    0,
                    verticalRange
            )
        }
    }

    private val dragHelperCallback = object : ViewDragHelper.Callback() {

        // Going from a drag or settle to idle commits isOpen only when the child rests exactly at
        // one end.
        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            if (state == draggingState) {
                return
            }
            if ((draggingState == ViewDragHelper.STATE_DRAGGING || draggingState == ViewDragHelper.STATE_SETTLING)
                    && state == ViewDragHelper.STATE_IDLE) {

                if (draggingBorder == 0) {
                    isOpen = true
                } else if (draggingBorder == verticalRange) {
                    isOpen = false
                }
            }

            if (state == ViewDragHelper.STATE_DRAGGING) {
                onDragStart()
            }

            draggingState = state
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            // Tracks the live top so that release and idle handling know where the child stopped.
            draggingBorder = top
            val dragCallback = this@DragPanel.dragCallback
            dragCallback?.onViewPositionChanged(changedView, left, top, dx, dy)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            val isCurrentlyOpen = isOpen
            val dragRange = verticalRange
            // A release at an end that already matches the state animates to the other end, so a
            // tap on the thumb toggles the panel.
            if (draggingBorder == 0) {
                isOpen = true
                if (isCurrentlyOpen) {
                    this@DragPanel.close()
                }
                return
            } else if (draggingBorder == dragRange) {
                isOpen = false
                if (!isCurrentlyOpen) {
                    this@DragPanel.open()
                }
                return
            }

            val settleToOpen: Boolean
            // A fling faster than the limit decides the end; e.g. a downward yvel of 1200 px/s
            // settles at 0, open.
            if (yvel > AUTO_OPEN_SPEED_LIMIT) {
                // speed has priority over position
                settleToOpen = false
            } else if (yvel < -AUTO_OPEN_SPEED_LIMIT) {
                settleToOpen = true
            } else if (!isOpen && draggingBorder > dragRange * 0.8 || isOpen && draggingBorder >= dragRange * 0.2) {
                settleToOpen = false
            } else {
                settleToOpen = true
            }

            // true settles the view at the collapsed position
            val settleDestY = if (settleToOpen) dragRange else 0
            if (dragHelper.settleCapturedViewAt(0, settleDestY)) {
                ViewCompat.postInvalidateOnAnimation(this@DragPanel)
            }
            // isOpen takes the destination's state at once, before the settle animation finishes.
            isOpen = !settleToOpen
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Any child can be captured, but gestures reach the helper only from the thumb.
            return true
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Keeps the top within [verticalRange, 0]; with a range of -500, 30 becomes 0 and -600
            // becomes -500. Horizontal clamping keeps the helper's default, which pins left at 0.
            return Math.min(Math.max(top, verticalRange), 0)
        }

    }

    private fun onViewClosed() {
        dragCallback?.onViewClosed()
    }

    private fun onViewOpened() {
        dragCallback?.onViewOpened()
    }

    private fun onDragStart() {
        dragCallback?.onDragStart()
    }

    fun isMoving(): Boolean {
        // True while the finger drags or the helper is settling.
        return draggingState == ViewDragHelper.STATE_DRAGGING || draggingState == ViewDragHelper.STATE_SETTLING
    }

    /**
     * Every hook defaults to a no-op, so an implementer overrides only what it needs.
     */
    interface DragCallback {

        fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int, ) = Unit

        fun onViewOpened() = Unit

        fun onViewClosed() = Unit

        fun onDragStart() = Unit

    }

    companion object {
        /**
         * Fling threshold for ViewDragHelper's release velocity, in pixels per second.
         */
        private const val AUTO_OPEN_SPEED_LIMIT = 800.0
    }
}
