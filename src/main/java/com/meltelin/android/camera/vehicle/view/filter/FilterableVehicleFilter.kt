/*
 * Opens the vehicle filter bottom sheet for the given state on the supplied fragment manager,
 * under the tag "vehicle-filter".
 */
package com.meltelin.android.camera.vehicle.view.filter

import androidx.fragment.app.FragmentManager

class FilterableVehicleFilter : VehicleFilterInterface {
    override fun showBottomSheet(childFragmentManager: FragmentManager, filterState: VehicleFilterState) {
        VehicleFilterBottomSheet
            .newInstance(filterState)
            .show(childFragmentManager, "vehicle-filter")
    }
}
