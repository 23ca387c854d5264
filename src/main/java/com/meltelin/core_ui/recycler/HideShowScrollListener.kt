/*
 * Does the same accumulate-then-post work as HideShowNestedScrollListener, using a RecyclerView's
 * onScrolled deltas, and zeroes the total after each post. It also posts a show event whenever a
 * drag starts while the list cannot scroll in direction -1.
 */
package com.meltelin.core_ui.recycler

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.core_ui.bottomnavigation.HideShowBottomNavigationViewManager
import org.greenrobot.eventbus.EventBus

class HideShowScrollListener : RecyclerView.OnScrollListener(), LifecycleObserver {

    private var scrolledDistance: Int = 0
    companion object {
        private const val LOG_TAG = "HideShowScrollListener"
        private const val HIDE_THRESHOLD = 15
        const val DOWN = -1
        const val UP = 1
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The OR reduces to canScrollVertically(DOWN) being false, so a list that cannot scroll at
        // all also shows the tabs when dragged.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && (!recyclerView.canScrollVertically(DOWN) && !recyclerView.canScrollVertically(UP) || !recyclerView.canScrollVertically(DOWN))){
            onShow(DOWN)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (scrolledDistance > HIDE_THRESHOLD && HideShowBottomNavigationViewManager.isVisible()) {
            onHide(scrolledDistance)
        } else if (scrolledDistance < -HIDE_THRESHOLD && !HideShowBottomNavigationViewManager.isVisible()) {
            onShow(scrolledDistance)
        }

        // Deltas against the current state are ignored rather than subtracted, so the total only
        // grows toward a flip. With the tabs hidden, dy values of -8 and then +5 leave the total
        // at -8.
        if ((HideShowBottomNavigationViewManager.isVisible() && dy > 0) || (!HideShowBottomNavigationViewManager.isVisible() && dy < 0)) {
            scrolledDistance += dy
        }
    }


    fun onHide(dy: Int) {
        EventBus.getDefault().post(BottomTabScrollEvent(dy))
        scrolledDistance = 0
    }

    fun onShow(dy: Int) {
        EventBus.getDefault().post(BottomTabScrollEvent(dy))
        scrolledDistance = 0
    }

}
