package com.meltelin.android.adapters

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * A scroll listener that can be used on a recycler view backed by a [androidx.recyclerview.widget.LinearLayoutManager].
 *
 * This listener calculates the percentage of each visible item within the layout and makes those calculations
 * available via the [VisibilityInterface].
 */
class VisibilityScrollListener(
    private val visibilityInterface: VisibilityInterface,
    private val orientation: Orientation = Orientation.VERTICAL
) : RecyclerView.OnScrollListener() {

    /**
     * Walks every position from first to last visible. A position is skipped with no callback if
     * it is ignored, has no laid-out view, has zero size along the orientation, or is not on
     * screen.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        var visiblePosition: Int
        val firstVisibleItemPosition: Int
        // Throws ClassCastException unless the layout manager is a LinearLayoutManager or a
        // subclass.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        visiblePosition = firstVisibleItemPosition
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Both are NO_POSITION when nothing is laid out, for example with an empty adapter.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            val parentRect = Rect()
            val viewRect = Rect()
            // Both rects use global screen coordinates, so item edges compare directly with list
            // edges.
            recyclerView.getGlobalVisibleRect(parentRect)
            while (visiblePosition <= lastVisibleItemPosition) {
                if (!visibilityInterface.ignorePosition(visiblePosition)) {
                    val view = layoutManager.findViewByPosition(visiblePosition)
                    if (view != null) {
                        // the size checks avoid a divide by zero crash
                        if (orientation == Orientation.VERTICAL && view.height > 0 &&
                            view.getGlobalVisibleRect(viewRect)
                        ) {
                            var percentage: Float
                            // Example: list bottom 1000, item top 900, height 200 gives 100 / 200
                            // = 0.5. min caps the result at 1 but sets no lower bound.
                            if (viewRect.bottom >= parentRect.bottom) { // top part of the item is visible
                                percentage = min((parentRect.bottom - viewRect.top) / view.height.toFloat(), 1f)
                            } else { // bottom part of the item is visible
                                percentage = min((viewRect.bottom - parentRect.top) / view.height.toFloat(), 1f)
                                // A partly shown item entering from the top loses 0.3, so 0.2
                                // becomes -0.1. Negative values can reach setExtentVisible.
                                if (percentage != 1f) {
                                    percentage -= 0.3f
                                }
                            }
                            visibilityInterface.setExtentVisible(recyclerView, visiblePosition, percentage)
                        } else if (orientation == Orientation.HORIZONTAL && view.width > 0 &&
                            view.getGlobalVisibleRect(viewRect)
                        ) {
                            val percentage: Float
                            if (viewRect.right >= parentRect.right) { // left part of the item is visible
                                // Horizontal items get no 0.3 reduction, unlike the vertical
                                // branch.
                                percentage = min((parentRect.right - viewRect.left) / view.width.toFloat(), 1f)
                            } else { // right part of the item is visible
                                percentage = min((viewRect.right - parentRect.left) / view.width.toFloat(), 1f)
                            }
                            visibilityInterface.setExtentVisible(recyclerView, visiblePosition, percentage)
                        }
                    }
                }
                visiblePosition++
            }
        }
    }

    fun recalculateScroll(recyclerView: RecyclerView) {
        // dx and dy are unused, so zeros just rerun the calculation for the current layout.
        onScrolled(recyclerView, 0, 0)
    }

    enum class Orientation {
        VERTICAL, HORIZONTAL
    }

    interface VisibilityInterface {
        /**
         * Called on each visible item with the percentage to notify the implementers to alter the visuals
         * based on the percentage passed.
         *
         * @param recyclerView rv on which the scroll listener was used
         * @param position position of the item which is visible
         * @param extentVisible calculated percentage for the given item view
         */
        fun setExtentVisible(recyclerView: RecyclerView, position: Int, extentVisible: Float)

        /**
         * Allows the inheriting class to ignore certain positions so that the scrolling logic for
         * this listener can do less work
         */
        fun ignorePosition(position: Int): Boolean
    }
}
