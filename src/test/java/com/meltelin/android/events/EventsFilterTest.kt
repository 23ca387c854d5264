/*
 * Drives the event type filter sheet under Robolectric, shown as a child of a host fragment that
 * implements the filter callback, so the sheet's result reaches that host. The sheet opens with
 * camera offline already chosen, and the test checks every choice's label and layout. It then
 * clicks choices to show motion tied to person and vehicle, and dismisses the sheet to read what
 * was reported. Event types come back in typesSet and object kinds such as vehicle in
 * objectFilterSet, with EVENT_TYPE as the filter type.
 */
package com.meltelin.android.events

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.meltelin.android.events.notifications.ui.EventsFilterFragment
import com.meltelin.android.events.notifications.ui.NotificationsFilterCallback
import com.meltelin.android.events.notifications.ui.model.FilterType
import com.meltelin.android.events.notifications.ui.model.NotificationsFilterState
import java.util.concurrent.ConcurrentSkipListSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class FilterHost : Fragment(), NotificationsFilterCallback {
    /**
     * Null until the sheet reports; each report overwrites the last.
     */
    var reported: Pair<NotificationsFilterState, FilterType?>? = null
    override fun onHandleFilterUpdate(newFilterState: NotificationsFilterState, filterType: FilterType?) {
        reported = newFilterState to filterType
    }
}

/** The event type filter: chips chosen become the types and objects the events list is asked for. */
@RunWith(RobolectricTestRunner::class)
class EventsFilterTest {

    @Test
    fun personOrVehicleNeedMotionAndTheChosenFilterIsReportedOnDismiss() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = FilterHost()
        // commitNow attaches the host at once, so its childFragmentManager can show the sheet
        // below.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val sheet = EventsFilterFragment.newInstance(
            NotificationsFilterState(typesSet = ConcurrentSkipListSet(listOf("CAMERA_OFFLINE")))
        )
        sheet.show(host.childFragmentManager, null)
        // Runs the queued main-thread work so the dialog is created and laid out before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Choices are found by tag, the event type's name, not by id.
        fun chip(tag: String) = sheet.requireView().findViewWithTag<MaterialButton>(tag)

        // Each choice shows its word: the label tagged after its toggle, or the toggle's own text.
        mapOf("MOTION" to "Motion", "PERSON" to "Person", "VEHICLE" to "Vehicle", "KNOWN_FACE" to "Known face",
            "CROWD_DETECTED" to "Crowd", "CAMERA_OFFLINE" to "Camera offline", "CAMERA_ONLINE" to "Camera online",
            "TAMPERING" to "Tampering", "VIEW_OBSCURED" to "View blocked").forEach { (tag, word) ->
            val label = sheet.requireView().findViewWithTag<TextView>(tag + "_TEXT") ?: chip(tag)
            assertEquals(word, label.text.toString())
            // A zero width would mean a chip or label squeezed out of sight; the word names the
            // failing choice.
            assertTrue(word, label.isShown && label.width > 0 && chip(tag).width > 0)
        }
        assertTrue(chip("CAMERA_OFFLINE").isChecked)
        assertFalse(chip("MOTION").isChecked)

        // Choosing people also chooses motion; dropping motion drops people.
        chip("PERSON").performClick()
        // Choosing person checks motion too, since a person event needs motion.
        assertTrue(chip("MOTION").isChecked)
        chip("MOTION").performClick()
        // Unchecking motion unchecks person as well.
        assertFalse(chip("PERSON").isChecked)

        // Vehicle also needs motion, so motion is checked again here.
        chip("VEHICLE").performClick()
        chip("CAMERA_OFFLINE").performClick()
        sheet.dismiss()
        // The report is read only after the dismiss has run on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        val (state, type) = host.reported!!
        assertEquals(FilterType.EVENT_TYPE, type)
        // Camera offline was clicked off and motion came back with vehicle, leaving motion as the
        // only type.
        assertEquals(listOf("MOTION"), state.typesSet.toList())
        assertEquals(listOf("VEHICLE"), state.objectFilterSet.toList())
    }
}
