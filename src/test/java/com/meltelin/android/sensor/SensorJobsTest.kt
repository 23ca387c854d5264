/*
 * Drives the sensor screens through the running app against the backend of AnalyticsScreensBase.
 * Each job starts at Home, opens the seeded sensor's details, and from there reaches graph scales,
 * alert history, alert settings, sensor settings, the context camera or offline notifications. The
 * base class adds the gestures the jobs share: it finds views by their shown text and walks up to
 * the container that takes the click. standIn reads back what the backend holds, so a test can
 * check that a tap was saved. Every wait polls the view tree or the backend, because results
 * arrive only after the main looper and the app's requests have run.
 */
package com.meltelin.android.sensor

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.camera.AnalyticsScreensBase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meltelin.android.contacts.view.ContactSelectFragment
import com.meltelin.android.sensor.alert.view.SensorAlertFragment
import com.meltelin.android.sensor.alert.view.SensorAlertSettingsFragment
import com.meltelin.android.sensor.view.DeleteSensorFragment
import com.meltelin.android.sensor.view.SensorSettingsFragment
import com.meltelin.android.siteselector.view.SiteSelectorFragment
import com.meltelin.android.sites.filter.CameraFilterFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.common.network.NetworkUtil
import com.meltelin.core_ui.genericinputfragment.GenericInputDialogFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.meltelin.android.sensor.view.SensorDetailsFragment
import com.meltelin.android.sensor.view.ScalePickerFragment
import com.meltelin.testing.overlappingTexts
import com.meltelin.android.skyline.SkylineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The sensor jobs as a user reaches them: the seeded sensor's graph on Home opens its details, a
 * reading there its alerts. One class a job (the app starts once a JVM).
 */
abstract class SensorJobsBase : AnalyticsScreensBase() {
    /**
     * This is set by openSensorDetails, and reading it before that call throws. Some jobs read
     * chips that stay on Home's view after the details open.
     */
    protected lateinit var home: SkylineFragment

    /** Taps the seeded sensor's first reading on Home. */
    protected fun openSensorDetails(): SensorDetailsFragment {
        home = openHome()
        // This is a lambda rather than a value, so each poll searches the current tree. The
        // label's parent is the view that takes the click.
        val label = { findView(home.requireView()) { it is TextView && it.isShown && it.text.startsWith("Temperature") } }
        waitFor("the sensor's reading on Home") { label() != null }
        (label()!!.parent as View).performClick()
        var details: SensorDetailsFragment? = null
        // The fragment is assigned inside the wait so it is still available after the loop ends. A
        // non-null view means the fragment's view has been created.
        waitFor("the sensor details") { details = fragment(activity.supportFragmentManager, SensorDetailsFragment::class.java); details?.view != null }
        return details!!
    }

    /** Taps the clickable row that shows [text] inside [root]. */
    protected fun tapRow(root: View, text: String) {
        var row: View? = findView(root) { it is TextView && it.isShown && it.text.toString() == text }
        // The loop climbs from the text to its first clickable ancestor. If the text is missing or
        // has no clickable ancestor, the result is null and the assertion fails with the row's
        // text.
        while (row != null && !row.isClickable) row = row.parent as? View
        assertTrue("no row $text", row?.performClick() == true)
    }

    /** A finger dragged [dy] px over [view] from its middle, through the window. */
    protected fun drag(view: View, dy: Float) {
        // Window coordinates are used because the events go to the decor view and reach the target
        // through every parent, as a real touch would, so a parent can intercept the drag.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        val window = activity.window.decorView
        // All the events share the down time, which ties them into one gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // There are ten moves, 16 ms apart, and the looper is advanced each time so that
        // time-based handling sees a steady drag. For dy = -100 the finger is at y - 50 at step 5
        // and at y - 100 at step 10.
        for (step in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * step, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0))
        }
        // The up event lands on the final point 200 ms after down. Half a second of idling then
        // lets any settling finish before the caller reads state.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The reading label of [details] whose title starts with [title] (the view the user taps). */
    protected fun readingLabel(root: View, title: String): View? =
        findView(root) { it is TextView && it.isShown && it.text.startsWith(title) }?.parent as? View
}

