package com.meltelin.android.events.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.archive.AppTabBase
import com.meltelin.android.events.notifications.ui.NotificationsFragment
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout
import com.meltelin.android.timeline.FullScreenConfiguration
import com.meltelin.android.timeline.TimelineFullscreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Events tab (the seed's events fall in its default window, the last 90 days). */
abstract class EventsTabBase : AppTabBase() {
    /** Opens the Events tab and waits for the rows of [cameraNames]. */
    protected fun openEvents(vararg cameraNames: String): RecyclerView {
        openTab(R.id.notifications)
        var events: NotificationsFragment? = null
        idleUntil("events fragment") { events = find(); events != null }
        val list = events!!.requireView().findViewById<RecyclerView>(R.id.notifications_recycler_view)
        idleUntil("event rows") { list.isShown && cameraNames.all { viewWithText(list, it) != null } }
        return list
    }

    protected fun row(list: RecyclerView, cameraName: String): View =
        list.findContainingItemView(viewWithText(list, cameraName)!!)!!
}

/** F1, F2: the org's events are listed, each row its own height; a row's swipe filters the list by its camera. */
class EventsSwipeFilterTest : EventsTabBase() {
    @Test
    fun theEventsShowAndTheSwipeActionFiltersByTheRowsCamera() {
        val list = openEvents("Gate", "Yard", "Lobby")
        shoot("events")
        val gate = row(list, "Gate")
        assertTrue("a row wraps its content: ${gate.height} of ${list.height}", gate.height < list.height / 3)

        gate.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).open(false)
        idle()
        shoot("events-swiped")
        gate.findViewById<View>(R.id.filter_by_camera_button).performClick()
        idleUntil("only Gate's events") { list.isShown && viewWithText(list, "Gate") != null && viewWithText(list, "Yard") == null }
        shoot("events-gate")
        assertFalse(texts(list).contains("Lobby"))
    }
}

/** F2: a row's swipe action "Archive" opens the full-screen player on the event's camera, in archive mode. */
class EventsSwipeArchiveTest : EventsTabBase() {
    @Test
    fun theArchiveSwipeActionOpensTheFullScreenPlayerToArchive() {
        val list = openEvents("Gate")
        val gate = row(list, "Gate")
        gate.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).open(false)
        idle()
        // The player ignores a full-screen request within a second of its start.
        Thread.sleep(1100)
        gate.findViewById<View>(R.id.archive_button).performClick()
        var fullscreen: TimelineFullscreenFragment? = null
        idleUntil("full-screen player") { fullscreen = find(); fullscreen != null }
        idle()
        shoot("events-archive")
        val config = fullscreen!!.requireArguments().keySet().map { fullscreen!!.requireArguments().get(it) }
            .filterIsInstance<FullScreenConfiguration>().single()
        assertTrue(config.startForArchive)
        assertEquals("cam-gate", config.cameraInfo.camera.id)
    }
}
