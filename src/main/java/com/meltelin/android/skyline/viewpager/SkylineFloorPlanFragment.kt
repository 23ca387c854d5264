/*
 * Floor-plan page of the skyline pager: each read of fragment builds a new FloorMainFragment with
 * an empty Bundle under the tag FloorMainFragment, and newInstance attaches the caller's
 * arguments.
 */
package com.meltelin.android.skyline.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meltelin.android.floorplans.view.FloorMainFragment

class SkylineFloorPlanFragment : SkylineViewPagerFragment() {

    override val fragment: Fragment
        get() = FloorMainFragment.newInstance(Bundle())

    override val fragmentTag: String
        get() = "FloorMainFragment"

    companion object {

        fun newInstance(args: Bundle) = SkylineFloorPlanFragment().apply {
            arguments = args
        }
    }
}