class SensorDetailsTest : SensorJobsBase() {
    @Test
    fun eachLiveValueIsShownUnderItsReading() {
        // The wait ends once a text ending in °F is shown, so the overlap check runs on a screen
        // that has values in it.
        val details = openSensorDetails()
        waitFor("the live values") { texts(details.requireView()).any { it.endsWith("°F") } }
        shoot("h1-sensor-details")
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(details.requireView()))
        // The card menu's scale chip opens the scale picker: its header above its options, none over another.
        generateSequence(details.requireView()) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.card_menu_graph_scale) }.performClick()
        var picker: ScalePickerFragment? = null
        // The picker is a child of the details fragment. It must be shown with a nonzero height
        // before any positions are compared.
        waitFor("the scale picker") { picker = fragment(details.childFragmentManager, ScalePickerFragment::class.java); picker?.view?.let { it.isShown && it.height > 0 } == true }
        val sheet = picker!!.requireView()
        val header = sheet.findViewById<TextView>(R.id.filter_radio_group_header)
        // The header's bottom must be at or above the option group's top, so the header is not
        // drawn over the options.
        assertTrue(header.text.isNotEmpty() && header.bottom <= sheet.findViewById<View>(R.id.graph_time_scale_filter_group).top)
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(sheet))
        shoot("h1-scale-picker", sheet.rootView)
    }
}

class SensorAlertHistoryTest : SensorJobsBase() {
    @Test
    fun theTemperatureAlertListsItsEventsInRowsOnScreen() {
        val details = openSensorDetails()
        waitFor("the temperature reading") { readingLabel(details.requireView(), "Temperature") != null }
        // Tapping the reading's label opens that reading's alert history.
        readingLabel(details.requireView(), "Temperature")!!.performClick()
        var alerts: SensorAlertFragment? = null
        waitFor("the alert history") { alerts = fragment(activity.supportFragmentManager, SensorAlertFragment::class.java); alerts?.view != null }
        val list = alerts!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // seen is rewritten on each poll, so a timeout reports the item count, rows, list height
        // and empty view instead of only the wait's name.
        var seen = ""
        try {
            waitFor("the alert events") {
                seen = "${list.adapter?.itemCount} items, ${list.childCount} rows, ${list.height} px, empty view: ${alerts!!.requireView().findViewById<TextView>(R.id.alert_empty_view).let { it.isShown.toString() + " " + it.text }}"
                (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.alert_graph_view) != null }
            }
        } catch (e: AssertionError) {
            // The assertion is rethrown with the original error kept as its cause.
            throw AssertionError("the alert events: $seen", e)
        }
        shoot("h2-sensor-alerts")
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Each row must be under a third of the list's height, so rows are not stretched to fill
        // the list.
        assertTrue(rows.all { it.height < list.height / 3 })
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(alerts!!.requireView()))
    }
}

/** What the stand-in answers the signed-in app for [path] (GET, or POST with [body]). */
private fun standIn(backend: BackendStandIn, path: String, body: String? = null): JsonObject {
    // This opens a plain connection to the backend with the app's auth headers. getAuthHeaders
    // must return non-null (that is, the app must be signed in), or the !! throws.
    val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
    NetworkUtil.getAuthHeaders()!!.forEach { (name, value) -> connection.setRequestProperty(name, value) }
    // A body turns the request into a JSON POST; without one the connection stays a GET.
    if (body != null) {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    // The reply is parsed whole. A non-object reply, such as an array, is wrapped under "list", so
    // every caller gets a JsonObject and can search its text.
    return connection.inputStream.use { JsonParser.parseString(it.reader().readText()) }.let {
        if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("list", it) }
    }
}

