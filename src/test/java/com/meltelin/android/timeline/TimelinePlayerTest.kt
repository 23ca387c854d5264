/*
 * Robolectric tests that build the timeline player's views and collaborators by hand and check how
 * it switches between live and history, the full-screen archive overlay, the day picker,
 * object-search retries, cross-camera mode, the skyline menu and the thumbnail. Each test relies
 * on setUp having started a mock backend that answers every request with 404, pointed
 * BackendHost.PROPERTY at it, and loaded app state holding one camera. newPlayer then inflates the
 * full-screen layout into the activity and wires a TimelinePlayer to a shared thumbnail cache and
 * search view model. UI steps are followed by main-looper idles so that posted work runs before
 * the asserts, and runTransition drives MotionLayout by drawing frames in real time.
 */
package com.meltelin.android.timeline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.R
import com.meltelin.android.archive.view.ArchiveCreateFragment
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.android.search.controller.OrgSearchTimelineController
import com.meltelin.android.skyline.SkylineTimelineController
import com.meltelin.cameras.CameraState
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.viewmodels.ObjectSearchResult
import com.meltelin.cameras.views.CameraPlayerView
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.AppState
import com.meltelin.common.MeltelinContext
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.models.cameras.Model
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_ui.analytics.AnalyticsInteraction
import com.meltelin.testing.FakeAndroidKeyStore
import java.net.InetAddress
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.threeten.bp.ZoneId

