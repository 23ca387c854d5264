/*
 * Supplies a ViewPager2 with two pages: people history at position 0 and the vehicle page at every
 * other position. Both pages get the same camera and the IS_MULTI_CAMERA_SEARCH flag set to true.
 */
package com.meltelin.android.search.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment
import com.meltelin.android.camera.vehicle.view.SearchVehicleFragment
import com.meltelin.android.skyline.SkylineNavigator
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.util.CrashLogger

class VisualSearchFragmentAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    /**
     * Fixed at 2 to match the two tab icons that VisualSearchResultFragment sets for positions 0
     * and 1.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // This is null when there is no current org, the org has no id, or the org has no cameras.
        // Otherwise it is the first camera of that org.
        var camera: Camera? =
            AppState.currentOrg?.id?.let { AppState.getCamerasByOrgId(it).firstOrNull() }

        if (camera == null) {
            CrashLogger.logException(
                java.lang.IllegalStateException(
                    "VisualSearchFragmentAdapter - camera was null"
                )
            )
            // The failure is logged, and a default Camera is passed so the page can still be
            // created.
            camera = Camera()
        }

        return if (position == 0) {
            val bundle = Bundle()
            bundle.putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
            bundle.putBoolean("IS_MULTI_CAMERA_SEARCH", true)
            SearchPeopleHistoryFragment.newInstance(bundle)
        } else {
            val bundle = Bundle()
            bundle.putParcelable(SkylineNavigator.ArgumentExtra.EXTRA_CAMERA.name, camera)
            bundle.putBoolean("IS_MULTI_CAMERA_SEARCH", true)
            SearchVehicleFragment.newInstance(bundle)
        }
    }
}
