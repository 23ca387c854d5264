/*
 * Watches a RecyclerView adapter and, after a full change, an insertion or a removal, tells
 * AppBarUtil whether the list holds more than emptyItemCount items. This lets the app bar behavior
 * of collapseView follow the list's contents.
 */
package com.meltelin.android.skyline

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AppBarAdapterObserver(
    private val collapseView: View,
    private val emptyItemCount: Int = 0,
    private val numberOfItems: () -> Int,
) :
    RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()
        checkEmpty()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        checkEmpty()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        checkEmpty()
    }

    private fun checkEmpty() {
        // With emptyItemCount 1 and one item, 1 > 1 is false, so the list counts as empty.
        AppBarUtil.updateAppBarBehavior(collapseView, numberOfItems() > emptyItemCount)
    }
}
