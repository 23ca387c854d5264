/*
 * Opens the people filter bottom sheet, built from the given state and gender flag, in the
 * supplied fragment manager.
 */
package com.meltelin.android.camera.people.view.filter

import androidx.fragment.app.FragmentManager

class FilterablePeopleFilter : PeopleFilterInterface {
    override fun showBottomSheet(
        childFragmentManager: FragmentManager, filterState: PeopleFilterState,
        genderEnabled: Boolean
    ) {
        val newFragment: PeopleFilterBottomSheet
        newFragment = PeopleFilterBottomSheet.newInstance(filterState, genderEnabled)
        newFragment.show(childFragmentManager, "people-filter")
    }
}
