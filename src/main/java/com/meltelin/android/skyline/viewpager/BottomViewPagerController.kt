/*
 * Wires the bottom card's ViewPager: initialize creates a two-page SkylinePagerAdapter whose
 * fragments share a Bundle with sheet and peek heights, registers a SkylinePagerHandler as
 * page-change listener and applies a card-flip transformer. Callers reach the active page's
 * BottomCardController through that handler, so initialize must run before getCurrentController
 * returns anything.
 */
package com.meltelin.android.skyline.viewpager

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.meltelin.android.R
import com.meltelin.android.skyline.viewpager.preferences.SkylinePreferences
import com.meltelin.core_ui.bottomsheet.BottomCardController
import com.wajahatkarim3.easyflipviewpager.CardFlipPageTransformer

/**
 * BottomViewPagerController is responsible for setting up viewpager and
 * handle and state change events in the viewpager
 */
class BottomViewPagerController(
    private val bottomCardView: FrameLayout,
    private val fragmentManager: FragmentManager,
    private val skylinePreferences: SkylinePreferences
) {

    /**
     * Null until initialize runs, so getCurrentController returns null before then.
     */
    var pagerHandler: SkylinePagerHandler? = null

    // Find viewpager from the bottom card view
    private val viewPager: ViewPager = bottomCardView.findViewById(R.id.view_pager)

    fun initialize(
        sheetHeight: Int,
        peekHeight: Int,
        menuContainerHeight: Int,
        fragmentListener: BottomCardController.FragmentListener,
        nonViewPagerView: ViewGroup
    ) {
        val arguments = Bundle().apply {
            putInt(SHEET_HEIGHT, sheetHeight)
            putInt(PEEK_HEIGHT, peekHeight)
        }
        // create pager adapater to maintain two pages ( sites and floorplans)
        val skylinePagerAdapter = SkylinePagerAdapter(fragmentManager, arguments)
        viewPager.adapter = skylinePagerAdapter
        // pager handler to track page change events
        pagerHandler = SkylinePagerHandler(
            viewPager, skylinePagerAdapter,
            skylinePreferences, fragmentListener, nonViewPagerView
        )
        pagerHandler?.let { viewPager.addOnPageChangeListener(it) }
        setPageTransformer()
    }

    private fun setPageTransformer() {
        val pageTransformer = CardFlipPageTransformer()
        // The true flag makes the pager draw pages from last to first while the flip transformer
        // runs.
        viewPager.setPageTransformer(true, pageTransformer)
    }

    fun getCurrentController(): BottomCardController? {
        return pagerHandler?.getCurrentController()
    }

    /**
     * Because the adapter answers POSITION_NONE for every item, this makes the pager drop and
     * re-add all pages; it yields null if initialize never set an adapter.
     */
    fun onDestroyView() = viewPager.adapter?.run { notifyDataSetChanged() }

    companion object {
        const val SHEET_HEIGHT = "SHEET_HEIGHT"
        const val PEEK_HEIGHT = "PEEK_HEIGHT"
    }
}
