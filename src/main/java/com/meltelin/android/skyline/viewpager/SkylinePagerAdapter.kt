/*
 * Backs the skyline pager with two fixed pages, sites at index 0 and floor plans at index 1, both
 * created once in init with the same argument Bundle.
 */
package com.meltelin.android.skyline.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

/**
 * Pager Adapter which maintains sites and floor plan fragment
 */
class SkylinePagerAdapter(fm: FragmentManager, bundle: Bundle) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragmentList = ArrayList<SkylineViewPagerFragment>()

    init {
        fragmentList.add(SkylineSitesFragment.newInstance(bundle))
        fragmentList.add(SkylineFloorPlanFragment.newInstance(bundle))
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged remove and recreate all pages.
     */
    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun getCount(): Int {
        return NUM_ITEMS
    }

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter builds each fragment's tag from this ID, so tying it to the
        // instance hash keeps the two pages' tags apart.
        return fragmentList[position].hashCode().toLong()
    }

    companion object {
        private const val LOG_TAG = "SkylinePagerAdapter"
        private const val NUM_ITEMS = 2
    }
}
