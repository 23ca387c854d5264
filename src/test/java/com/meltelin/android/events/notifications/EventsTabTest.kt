package com.meltelin.android.events.notifications

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.meltelin.android.R
import com.meltelin.android.archive.view.ArchiveCreateFragment
import com.meltelin.android.archive.AppTabBase
import com.meltelin.android.events.notifications.ui.EventsFilterFragment
import com.meltelin.android.events.notifications.ui.NotificationsFragment
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.views.swipereveal.SwipeRevealLayout
import com.meltelin.android.timeline.FullScreenConfiguration
import com.meltelin.android.timeline.TimelineFullscreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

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

/**
 * F1, F2: the org's events are listed, each row its own height; the date and type chips narrow the list; a row's
 * swipe filters the list by its camera.
 */
class EventsSwipeFilterTest : EventsTabBase() {
    @Test
    fun theEventsShowAndTheSwipeActionFiltersByTheRowsCamera() {
        val list = openEvents("Gate", "Yard", "Lobby")
        shoot("events")
        // The date chip's calendar takes a day three days back (the seed's events, of the last half hour, are not on
        // it) and Apply asks for that day alone; today then closes the range. The type chip's Motion keeps Gate and Yard.
        val events = find<NotificationsFragment>()!!
        val today = Calendar.getInstance()
        val daysBack = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -3); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        fun pick(day: Calendar, shot: String) {
            activity.findViewById<View>(R.id.card_menu_filter_calendar).performClick()
            var sheet: VKCalendarPickerBottomSheet? = null
            idleUntil("calendar sheet") { sheet = find(); sheet != null }
            idle()
            val pager = sheet!!.requireView().findViewById<ViewPager>(R.id.vpCalendar)
            if (day.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
                sheet!!.requireView().findViewById<View>(R.id.imgVNavLeft).performClick()
                idleUntil("month before") { pager.computeScroll(); pager.scrollX == pager.currentItem * pager.width }
            }
            val page = pager.children.single { it.left == pager.scrollX }
            (viewWithText(page, day.get(Calendar.DAY_OF_MONTH).toString())!!.parent as View).performClick()
            idle()
            shoot(shot, sheet)
            sheet!!.requireView().findViewById<View>(R.id.apply_button).performClick()
            idle()
        }

        pick(daysBack, "events-calendar")
        assertEquals(daysBack.timeInMillis / 1000, events.getFilterState().startTimeSec)
        idleUntil("no events that day") {
            events.requireView().findViewById<View>(R.id.emptyLayout).isShown && viewWithText(list, "Gate") == null
        }
        pick(today, "events-calendar-range")
        idleUntil("the events back") { list.isShown && listOf("Gate", "Yard", "Lobby").all { viewWithText(list, it) != null } }

        activity.findViewById<View>(R.id.card_menu_filter_event_type).performClick()
        var types: EventsFilterFragment? = null
        idleUntil("type sheet") { types = find(); types != null }
        idle()
        types!!.requireView().findViewWithTag<View>("MOTION").performClick()
        shoot("events-types", types)
        types!!.requireView().findViewById<View>(R.id.close_button).performClick()
        idleUntil("motion events only") { list.isShown && viewWithText(list, "Yard") != null && viewWithText(list, "Lobby") == null }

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

/**
 * F2, B5: a row's swipe action "Archive" opens the full-screen player on the event's camera, in archive mode,
 * showing the video, the clip's start and end, its timeline and a save button; saving starts the clip's export.
 */
class EventsSwipeArchiveTest : EventsTabBase() {
    @Test
    fun theArchiveSwipeActionOpensTheFullScreenPlayerToArchiveAndSavesTheClip() {
        val list = openEvents("Gate")
        val gate = row(list, "Gate")
        gate.findViewById<SwipeRevealLayout>(R.id.swipe_reveal_layout).open(false)
        idle()
        // The player ignores a full-screen request within a second of its start.
        Thread.sleep(1100)
        gate.findViewById<View>(R.id.archive_button).performClick()
        var fullscreen: TimelineFullscreenFragment? = null
        idleUntil("full-screen player") { fullscreen = find(); fullscreen != null }
        val screen = fullscreen!!
        val config = screen.requireArguments().keySet().map { screen.requireArguments().get(it) }
            .filterIsInstance<FullScreenConfiguration>().single()
        assertTrue(config.startForArchive)
        assertEquals("cam-gate", config.cameraInfo.camera.id)

        // MotionLayout steps its transition on the real clock as it draws: draw frames until the overlay is shown.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        idleUntil("archive overlay shown") {
            val overlay = screen.view?.findViewById<MotionLayout>(R.id.archive_fullscreen_archive_overlay)
            overlay?.draw(canvas)
            Thread.sleep(16)
            overlay?.currentState == R.id.start && overlay.findViewById<View>(R.id.done_btn).alpha == 1f
        }
        idle()
        shoot("events-archive", screen)
        val window = screen.requireDialog().window!!.decorView
        assertTrue(texts(window).toString(), texts(window).containsAll(listOf("Start", "End", "Clip length", "Save archive")))
        val video = screen.requireView().findViewById<View>(R.id.video_frame)
        assertTrue("video ${video.width}x${video.height}", video.width == window.width && video.height > 0)
        assertTrue(screen.requireView().findViewById<View>(R.id.timeline_recycler).isShown)

        val start = screen.archiveStartTime
        val end = screen.archiveEndTime
        screen.requireView().findViewById<View>(R.id.done_btn).performClick()
        var create: ArchiveCreateFragment? = null
        idleUntil("save dialog") { create = find(); create != null }
        idle()
        shoot("events-archive-save", create)
        create!!.requireView().findViewById<EditText>(R.id.note_edit_text).setText("Gate visitor")
        create!!.requireView().findViewById<View>(R.id.done_button).performClick()
        idleUntil("export started and the screen closed") {
            find<TimelineFullscreenFragment>() == null &&
                backend.state().array("videoExports").any { it.asJsonObject["label"].asString == "Gate visitor" }
        }
        val export = backend.state().array("videoExports").map { it.asJsonObject }.single { it["label"].asString == "Gate visitor" }
        assertEquals("cam-gate", export["cameraId"].asString)
        assertEquals(start, export["startBefore"].asLong)
        assertEquals(end, export["endAfter"].asLong)
        assertTrue(end > start)
    }
}

/** F1: scrolling the events down hides the bottom tabs, though the last step of the scroll turns back a little. */
class EventsScrollHidesTabsTest : EventsTabBase() {
    /** The seed's four events and ten copies of each, a minute apart: more rows than the screen holds. */
    override fun seed(): JsonObject = super.seed().apply {
        val events = getAsJsonArray("events")
        events.deepCopy().forEach { event ->
            for (i in 1..10) events.add(event.deepCopy().asJsonObject.apply {
                val stamp = getAsJsonArray("eventTimestamps")[0].asJsonObject
                stamp.addProperty("timestamp", stamp["timestamp"].asLong - 60L * i)
            })
        }
    }

    @Test
    fun scrollingDownHidesTheTabs() {
        val list = openEvents("Lobby")
        val tabs = activity.getBottomNavigationView().parent as View
        // 20 px down, past the 15 px the tabs wait for, then 5 px back.
        listOf(10, 10, -5).forEach { list.scrollBy(0, it) }
        idle()
        assertEquals(tabs.height.toFloat(), tabs.translationY)
    }
}
