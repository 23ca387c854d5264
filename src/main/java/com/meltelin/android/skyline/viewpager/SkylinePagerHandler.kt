/*
 * Tracks which of the two skyline pages is selected and keeps their bottom cards in step: when a
 * drag starts it disables the view outside the pager and matches the hidden card's collapsed or
 * expanded state to the visible one. On selection it moves analytics from the old page to the new
 * one and saves whether sites is showing.
 */
package com.meltelin.android.skyline.viewpager

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.meltelin.core_ui.recycler.BottomTabScrollEvent
import org.greenrobot.eventbus.EventBus

/**
 * Class which listens to changes to SkylineViewPager page changes
 */
class SkylinePagerHandler(
    viewPager: ViewPager,
    private val skylinePagerAdapter: SkylinePagerAdapter,
    private val skylinePreferences: SkylinePreferences,
    fragmentListener: BottomCardController.FragmentListener,
    private val nonViewPagerView: ViewGroup
) : ViewPager.OnPageChangeListener {

    /**
     * Starts at 0, the sites page, until onPageSelected reports otherwise.
     */
    private var selectedPagePosition: Int = 0

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    internal fun getCurrentController(pagePosition: Int = selectedPagePosition): BottomCardController? {
        // getItem returns the adapter's stored page, so this cast reads that fragment's controller
        // without creating anything.
        return (skylinePagerAdapter.getItem(pagePosition) as SkylineViewPagerFragment)
            .mainBottomCardController
    }

    override fun onPageScrollStateChanged(state: Int) {
        // SCROLL_STATE_SETTLING has no branch, so the outside view stays disabled until the pager
        // reaches idle.
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                nonViewPagerView.isEnabled = true
            }
            ViewPager.SCROLL_STATE_DRAGGING -> {
                nonViewPagerView.isEnabled = false
                updateOppositeCard()
            }
        }
    }

    fun updateOppositeCard() {
        // With sites selected (0) the other card is floor plans (1), which is collapsed or
        // expanded to match the sites card.
        val unSelectedPositionController = getCurrentController(getUnselectedPosition())
        val currentController = getCurrentController()
        if (currentController?.isCollapsed().isTrue()) {
            unSelectedPositionController?.apply { collapseCard() }
        } else {
            unSelectedPositionController?.apply { expandCard() }
        }
    }

    override fun onPageSelected(position: Int) {
        // With only two pages, the unselected position of the new page is the page being left;
        // selecting 1 pauses 0.
        getCurrentController(pagePosition = getUnselectedPosition(position))?.apply { onAnalyticsPause() }
        getCurrentController(position)?.apply { onAnalyticsResume() }
        selectedPagePosition = position
        if (position == FlOOR_PLAN_POSITION) {
            EventBus.getDefault().post(BottomTabScrollEvent.bottomTabShowScrollEvent)
        }
        // Saves true only when position is 0.
        skylinePreferences.updateShowSitesOnLaunch(position.isSitesPage())
    }

    val isOnFloorPlan: Boolean
        get() {
            // Sites page will always be the first page at position = 0
            return selectedPagePosition != SITES_POSITION
        }

    fun getUnselectedPosition(pagerPosition: Int = selectedPagePosition): Int {
        return if (pagerPosition == SITES_POSITION) FlOOR_PLAN_POSITION else SITES_POSITION
    }

    private fun Int.isSitesPage(): Boolean {
        return this == SITES_POSITION
    }

    companion object {
        private const val FlOOR_PLAN_POSITION = 1
        private const val SITES_POSITION = 0
    }
}
