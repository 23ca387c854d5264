package com.meltelin.android.floorplans

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.floorplans.test.FloorPlanTesterActivity
import com.meltelin.android.search.SearchTabBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * K3: nothing in the app starts the floor-plan tester; a tester starts it from outside by its
 * name (the manifest exports it), picks each test and reads its result.
 */
class FloorPlanTesterTest : SearchTabBase() {
    @Test
    fun aTesterStartsItAndRunsEachTest() {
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

        pick("Server Test")
        // No floor-plan id list is bundled: the test says so, and Next ends at once with none done.
        assertEquals("File not found: Put Asset File Here", ShadowToast.getTextOfLatestToast())
        assertEquals("Click next to start", activity.findViewById<TextView>(R.id.floor_plan_text).text.toString())
        activity.findViewById<View>(R.id.next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shoot(activity.findViewById(R.id.next_button), "floor-plan-server-test")
        assertEquals("Completed all floor plans. Count: 0", ShadowToast.getTextOfLatestToast())

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        pick("Circle Cross Test")
        shoot(activity.findViewById(R.id.tileview), "floor-plan-circle-cross")
        assertEquals("Assets not found", ShadowToast.getTextOfLatestToast())
    }
}
