package com.meltelin.android.floorplans

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.floorplans.test.FloorPlanTesterActivity
import com.meltelin.android.search.SearchTabBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * K3: nothing in the app starts the floor-plan tester; a tester signed in to the app starts it from
 * outside by its name (the manifest exports it), picks each test and reads its result.
 */
class FloorPlanTesterTest : SearchTabBase() {
    @Test
    fun aTesterStartsItAndRunsEachTest() {
        // The server test fetches the floor plans as the user signed in to the app.
        openShell()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(app.packageName, FloorPlanTesterActivity::class.java.name))
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        val activity = Robolectric.buildActivity(FloorPlanTesterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shoot(activity.findViewById(R.id.recycler_view), "floor-plan-tester-picker")
        // The picker's list is built again each time it shows.
        val pick = { name: String ->
            val picker = activity.findViewById<RecyclerView>(R.id.recycler_view)
            (0 until picker.childCount).map { picker.getChildAt(it) }
                .first { texts(it).contains(name) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Tiles are drawn where a TileView is opaque (an empty one draws nothing): here the middles
        // of an n x n grid over the view's middle square.
        val tilesShown = { view: View, n: Int ->
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val side = minOf(bitmap.width, bitmap.height)
            (0 until n * n).all { i ->
                val x = (bitmap.width - side) / 2 + (2 * (i % n) + 1) * side / (2 * n)
                val y = (bitmap.height - side) / 2 + (2 * (i / n) + 1) * side / (2 * n)
                Color.alpha(bitmap.getPixel(x, y)) == 255
            }
        }

        pick("Server Test")
        // The bundled id list names the seeded floor plan: Next fetches its zip, unpacks it and shows its tiles.
        assertEquals("Click next to start", activity.findViewById<TextView>(R.id.floor_plan_text).text.toString())
        activity.findViewById<View>(R.id.next_button).performClick()
        assertEquals("Number: 0 \nfp-ground", activity.findViewById<TextView>(R.id.floor_plan_text).text.toString())
        idleUntil { tilesShown(activity.findViewById(R.id.tileView), 1) }
        assertTrue("the floor plan's tiles shown", tilesShown(activity.findViewById(R.id.tileView), 1))
        shoot(activity.findViewById(R.id.next_button), "floor-plan-server-test")
        activity.findViewById<View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Completed all floor plans. Count: 1", ShadowToast.getTextOfLatestToast())

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        pick("Circle Cross Test")
        // The bundled placeholder tiles are found and drawn under the markers: at the smallest scale
        // the 4 x 4 tiles of zoom level 4 fill the square.
        idleUntil { tilesShown(activity.findViewById(R.id.tileview), 4) }
        shoot(activity.findViewById(R.id.tileview), "floor-plan-circle-cross")
        assertNotEquals("Assets not found", ShadowToast.getTextOfLatestToast())
        assertTrue("the test tiles shown", tilesShown(activity.findViewById(R.id.tileview), 4))
    }
}
