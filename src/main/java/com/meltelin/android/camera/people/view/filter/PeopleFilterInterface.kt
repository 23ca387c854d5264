/*
 * Defines how a people filter opens its bottom sheet, and supplies a default check for whether two
 * filter states differ in their attributes.
 */
package com.meltelin.android.camera.people.view.filter

import androidx.fragment.app.FragmentManager

interface PeopleFilterInterface {

    /**
     * A null state compares like one with all four attributes null, so null versus
     * PeopleFilterState() gives false, while null versus gender = MALE gives true;
     * boundingBoxCoordinates is never compared.
     */
    fun isAttributeChanged(oldFilter: PeopleFilterState?, newFilter: PeopleFilterState?): Boolean {
        return oldFilter?.backpack != newFilter?.backpack
                || oldFilter?.gender != newFilter?.gender
                || oldFilter?.lowerColor != newFilter?.lowerColor
                || oldFilter?.upperColor != newFilter?.upperColor
    }

    fun showBottomSheet(
        childFragmentManager: FragmentManager, filterState: PeopleFilterState,
        genderEnabled: Boolean
    )
}
