/*
 * Checks the list position on every scroll event. The view gets visibilityAtTop while item 0 is
 * fully visible and visibilityElse otherwise.
 */
package com.meltelin.android.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Switches the view's visibility depending on whether the list is scrolled to the top
 */
class TopScrollListener(val view: View, private val visibilityAtTop: Int = View.GONE, private val visibilityElse: Int = View.VISIBLE) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Casts the layout manager to LinearLayoutManager, which throws for any other type; the
        // result is -1 when no item is completely visible.
        val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

        // Switches only from one configured state to the other, so a view currently set to a third
        // visibility is left unchanged.
        if (firstVisiblePosition == 0 && view.visibility == visibilityElse) {
            view.visibility = visibilityAtTop
        } else if (firstVisiblePosition != 0 && view.visibility == visibilityAtTop) {
            view.visibility = visibilityElse
        }
    }
}
