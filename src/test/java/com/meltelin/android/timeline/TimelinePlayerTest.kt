package com.meltelin.android.timeline

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.meltelin.android.R
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.network.BackendHost
import java.net.InetAddress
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId

/** The timeline player's switch from live video to a history time and back to live. */
@RunWith(RobolectricTestRunner::class)
class TimelinePlayerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    @Test
    fun goingToHistoryLeavesLiveAndGoingLiveReturnsToTheLivePlayer() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.FullScreenDialog)
        // The same views the fullscreen screen hands to its player.
        val container = LayoutInflater.from(context).inflate(R.layout.fragment_timeline_player, null) as ConstraintLayout
        val views = TimelineViews(
            container = container,
            cameraPlayerView = container.findViewById(R.id.camera_player_view),
            recyclerView = container.findViewById(R.id.timeline_recycler),
            centerLine = container.findViewById(R.id.center_line),
            liveButton = container.findViewById(R.id.live_button),
            dayRecyclerView = container.findViewById(R.id.timeline_day_recycler),
            timelineTouchInterceptor = container.findViewById(R.id.timeline_touch_interceptor)
        )
        val camera = Camera(id = "c1")
        val now = System.currentTimeMillis() / 1000
        val cache = ThumbnailTimestampCache()
        val search = ObjectSearchViewModel()
        val livePlayer = LiveCameraPlayerManager.acquire(context).also { it.camera = camera }
        val player = TimelinePlayer(
            context, views,
            CameraInfo(camera, ZoneId.of("UTC"), startTimestamp = now - 3600, endTimestamp = now),
            TimelinePlayerConfiguration(480, 800, startHidden = false, hiddenPercentage = 1f),
            null, null,
            TimelineThumbnailPrefetcher(context, camera.id, cache, search, CoroutineScope(Dispatchers.Unconfined)),
            cache, search, now,
            historyPlayer = TimelineHistoryCameraPlayer(context),
            livePlayer = livePlayer
        )
        val liveChanges = mutableListOf<Boolean>()
        player.isLiveListener = { liveChanges += it }

        player.goToLive()
        assertTrue(player.isLive)
        assertSame(livePlayer, views.cameraPlayerView.player)
        assertTrue(views.liveButton!!.isSelected)

        player.goToHistory(now - 600)
        assertFalse(player.isLive)
        assertFalse(views.liveButton!!.isSelected)

        player.goToLive()
        assertTrue(player.isLive)
        assertSame(livePlayer, views.cameraPlayerView.player)
        // The listener hears the start state, then each flip.
        assertEquals(listOf(false, true, false, true), liveChanges)
    }
}
