package com.meltelin.android.skyline.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meltelin.android.floorplans.view.FloorMainFragment

class SkylineFloorPlanFragment : SkylineViewPagerFragment() {

    override fun getFragment(): Fragment {
        return FloorMainFragment.newInstance(Bundle())
    }

    override fun getFragmentTag(): String {
        return "FloorMainFragment"
    }

    companion object {

        /**
         * The adapter passes the shared height bundle here, but the inner floor plan fragment gets
         * an empty one.
         */
        fun newInstance(args: Bundle) = SkylineFloorPlanFragment().apply {
            arguments = args
        }
    }
}
