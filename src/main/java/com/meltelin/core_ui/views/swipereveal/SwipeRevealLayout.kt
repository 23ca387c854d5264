package com.meltelin.core_ui.views.swipereveal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * A row whose front view (the last child) slides left to reveal the view behind it (the first
 * child). It settles open or closed when released.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    open class SimpleSwipeListener : SwipeListener {
        override fun onClosed(view: SwipeRevealLayout) {}
        override fun onOpened(view: SwipeRevealLayout) {}
        override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {}
    }

    private var swipeListener: SwipeListener? = null
    internal var openStateChangeListener: ((open: Boolean) -> Unit)? = null

    var isDragLocked = false

    /** True while the front view rests fully open. */
    var isOpened = false
        private set

    val isClosed: Boolean get() = !isOpened && mainView?.left == paddingLeft

    private val mainView: View? get() = if (childCount >= 2) getChildAt(1) else null
    private val secondaryView: View? get() = if (childCount >= 2) getChildAt(0) else null
    private val openDistance: Int get() = secondaryView?.measuredWidth ?: 0

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = !isDragLocked && child === mainView

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(paddingLeft - openDistance, paddingLeft)

        override fun getViewHorizontalDragRange(child: View): Int = openDistance

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (openDistance > 0) swipeListener?.onSlide(this@SwipeRevealLayout, (paddingLeft - left).toFloat() / openDistance)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val pastHalf = paddingLeft - releasedChild.left > openDistance / 2
            if (xvel < 0 || (xvel == 0f && pastHalf)) open(true) else close(true)
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) {
                val left = mainView?.left ?: return
                when (left) {
                    paddingLeft -> setOpenState(false)
                    paddingLeft - openDistance -> setOpenState(true)
                }
            }
        }
    })

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun open(animated: Boolean) = moveTo(paddingLeft - openDistance, animated, true)

    fun close(animated: Boolean) = moveTo(paddingLeft, animated, false)

    private fun moveTo(left: Int, animated: Boolean, open: Boolean) {
        val main = mainView ?: run { setOpenState(open); return }
        if (animated && isLaidOut) {
            if (dragHelper.smoothSlideViewTo(main, left, main.top)) {
                ViewCompat.postInvalidateOnAnimation(this)
                return
            }
        } else {
            dragHelper.abort()
            main.offsetLeftAndRight(left - main.left)
        }
        setOpenState(open)
    }

    private fun setOpenState(open: Boolean) {
        if (isOpened == open) return
        isOpened = open
        openStateChangeListener?.invoke(open)
        if (open) swipeListener?.onOpened(this) else swipeListener?.onClosed(this)
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !isDragLocked && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDragLocked) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxWidth = maxOf(maxWidth, child.measuredWidth)
            maxHeight = maxOf(maxHeight, child.measuredHeight)
        }
        setMeasuredDimension(
            resolveSize(maxWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The view behind sits at the end, the front view covers the row, shifted if open.
        secondaryView?.let { it.layout(r - l - paddingRight - it.measuredWidth, paddingTop, r - l - paddingRight, paddingTop + it.measuredHeight) }
        mainView?.let {
            val left = if (isOpened) paddingLeft - openDistance else paddingLeft
            it.layout(left, paddingTop, left + it.measuredWidth, paddingTop + it.measuredHeight)
        }
    }
}