/** The timeline player's switch from live video to a history time and back, and the full-screen archive overlay. */
@RunWith(RobolectricTestRunner::class)
class TimelinePlayerTest {
    private val server = MockWebServer()
    private val camera = Camera(id = "c1", modelNum = 7)
    /**
     * Epoch seconds, read once when the instance is built; JUnit makes a new instance for each
     * test, so every test uses its own now. cameraInfo covers the hour up to it, so now - 600
     * falls inside that range.
     */
    private val now = System.currentTimeMillis() / 1000
    private val cameraInfo = CameraInfo(camera, ZoneId.of("UTC"), startTimestamp = now - 3600, endTimestamp = now)
    private val configuration = TimelinePlayerConfiguration(480, 800, startHidden = false, hiddenPercentage = 1f)
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Every request gets a 404 by default, so no test depends on backend data; the
        // object-search test swaps in its own dispatcher.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // tearDown clears this property again, so the URL does not carry over to later tests in
        // the same JVM.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        // The app's own start: ThreeTen, the app state (its keys in the keystore) and, once per process, the camera state.
        val app = RuntimeEnvironment.getApplication()
        // Installed before AppState.init, because the app state keeps its keys in the keystore.
        FakeAndroidKeyStore.install()
        AndroidThreeTen.init(app)
        AppState.init(app, MeltelinContext.COMMAND)
        // The companion flag makes CameraState.init run only on the first test in the process.
        if (!cameraStateStarted) CameraState.init(app).also { cameraStateStarted = true }
        // The camera's modelNum 7 matches this model's id 7, which gives it a 16:9 aspect.
        AppState.initApp(AppInit(cameras = listOf(camera), models = listOf(Model(id = 7, defaultAspectHeight = 9, defaultAspectWidth = 16))), cacheAppInit = false)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.FullScreenDialog) }
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    /** The same views the full-screen screen hands to its player, shown in the activity so the timeline lays out. */
    private fun newPlayer(configuration: TimelinePlayerConfiguration = this.configuration): Pair<TimelinePlayer, TimelineViews> {
        // Inflated without a parent, then set as the content view, so the views are attached and
        // lay out.
        val container = LayoutInflater.from(activity).inflate(R.layout.fragment_timeline_player, null) as ConstraintLayout
        activity.setContentView(container)
        val views = TimelineViews(
            container = container,
            cameraPlayerView = container.findViewById(R.id.camera_player_view),
            recyclerView = container.findViewById(R.id.timeline_recycler),
            centerLine = container.findViewById(R.id.center_line),
            liveButton = container.findViewById(R.id.live_button),
            dayRecyclerView = container.findViewById(R.id.timeline_day_recycler),
            timelineTouchInterceptor = container.findViewById(R.id.timeline_touch_interceptor)
        )
        // The same cache and search view model go to both the prefetcher and the player, so the
        // two share that state.
        val cache = ThumbnailTimestampCache()
        val search = ObjectSearchViewModel()
        // The live player is acquired and given the test camera before the player is built.
        val player = TimelinePlayer(
            activity, views, cameraInfo, configuration, null, null,
            TimelineThumbnailPrefetcher(activity, camera.id, cache, search, CoroutineScope(Dispatchers.Unconfined)),
            cache, search, now,
            historyPlayer = TimelineHistoryCameraPlayer(activity),
            livePlayer = LiveCameraPlayerManager.acquire(activity).also { it.camera = camera }
        )
        // Runs the work posted during construction before any caller asserts on the views.
        ShadowLooper.idleMainLooper()
        return player to views
    }

    @Test
    fun goingToHistoryLeavesLiveAndGoingLiveReturnsToTheLivePlayer() {
        val (player, views) = newPlayer()
        val liveChanges = mutableListOf<Boolean>()
        player.isLiveListener = { liveChanges += it }

        player.goToLive()
        assertTrue(player.isLive)
        assertSame(player.livePlayer, views.cameraPlayerView.player)
        assertTrue(views.liveButton!!.isSelected)

        player.goToHistory(now - 600)
        assertFalse(player.isLive)
        assertFalse(views.liveButton!!.isSelected)
        // The timeline scrolled to the asked time and the history player plays from there.
        assertEquals((now - 600).toDouble(), player.currentTimestamp()!!.toDouble(), 5.0)
        assertSame(player.historyPlayer, views.cameraPlayerView.player)

        player.goToLive()
        assertTrue(player.isLive)
        assertSame(player.livePlayer, views.cameraPlayerView.player)
        // The listener hears the start state, then each flip.
        assertEquals(listOf(false, true, false, true), liveChanges)
    }

    @Test
    fun theFullScreenArchiveOverlayShowsItsButtonsHandsItsRangeToTheCreateDialogAndHidesOnBack() {
        val (source, _) = newPlayer()
        val screen = TimelineFullscreenFragment.newInstance(
            FullScreenConfiguration(cameraInfo, 480, 800, now - 600, 0, configuration, now - 3600, now), source, animateEntry = false)
        // showNow commits at once; the idle that follows lets the fragment's posted setup run.
        screen.showNow(activity.supportFragmentManager, TimelineFullscreenFragment.FRAGMENT_TAG)
        ShadowLooper.idleMainLooper()

        screen.onOverlayActionBarClick(OverlayActionButton.ARCHIVE)
        val overlay = screen.requireView().findViewById<MotionLayout>(R.id.archive_fullscreen_archive_overlay)
        val done = overlay.findViewById<View>(R.id.done_btn)
        // The shown state is queued as the transition's end but not yet reached; runTransition
        // drives it there.
        assertEquals(R.id.start, overlay.endState)
        overlay.runTransition()
        assertEquals(R.id.start, overlay.currentState)
        assertEquals(View.VISIBLE, done.visibility)
        // Five minutes from the timeline's place, shown as the clip's length.
        assertEquals(300L, screen.archiveEndTime - screen.archiveStartTime)
        // 300 seconds, formatted as h:mm:ss.
        assertEquals("0:05:00", overlay.findViewById<TextView>(R.id.duration).text.toString())

        done.performClick()
        ShadowLooper.idleMainLooper()
        // A plain cast, so a missing dialog fails here rather than at the argument checks.
        val create = screen.childFragmentManager.findFragmentByTag("archive-create") as ArchiveCreateFragment
        assertEquals(screen.archiveStartTime, create.requireArguments().getLong("START_TIME"))
        assertEquals(screen.archiveEndTime, create.requireArguments().getLong("END_TIME"))
        // Dismissed and idled before the back press, so the dialog is gone when backPressed runs.
        create.dismiss()
        ShadowLooper.idleMainLooper()

        // backPressed reports true and queues the overlay's hidden state, which endState shows
        // before the transition runs.
        assertTrue(screen.backPressed())
        assertEquals(R.id.hidden, overlay.endState)
        overlay.runTransition()
        assertEquals(R.id.hidden, overlay.currentState)
        // Hidden means INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, done.visibility)
    }

    @Test
    fun theArchiveOverlayShowsTheDateInTheCamerasZone() {
        // The device zone is saved and restored in finally, so other tests in the JVM keep it even
        // when an assert fails.
        val deviceZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 23:30 on Friday 1 March on the device is already Saturday morning at a camera in Tokyo.
            val start = ArchiveTimeInfoText(activity)
            start.setTime(1709335800, TimeZone.getTimeZone("Asia/Tokyo"))
            assertEquals("8:30:00", start.findViewById<TextView>(R.id.time).text.toString())
            assertEquals("Sat, Mar 02", start.findViewById<TextView>(R.id.date).text.toString())
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun theDayPickerStaysOpenUntilTheUserClosesIt() {
        val (player, views) = newPlayer()
        player.goToHistory(now - 600)
        ShadowLooper.idleMainLooper()
        player.toggleDayPicker(TimelineMode.DAY_PICKER)
        // One second is enough for the picker to open, but shorter than the two-second delayed
        // hide checked below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(player.timelineController.isDayPicker())
        assertEquals(1f, views.dayRecyclerView!!.alpha)
        // Past the two seconds of the delayed hide that opening it queued: the days still show.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1f, views.dayRecyclerView!!.alpha)
    }

    @Test
    fun anObjectSearchThatFailedIsAskedForAgainByTheNextRequestForItsSpan() {
        val search = ObjectSearchViewModel()
        val delivered = LinkedBlockingQueue<List<ObjectSearchResult>>()
        // Signed out, so the first fetch for this span fails while the 404 dispatcher is still in
        // place.
        LocalApis.signOut()
        search.fetchObjects(camera.id, now - 60, now, 0) { delivered += it } // fails: no one is signed in
        LocalApis.signIn()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("""{"nextEndTimeSec":null,"objectFoundAt":[[${now - 30},5,2]]}""")
        }
        // The same span and offset as the failed call (now - 60 to now, 0); only a new request can
        // deliver the result below.
        search.fetchObjects(camera.id, now - 60, now, 0) { delivered += it }
        var results: List<ObjectSearchResult>? = null
        // At most 100 rounds, each idling the looper and then waiting up to 50 ms, so about 5 s in
        // all; rounds after the first delivery do nothing.
        repeat(100) { if (results == null) { ShadowLooper.idleMainLooper(); results = delivered.poll(50, TimeUnit.MILLISECONDS) } }
        // Built from the body's triple [now - 30, 5, 2].
        assertEquals(listOf(ObjectSearchResult(now - 30, 5, 2)), results)
        // Signed out again, so the sign-in does not carry over into other tests.
        LocalApis.signOut()
    }

    /**
     * A bare FragmentInterface: a new, unattached Fragment, container id 0, and the fragment
     * always reported active.
     */
    private fun fragmentInterface() = object : BaseTimelineController.FragmentInterface {
        override fun provideFragmentManager() = activity.supportFragmentManager
        override fun provideCurrentFragment() = Fragment()
        override fun provideActivity() = activity
        override fun provideFragmentContainerId() = 0
        override fun provideAnalyticsInteraction() = AnalyticsInteraction.UNKNOWN
        override fun isFragmentActive() = true
    }

    @Test
    fun aCrossCameraDisableOnTheOrgSearchControllerTurnsTheModeOffEvenAfterAnEnableWasStored() {
        val tag = OrgSearchTimelineController.CONTROLLER_TAG
        // copy keeps the shared sizes and only turns cross-camera mode on and sets the controller
        // tag.
        val (player, _) = newPlayer(configuration.copy(hasCrossCameraMode = true, controllerTag = tag))
        // Its listener is cleared, and the test reads crossCameraMode directly.
        val cross = player.timelineCrossCameraController!!.apply { crossCameraModeListener = null }
        val viewModel = CrossCameraPlayerViewModel()
        // An enable for the same tag, already marked consumed, is stored on the cross-camera
        // controller before the org-search controller is attached.
        cross.enableCrossCameraMode(EnableCrossCameraMode(true, viewModel, cleanup = false, tag, consumed = true))
        val controller = OrgSearchTimelineController(fragmentInterface(), "ProfileFragment")
        controller.setCurrentTimelinePlayer(player)

        controller.enableCrossCameraMode(EnableCrossCameraMode(true, viewModel, cleanup = false, tag))
        // A disable after an enable: the mode must end up off despite the enable stored above.
        controller.enableCrossCameraMode(EnableCrossCameraMode(false, viewModel, cleanup = true, tag))
        assertFalse(cross.crossCameraMode)
    }

    @Test
    fun theSkylineMenuSlidesBackIntoViewWhenShownWithAnimation() {
        val menu = FrameLayout(activity).apply {
            addView(HorizontalScrollView(activity).apply { id = R.id.skyline_main_menu_scroll_view })
            // Laid out 480 by 120 and moved down by its full height of 120, so showMenu has to
            // bring translationY back to 0 within the second idled below.
            layout(0, 0, 480, 120)
            translationY = 120f
        }
        SkylineTimelineController(fragmentInterface(), menu).showMenu(show = true, animate = true)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0f, menu.translationY)
    }

    @Test
    fun aManuallyHiddenThumbnailStaysShownWhenAPlayableStatusArrivesDuringPlayback() {
        val view = CameraPlayerView(activity, null).apply { manuallyHideThumbnail = true }
        // Playback already reached READY before the status came in.
        CameraPlayerView::class.java.getDeclaredField("playbackOk").apply { isAccessible = true }.setBoolean(view, true)
        // Goes through the same thumbnail call that the app uses while no video plays, with the
        // manual-hide flag already set.
        view.showThumbnail(false)
        view.onStatusChanged(CameraStatus(isOnline = true, stateString = "live"))
        assertTrue(view.isThumbnailVisible)
    }

    /** MotionLayout steps its transition on the real clock as it draws: draws frames until it ends (5 s at most). */
    private fun MotionLayout.runTransition() {
        // A 1 by 1 canvas: the pixels do not matter, since drawing is only what steps the
        // transition.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        val deadline = System.currentTimeMillis() + 5000
        var framesAfterEnd = 0
        // The end set's views are placed on the frames after the state turns to the end.
        while (framesAfterEnd < 5 && System.currentTimeMillis() < deadline) {
            // Counts frames only once the state equals the end. The loop stops after five such
            // frames or at the deadline, and it returns quietly on timeout, leaving the caller's
            // asserts to fail.
            if (currentState == endState) framesAfterEnd++
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            draw(canvas)
            Thread.sleep(16)
        }
    }

    /**
     * A static field that keeps its value between tests run in the same process.
     */
    private companion object {
        /** CameraState starts once per process, as in the app; the test sandbox keeps it between tests. */
        var cameraStateStarted = false
    }
}