class SensorAlertSettingsTest : SensorJobsBase() {
    @Test
    fun anAlertLevelAndTwoContactsAreSavedToTheSensorsAlert() {
        val details = openSensorDetails()
        waitFor("the temperature reading") { readingLabel(details.requireView(), "Temperature") != null }
        readingLabel(details.requireView(), "Temperature")!!.performClick()
        var alerts: SensorAlertFragment? = null
        waitFor("the alert history") { alerts = fragment(activity.supportFragmentManager, SensorAlertFragment::class.java); alerts?.view != null }
        // The alert screen's settings menu opens the alert settings sheet.
        alerts!!.requireView().findViewById<View>(R.id.card_menu_settings).performClick()
        var settings: SensorAlertSettingsFragment? = null
        waitFor("the alert settings") { settings = fragment(activity.supportFragmentManager, SensorAlertSettingsFragment::class.java); settings?.view != null }
        val sheet = settings!!.requireView()
        // This is a lambda so each use finds the dial as it is currently bound; the dial is the
        // RecyclerView inside the sheet's container.
        val dial = { sheet.findViewById<View>(R.id.container)?.findViewById<RecyclerView>(R.id.recycler) }
        // The dial needs a height and children, or the drag would start on a zero-size view.
        waitFor("the alert level dial") { dial()?.let { it.isShown && it.height > 0 && it.childCount > 0 } == true }
        // The seeded alert notifies Ada: the sheet names her.
        waitFor("the saved recipient") { "Send alerts to Ada" in texts(sheet) }
        shoot("h3-alert-settings", sheet.rootView)

        // The level: the dial dragged up by a finger moves the high threshold.
        drag(dial()!!, -dial()!!.height / 4f)
        // Two contacts to notify.
        waitFor("the notifications row") { sheet.findViewById<View>(R.id.bottom_chip)?.isShown == true }
        // performClick returns true only if a click listener ran, so this also checks that the
        // notifications row is active.
        assertTrue(sheet.findViewById<View>(R.id.bottom_chip).performClick())
        var contacts: ContactSelectFragment? = null
        // The wait looks for a shown contact rather than just the fragment, because the list is
        // filled after the sheet opens.
        waitFor("the contacts") { contacts = fragment(activity.supportFragmentManager, ContactSelectFragment::class.java); contacts?.view?.let { texts(it).any { t -> t.startsWith("Lee") } } == true }
        val people = contacts!!.requireView()
        val rows = people.findViewById<RecyclerView>(R.id.contact_recycler)
        // This maps a name prefix to the list item that holds it; the !! fail the test when no
        // shown row has that name.
        fun row(first: String) = rows.findContainingItemView(findView(rows) { it is TextView && it.isShown && it.text.startsWith(first) }!!)!!
        // The seeded recipient starts checked, so the next two taps add contacts rather than
        // replace the recipient.
        assertTrue("Ada is not checked", row("Ada").findViewById<android.widget.CompoundButton>(R.string.email_address).isChecked)
        row("Lee").findViewById<View>(R.string.email_address).performClick()
        row("Kit").findViewById<View>(R.string.email_address).performClick()
        shadowOf(Looper.getMainLooper()).idle() // a layout pass, as a device lays out before it draws: "Done (2)" measured
        shoot("h3-contacts", people.rootView)
        // Done saves the picked contacts.
        people.findViewById<View>(R.id.done_btn).performClick()
        // The backend's alert config is polled until both new user ids appear.
        waitFor("the contacts saved") {
            standIn(backend, "/devices/sen-dock/alert_configs").toString().let { "u-lee" in it && "u-kit" in it }
        }
        // The earlier recipient must still be there, so picking adds to the recipients rather than
        // replacing them.
        assertTrue("Ada dropped", "u-ada" in standIn(backend, "/devices/sen-dock/alert_configs").toString())
        shoot("h3-alert-settings-saved")
        // Saved: closing the sheet sends the dragged level.
        sheet.findViewById<View>(R.id.close_button).performClick()
        // The wait ends once the stored config no longer holds a threshold of 22.0, showing that
        // the dragged level replaced it.
        waitFor("the new level saved") { standIn(backend, "/devices/sen-dock/alert_configs").toString().let { !it.contains("\"threshold\":22.0") } }
    }
}

class SensorSettingsJobsTest : SensorJobsBase() {
    @Test
    fun renameMoveAndDeleteTheSensor() {
        val details = openSensorDetails()
        details.requireView().findViewById<View>(R.id.card_menu_settings).performClick()
        var settings: SensorSettingsFragment? = null
        // The wait needs the sensor's name on screen, which shows that the settings have loaded.
        waitFor("the sensor settings") { settings = fragment(activity.supportFragmentManager, SensorSettingsFragment::class.java); settings?.view?.let { texts(it).contains("Dock air") } == true }
        val view = settings!!.requireView()
        shoot("h4-sensor-settings")
        // This reads the org's device list from the backend as text, so the checks below are
        // substring matches.
        val sensor = { standIn(backend, "/devices/list", """{"organizationId":"org-harbor"}""").toString() }

        // Each rename opens the prompt from the name row and saves. It then waits for the prompt
        // to go, because a prompt still attached would be found again by the next rename.
        fun rename(name: String) {
            tapRow(view, activity.getString(R.string.sensor_name))
            var input: GenericInputDialogFragment? = null
            waitFor("the name prompt") { input = fragment(activity.supportFragmentManager, GenericInputDialogFragment::class.java); input?.view != null }
            input!!.requireView().findViewById<EditText>(R.id.text).setText(name)
            input!!.requireView().findViewById<View>(R.id.save_button).performClick()
            waitFor("the name prompt to close") { fragment(activity.supportFragmentManager, GenericInputDialogFragment::class.java) == null }
        }
        // The first rename saves the name already shown; the second one changes it.
        rename("Dock air")
        rename("Dock air east")
        // Both the backend's list and the screen must show the new name.
        waitFor("the new name") { "Dock air east" in sensor() && texts(view).contains("Dock air east") }

        tapRow(view, activity.getString(R.string.site))
        var sites: SiteSelectorFragment? = null
        waitFor("the sites") { sites = fragment(activity.supportFragmentManager, SiteSelectorFragment::class.java); sites?.view?.let { texts(it).contains("Yard") } == true }
        shoot("h4-sites", sites!!.requireView().rootView)
        // Tapping the site's row moves the sensor, and the settings screen then shows the new
        // site.
        tapRow(sites!!.requireView(), "Yard")
        waitFor("the sensor in Yard") { texts(view).contains("Yard") }
        shoot("h4-sensor-moved")

        settings!!.requireView().findViewById<View>(R.id.card_menu_delete).performClick()
        var confirm: DeleteSensorFragment? = null
        waitFor("the delete confirmation") { confirm = fragment(activity.supportFragmentManager, DeleteSensorFragment::class.java); confirm?.view != null }
        shoot("h4-delete", confirm!!.requireView().rootView)
        confirm!!.requireView().findViewById<View>(R.id.delete_button).performClick()
        // The sensor counts as deleted once its device id is gone from the org's list.
        waitFor("the sensor deleted") { "sen-dock" !in sensor() }
    }
}

