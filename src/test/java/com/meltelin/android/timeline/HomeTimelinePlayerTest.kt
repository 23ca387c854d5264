package com.meltelin.android.timeline

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.archive.view.ArchiveCreateFragment
import com.meltelin.android.skyline.SkylineFragment
import com.meltelin.android.skyline.comms.ViewHistoryEvent
import com.meltelin.backend.BackendStandIn
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.common.AppState
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.meltelin.testing.launchSignedIn
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Home's timeline player as a signed-in user reaches it: the app reopened through the launcher, a camera
 * chosen in the sites list, then the user's taps on its video.
 * One class a job: each class runs in its own JVM, and the app starts once a JVM.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
abstract class HomeTimelinePlayerBase {
    protected val backend = BackendStandIn().also { it.start() }
    private val screens = File("target/timeline-screens").apply { mkdirs() }

    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    protected fun idleUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    protected fun shoot(activity: Activity, name: String) = shoot(activity.window.decorView, name)

    protected fun shoot(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    protected fun View.shownTexts(): List<TextView> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    /** Signed in as ada, the app reopened through the launcher, on Home with [cameraName] chosen in the sites list. */
    protected fun openCameraOnHome(cameraName: String): Pair<MeltelinActivity, SkylineFragment> {
        val activity = launchSignedIn { _, done -> idleUntil(done = done) }.get()
        val home = { activity.supportFragmentManager.findFragmentByTag("MainFragment") as? SkylineFragment }
        val tile = { activity.window.decorView.shownTexts().firstOrNull { it.text.toString() == cameraName } }
        assertTrue("no $cameraName on Home", idleUntil { home()?.isVisible == true && tile() != null })
        var row: View? = tile()
        while (row != null && !row.isClickable) row = row.parent as? View
        assertTrue("$cameraName can't be tapped", row?.performClick() == true)
        idleUntil(5) { false }
        return activity to home()!!
    }

    /** The time Home's label shows once its timeline hides, as on a fresh live view; null while it shows the date. */
    protected fun clock(home: SkylineFragment): LocalTime? = runCatching {
        LocalTime.parse(label(home), DateTimeFormatter.ofPattern(home.getString(R.string.timeline_full_time_pattern)))
    }.getOrNull()

    protected fun label(home: SkylineFragment) = home.requireView().findViewById<TextView>(R.id.timestamp).text.toString()

    protected fun showsClock(home: SkylineFragment) = clock(home) != null && !home.requireView().findViewById<View>(R.id.timeline_recycler).isShown

    /** A finger put down and lifted at the middle of [view], through the window as the screen hands it. */
    protected fun tap(activity: Activity, view: View) = tap(activity.window.decorView, view)

    protected fun tap(window: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 3f
        val down = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0))
    }
}

class HomeTimelineTapOpensMenuTest : HomeTimelinePlayerBase() {
    @Test
    fun tappingTheCamerasVideoOpensItsMenu() {
        val (activity, home) = openCameraOnHome("Gate")
        shoot(activity, "1-camera-chosen")
        val menu = home.requireView().findViewById<View>(R.id.menu_container)
        val video = home.requireView().findViewById<View>(R.id.camera_player_view)
        assertFalse("the menu was open before the tap", menu.isShown)
        tap(activity, video)
        val opened = idleUntil(5) { menu.isShown }
        shoot(activity, "2-video-tapped")
        assertTrue("the camera menu did not open", opened)
    }
}

class HomeLivePlaysTest : HomeTimelinePlayerBase() {
    @Test
    fun choosingACameraPlaysItsLiveStream() {
        val (_, home) = openCameraOnHome("Gate")
        val video = home.requireView().findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        // Ready only once the playlist is loaded and its segments are buffered (Robolectric decodes no video).
        val ready = idleUntil(15) { (video.player as? LiveCameraPlayer)?.playerState == Player.STATE_READY }
        assertTrue("live state ${video.player?.playerState}", ready)
    }
}

class HomeHistoryPlaysTest : HomeTimelinePlayerBase() {
    @Test
    fun goingToAHistoryTimePlaysItAndGoingLiveComesBack() {
        val (activity, home) = openCameraOnHome("Gate")
        val video = home.requireView().findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        // Ten minutes back, as an alert's link or a sites item with a time sends it.
        EventBus.getDefault().post(ViewHistoryEvent(activity, System.currentTimeMillis() / 1000 - 600, AppState.getCameraById("cam-gate")!!))
        val history = idleUntil(15) { video.player.let { it != null && it !is LiveCameraPlayer && it.playerState == Player.STATE_READY } }
        shoot(activity, "3-history")
        assertTrue("history ${video.player} state ${video.player?.playerState}", history)
        // Playing, history hides its timeline too and its label shows the history's time.
        assertTrue("history label ${label(home)}", idleUntil(10) { showsClock(home) })
        val historyClock = clock(home)!!

        assertTrue(home.requireView().findViewById<View>(R.id.live_button).performClick())
        val live = idleUntil(15) { (video.player as? LiveCameraPlayer)?.playerState == Player.STATE_READY }
        shoot(activity, "4-back-to-live")
        assertTrue("live ${video.player} state ${video.player?.playerState}", live)
        // Back on live, Home looks as a fresh live view: the timeline hides and the label shows the live clock, ten minutes on.
        assertTrue("live label ${label(home)}", idleUntil(10) { showsClock(home) })
        assertTrue("$historyClock then ${label(home)}", (clock(home)!!.toSecondOfDay() - historyClock.toSecondOfDay() + 86400) % 86400 in 300..1200)
    }
}

