/*
 * Smoothly scrolls a RecyclerView back to position 0, deferring the work until the view's queued
 * messages run.
 */
package com.meltelin.android.navigation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object BottomNavigationHelper {
    fun scrollToTop(linearLayoutManager: LinearLayoutManager?, recyclerView: RecyclerView) {
        recyclerView.post {
            // Halts any scroll in progress first; with a null layout manager, this stop is all
            // that happens.
            recyclerView.stopScroll()
            linearLayoutManager?.smoothScrollToPosition(recyclerView, null, 0)
        }
    }
}
