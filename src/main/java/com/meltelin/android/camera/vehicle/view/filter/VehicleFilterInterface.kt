/*
 * A filter contract with a default change check over body type and colour, plus a method to open
 * the filter sheet.
 */
package com.meltelin.android.camera.vehicle.view.filter

import androidx.fragment.app.FragmentManager

interface VehicleFilterInterface {
    /**
     * Safe calls make a null state equal to one whose fields are both null. So (null,
     * VehicleFilterState()) counts as unchanged.
     */
    fun isAttributeChanged(oldFilter: VehicleFilterState?, newFilter: VehicleFilterState?) =
        oldFilter?.bodyType != newFilter?.bodyType || oldFilter?.color != newFilter?.color

    fun showBottomSheet(childFragmentManager: FragmentManager, filterState: VehicleFilterState)
}