class HomeFullScreenTest : HomeTimelinePlayerBase() {
    @Test
    fun fullScreenShowsItsOverlaySavesAScreenshotAndClosesBackToHome() {
        val (activity, home) = openCameraOnHome("Gate")
        val video = home.requireView().findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        idleUntil(15) { video.player?.playerState == Player.STATE_READY }
        // A tap shows the player controls; their full-screen button opens the full-screen player.
        tap(activity, video)
        val fullscreenButton = home.requireView().findViewById<View>(R.id.fullscreen_button)
        assertTrue("no full-screen button", idleUntil(5) { fullscreenButton.isShown })
        idleUntil(2) { false }
        assertTrue(fullscreenButton.performClick())
        val screen = { (activity.supportFragmentManager.findFragmentByTag("timeline-fullscreen") ?: home.childFragmentManager.findFragmentByTag("timeline-fullscreen")) as? TimelineFullscreenFragment }
        assertTrue("no full-screen player", idleUntil(10) { screen()?.view?.isShown == true })
        idleUntil(2) { false }
        val window = screen()!!.dialog!!.window!!.decorView
        shoot(window, "5-full-screen")
        val screenshot = screen()!!.requireView().findViewById<View>(R.id.screenshot_button)
        tap(window, screen()!!.requireView().findViewById(R.id.camera_player_view))
        val shown = idleUntil(3) { screenshot.isShown }
        shoot(window, "6-full-screen-overlay")
        assertTrue("the overlay did not show", shown)
        // The live time is the stream's own (its playlist's date), today, not the epoch.
        val date = screen()!!.requireView().findViewById<TextView>(R.id.timestamp).text.toString()
        assertTrue(date, date.contains(java.time.Year.now().toString()))

        // The screenshot button saves the picture on screen to Pictures/Meltelin and says so. Robolectric
        // draws no video into the player's TextureView (it never gets a surface: getBitmap() is null), so
        // the player is put as the app puts it while no video plays (showThumbnail, as on stopping
        // history): its thumbnail shows, and the screenshot takes that.
        val player = screen()!!.requireView().findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        player.showThumbnail(false)
        tap(window, screenshot)
        val saved = activity.getString(R.string.screenshot_saved)
        val announced = idleUntil(5) { window.shownTexts().any { it.text.toString() == saved } }
        shoot(window, "6b-screenshot-saved")
        assertTrue("no '$saved' on screen", announced)
        val media = shadowOf(activity.contentResolver)
        val row = media.insertStatements.single().contentValues
        assertTrue(row.toString(), row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("Gate_"))
        assertEquals("Pictures/Meltelin", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val published = media.updateStatements.single()
        assertEquals(0, published.contentValues.getAsInteger(MediaStore.Images.Media.IS_PENDING))
        val image = activity.contentResolver.openInputStream(published.uri)!!.use { BitmapFactory.decodeStream(it) }
        File("target/timeline-screens/6c-saved-image.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(player.previewBitmap!!.width to player.previewBitmap!!.height, image.width to image.height)

        // B5: the overlay's archive button picks a range, Done opens the save dialog, a note and Done save the clip.
        assertTrue(screen()!!.requireView().findViewById<View>(R.id.archive_button).performClick())
        idleUntil(2) { false }
        shoot(window, "6d-archive-range")
        assertTrue(screen()!!.requireView().findViewById<View>(R.id.done_btn).performClick())
        val create = { screen()!!.childFragmentManager.findFragmentByTag("archive-create") as? ArchiveCreateFragment }
        assertTrue("no save dialog", idleUntil(5) { create()?.view?.isShown == true })
        create()!!.requireView().findViewById<EditText>(R.id.note_edit_text).setText("Gate clip")
        assertTrue(create()!!.requireView().findViewById<View>(R.id.done_button).performClick())
        assertTrue("the clip was not saved", idleUntil(10) {
            create() == null && backend.state().array("videoExports").any { it.asJsonObject["label"].asString == "Gate clip" }
        })
        // Saved from live, the full-screen player stays live.
        assertTrue("after saving: ${player.player}", player.player is LiveCameraPlayer)

        // Closing hands the player back to Home's timeline, which lays out again.
        assertTrue(screen()!!.requireView().findViewById<View>(R.id.fullscreen_close_button).performClick())
        assertTrue("full screen did not close", idleUntil(5) { screen() == null })
        shoot(activity, "7-closed-full-screen")
        assertTrue(video.isShown)
        // Home's live player looks as a fresh live view: the timeline hides and the label shows the clock.
        assertTrue("live label ${label(home)}", idleUntil(10) { showsClock(home) })

        // B7: LIVE brings the live player back, ready, for the quality chip to switch.
        assertTrue(home.requireView().findViewById<View>(R.id.live_button).performClick())
        val live = idleUntil(15) { (video.player as? LiveCameraPlayer)?.playerState == Player.STATE_READY }
        shoot(activity, "8-live-after-full-screen")
        assertTrue("live ${video.player} state ${video.player?.playerState}", live)

        // B4/B5 from history: full screen opened while Home plays two hours back shows that time, and a clip saved there starts there.
        val gate = AppState.getCameraById("cam-gate")!!
        val twoHoursBack = System.currentTimeMillis() / 1000 - 7200
        EventBus.getDefault().post(ViewHistoryEvent(activity, twoHoursBack, gate))
        assertTrue("no history", idleUntil(15) { video.player.let { it != null && it !is LiveCameraPlayer && it.playerState == Player.STATE_READY } })
        tap(activity, video)
        assertTrue("no full-screen button", idleUntil(5) { fullscreenButton.isShown })
        idleUntil(2) { false }
        assertTrue(fullscreenButton.performClick())
        assertTrue("no full-screen player", idleUntil(10) { screen()?.view?.isShown == true })
        idleUntil(2) { false }
        val historyWindow = screen()!!.dialog!!.window!!.decorView
        shoot(historyWindow, "9-full-screen-from-history")
        // The label reads the date while the timeline shows, the time once it hides: either is within a minute of two hours back.
        val label = screen()!!.requireView().findViewById<TextView>(R.id.timestamp).text.toString()
        val patterns = listOf(R.string.timeline_full_date_pattern, R.string.timeline_full_time_pattern).map { DateTimeFormatter.ofPattern(activity.getString(it)) }
        assertTrue(label, (twoHoursBack..twoHoursBack + 60).any { t -> patterns.any { it.format(Instant.ofEpochSecond(t).atZone(gate.zoneId)) == label } })
        tap(historyWindow, screen()!!.requireView().findViewById(R.id.camera_player_view))
        assertTrue("the overlay did not show", idleUntil(3) { screen()!!.requireView().findViewById<View>(R.id.archive_button).isShown })
        assertTrue(screen()!!.requireView().findViewById<View>(R.id.archive_button).performClick())
        idleUntil(2) { false }
        shoot(historyWindow, "9b-archive-range-from-history")
        assertTrue(screen()!!.requireView().findViewById<View>(R.id.done_btn).performClick())
        assertTrue("no save dialog", idleUntil(5) { create()?.view?.isShown == true })
        create()!!.requireView().findViewById<EditText>(R.id.note_edit_text).setText("Gate history clip")
        assertTrue(create()!!.requireView().findViewById<View>(R.id.done_button).performClick())
        assertTrue("the clip was not saved", idleUntil(10) {
            create() == null && backend.state().array("videoExports").any { it.asJsonObject["label"].asString == "Gate history clip" }
        })
        val clip = backend.state().array("videoExports").map { it.asJsonObject }.single { it["label"].asString == "Gate history clip" }
        assertTrue("clip from ${clip["startBefore"]}, not $twoHoursBack", abs(clip["startBefore"].asLong - twoHoursBack) <= 60)
    }
}

class HomeQualityChipTest : HomeTimelinePlayerBase() {
    @Test
    fun theQualityChipSwitchesTheLiveStreamToHd() {
        val (activity, home) = openCameraOnHome("Gate")
        val video = home.requireView().findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        idleUntil(15) { video.player?.playerState == Player.STATE_READY }
        val live = video.player as LiveCameraPlayer
        assertTrue(live.quality == StreamQuality.STANDARD_VSTREAM)
        // The camera menu's details chip, then the details card's quality chip.
        tap(activity, video)
        val details = home.requireView().findViewById<View>(R.id.camera_details)
        assertTrue("no details chip", idleUntil(5) { details.isShown })
        assertTrue(details.performClick())
        var chip: View? = null
        assertTrue("no quality chip", idleUntil(10) { chip = activity.findViewById(R.id.card_menu_resolution); chip?.isShown == true })
        assertTrue(chip!!.performClick())
        val hd = idleUntil(15) { live.quality == StreamQuality.HIGH_VSTREAM && live.playerState == Player.STATE_READY }
        assertTrue("quality ${live.quality} state ${live.playerState}", hd)
    }
}

class HomeLanCheckTest : HomeTimelinePlayerBase() {
    @Test
    fun aCameraWithItsLanServerOnIsPingedAtItsLanAddress() {
        // Pier's LAN server is on in the stand-in's data: its LAN token names the address the app
        // reaches the stand-in by, and the app then pings the camera there.
        openCameraOnHome("Pier")
        val pier = backend.state().array("cameras").map { it.asJsonObject }.first { it["cameraId"].asString == "cam-pier" }
        assertTrue("no ping reached Pier's LAN address", idleUntil(15) { pier.has("lanPingedAt") })
    }
}
