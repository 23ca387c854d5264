/*
 * Turns NestedScrollView scroll changes into BottomTabScrollEvent posts on the default EventBus.
 * Each callback tests a running total against HIDE_THRESHOLD and the visibility held by
 * HideShowBottomNavigationViewManager. It then adds the new delta only if that delta moves toward
 * changing the visibility. onHide and onShow post the event and zero the total.
 */
package com.meltelin.core_ui.recycler

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleObserver
import com.meltelin.core_ui.bottomnavigation.HideShowBottomNavigationViewManager
import org.greenrobot.eventbus.EventBus

class HideShowNestedScrollListener : NestedScrollView.OnScrollChangeListener, LifecycleObserver {

    private var scrolledDistance: Int = 0
    companion object {
        private const val LOG_TAG = "HideShowNestedScrollListener"
        private const val HIDE_THRESHOLD = 15
    }

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val dy = scrollY - oldScrollY

        // The total tested here leaves out this callback's dy, so with the tabs visible and deltas
        // 10, 10, 5, the hide event carrying 20 is posted on the third callback.
        if (scrolledDistance > HIDE_THRESHOLD && HideShowBottomNavigationViewManager.isVisible()) {
            onHide(scrolledDistance)
        } else if (scrolledDistance < -HIDE_THRESHOLD && !HideShowBottomNavigationViewManager.isVisible()) {
            onShow(scrolledDistance)
        }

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
