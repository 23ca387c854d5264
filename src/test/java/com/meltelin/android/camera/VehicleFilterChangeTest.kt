/*
 * Checks FilterableVehicleFilter.isAttributeChanged directly as a plain JUnit test with no
 * Robolectric runner. Only a difference in body type or colour between the held state and the
 * applied state counts as a change.
 */
package com.meltelin.android.camera

import com.meltelin.android.camera.vehicle.view.filter.FilterableVehicleFilter
import com.meltelin.android.camera.vehicle.view.filter.LIST_OF_VEHICLE_COLOR
import com.meltelin.android.camera.vehicle.view.filter.VehicleBodyType
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The vehicle screen reloads only when the applied filter differs from the one it holds. */
class VehicleFilterChangeTest {
    private val filter = FilterableVehicleFilter()

    @Test
    fun onlyADifferentBodyOrColourCountsAsAChange() {
        // A deep copy compares as unchanged. Changing the body or the colour compares as changed.
        // A null held state against a default state is not a change, so a missing filter is
        // treated like an empty one.
        val car = VehicleFilterState(VehicleBodyType.CAR, LIST_OF_VEHICLE_COLOR[0])
        assertFalse(filter.isAttributeChanged(car, car.deepCopy()))
        assertTrue(filter.isAttributeChanged(car, car.copy(bodyType = VehicleBodyType.BUS)))
        assertTrue(filter.isAttributeChanged(car, car.copy(color = LIST_OF_VEHICLE_COLOR[1])))
        assertFalse(filter.isAttributeChanged(null, VehicleFilterState()))
    }
}
