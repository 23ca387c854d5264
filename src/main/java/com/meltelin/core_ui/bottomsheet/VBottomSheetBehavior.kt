package com.meltelin.core_ui.bottomsheet

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom card's behavior: dragging can be switched off, locked, or limited to the drag view.
 */
class VBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** While locked the sheet ignores every touch. */
    var lockSheet = false

    /** When false the sheet is not put into the expanded state. */
    var isExpandable = true

    override fun setState(state: Int) {
        super.setState(if (!isExpandable && state == STATE_EXPANDED) STATE_COLLAPSED else state)
    }

    private var swipeEnabled = true
    private var allowDragThumb = true
    private var dragView: View? = null

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    /** When set, a drag only starts on this view. */
    fun setDragView(view: View?) {
        dragView = view
    }

    /** Whether a drag may start on the drag view. */
    fun setAllowDragThumb(allow: Boolean) {
        allowDragThumb = allow
    }

    private fun mayDrag(parent: CoordinatorLayout, event: MotionEvent): Boolean {
        if (lockSheet || !swipeEnabled) return false
        val view = dragView ?: return true
        if (!allowDragThumb) return false
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return true
        val rect = Rect()
        view.getHitRect(rect)
        if (view.parent is View && view.parent !== parent) {
            parent.offsetDescendantRectToMyCoords(view.parent as View, rect)
        }
        return rect.contains(event.x.toInt(), event.y.toInt())
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        mayDrag(parent, event) && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        mayDrag(parent, event) && super.onTouchEvent(parent, child, event)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = !lockSheet && swipeEnabled && dragView == null &&
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
}