class SensorContextCameraTest : SensorJobsBase() {
    @Test
    fun theSensorsCameraIsShownAndAnotherCanBeLinked() {
        openSensorDetails()
        // The camera chip is read from Home's menu, not from the details view; as a lambda it is
        // looked up afresh on each poll.
        val chip = { home.requireView().findViewById<View>(R.id.menu_container).findViewById<TextView>(R.id.sensor_context_camera) }
        waitFor("the linked camera") { chip()?.text?.contains("Gate") == true }
        shoot("h5-context-camera")
        chip()!!.performClick()
        var picker: CameraFilterFragment? = null
        waitFor("the camera picker") { picker = fragment(activity.supportFragmentManager, CameraFilterFragment::class.java); picker?.view?.let { texts(it).contains("Lobby") } == true }
        shoot("h5-camera-picker", picker!!.requireView().rootView)
        // Lobby is tapped first, then apply saves the choice.
        tapRow(picker!!.requireView(), "Lobby")
        picker!!.requireView().findViewById<View>(R.id.camera_filter_apply).performClick()
        // The link counts as saved when the device list holds the new camera id and the chip shows
        // its name.
        waitFor("Lobby linked") { standIn(backend, "/devices/list", """{"organizationId":"org-harbor"}""").toString().contains("\"cameraId\":\"cam-lobby\"") && chip()!!.text.contains("Lobby") }
    }
}

class SensorOfflineNotificationsTest : SensorJobsBase() {
    @Test
    fun aUserPickedByPhoneIsSavedToBeNotified() {
        val details = openSensorDetails()
        details.requireView().findViewById<View>(R.id.card_menu_settings).performClick()
        var settings: SensorSettingsFragment? = null
        waitFor("the sensor settings") { settings = fragment(activity.supportFragmentManager, SensorSettingsFragment::class.java); settings?.view?.let { texts(it).contains("Dock air") } == true }
        val list = settings!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        // The chip is in the last row. Scrolling there on each poll gets that row bound, because
        // RecyclerView creates views only for rows in view.
        waitFor("the offline notifications row") { list.scrollToPosition(list.adapter!!.itemCount - 1); list.findViewById<View>(R.id.bottom_chip)?.isShown == true }
        list.findViewById<View>(R.id.bottom_chip).performClick()
        var contacts: ContactSelectFragment? = null
        waitFor("the contacts") { contacts = fragment(activity.supportFragmentManager, ContactSelectFragment::class.java); contacts?.view?.let { texts(it).any { t -> t.startsWith("Lee") } } == true }
        val rows = contacts!!.requireView().findViewById<RecyclerView>(R.id.contact_recycler)
        // The phone option on that contact's row is the one tapped.
        rows.findContainingItemView(findView(rows) { it is TextView && it.isShown && it.text.startsWith("Lee") }!!)!!
            .findViewById<View>(R.string.phone_number).performClick()
        contacts!!.requireView().findViewById<View>(R.id.done_btn).performClick()
        // The choice counts as saved when the contact's user id appears in the org's device list.
        waitFor("Lee saved to be notified") { "u-lee" in standIn(backend, "/devices/list", """{"organizationId":"org-harbor"}""").toString() }
    }
}
