package com.meltelin.android.floorplans

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.meltelin.android.floorplans.util.MapMath
import com.meltelin.android.floorplans.view.FloorSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Cameras are placed on a floor plan from their latitude and longitude, and back. */
@RunWith(RobolectricTestRunner::class)
class FloorPlanMapMathTest {
    /** A 1000 x 500 px plan spanning latitude 0..1 and longitude 0..2. */
    private fun plan(rotation: Double) = MapMath(1000.0, 500.0, 1000.0, 500.0, north = 1.0, west = 0.0, south = 0.0, east = 2.0, rotation = rotation)

    @Test
    fun aCameraLandsWhereItsLatitudeAndLongitudeFallOnTheTurnedPlan() {
        // South-east of the centre: right of and below the middle of the image.
        val flat = plan(0.0).getLocationXY(latitude = 0.25, longitude = 1.5)
        assertEquals(750.0, flat.x.toDouble(), 1.0)
        assertEquals(375.0, flat.y.toDouble(), 1.0)

        // A plan turned by 90 degrees puts a point east of the centre straight below it.
        val turned = plan(90.0).getLocationXY(latitude = 0.5, longitude = 1.5)
        assertEquals(500.0, turned.x.toDouble(), 1.0)
        assertEquals(375.0, turned.y.toDouble(), 1.0)

        // A pixel on the turned plan gives its latitude and longitude back.
        val back = plan(90.0).getLocationLatLng(500.0, 375.0)
        assertEquals(0.5, back.latitude, 1e-9)
        assertEquals(1.5, back.longitude, 1e-9)
    }

    @Test
    fun theFloorSelectionSheetClosesWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        FloorSelectionFragment.newInstance(emptyList()) {}.show(controller.get().supportFragmentManager, "floors")
        shadowOf(Looper.getMainLooper()).idle()
        // A rotation: the sheet is rebuilt from its saved state, without a list or a callback.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("floors"))
    }
}
