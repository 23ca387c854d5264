/*
 * Checks motion search on Robolectric. MotionViewModel pages through motion results from a
 * MockWebServer, which BackendHost is pointed at through a system property, and CellView turns a
 * drag into the corner cells of a selection. setUp signs in locally and seeds AppState with one
 * organization and camera before any request is made. Page replies are queued in the order the
 * view model asks for them, and request bodies are read back in that same order.
 */
package com.meltelin.android.motionsearch

import android.os.Looper
import androidx.paging.PagedList
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.android.motionsearch.viewmodel.MotionViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.util.Cell
import com.meltelin.cameras.views.CellView
import com.meltelin.common.AppState
import com.meltelin.common.models.AppInit
import com.meltelin.common.models.User
import com.meltelin.common.models.UserSettings
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.motion.api.MotionEvent
import com.meltelin.core_infra.motion.api.MotionRequestBody
import com.meltelin.core_infra.motion.api.MotionSensitivityThreshold
import com.meltelin.core_infra.motion.repository.MotionNetworkHelper
import com.meltelin.core_infra.motion.repository.MotionRepository
import com.meltelin.core_infra.motion.repository.MotionRequestManager
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C5: a drawn region becomes a library/motion_search request; its motion pages come back as dated thumbnails. */
@RunWith(RobolectricTestRunner::class)
class MotionSearchTest {
    private val server = MockWebServer()
    /**
     * Epoch seconds, the unit of every time in the request and reply bodies; motion events are
     * compared in milliseconds, as seconds times 1000.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Set before any API is built, so requests go to this server.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        // Loads the time-zone data the date handling needs before any thumbnail is dated.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        LocalApis.signIn()
        val acme = Organization(id = "org1", name = "Acme")
        // cacheAppInit is false so this seeded state isn't stored between tests.
        AppState.initApp(AppInit(cameras = listOf(Camera(id = "cam1", orgId = "org1")), organizations = listOf(acme),
            users = listOf(User(id = "u1", settings = UserSettings(defaultOrgId = null)))), cacheAppInit = false)
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    private fun awaitOnMain(done: () -> Boolean) {
        // A longer deadline than the login tests, as paging can take several round trips.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Blocks until the next request has arrived and takes it in arrival order.
     */
    private fun body() = JSONObject(server.takeRequest().body.readUtf8())

    @Test
    fun regionIsSentAsCellsAndEmptyWindowsAreSkippedToTheNextPage() {
        // Page one: no motion in the window, with has_more true and the next end time an hour
        // back.
        server.enqueue(MockResponse().setBody("""{"motionAt":[],"nextEndTimeSec":${now - 3600},"has_more":true}"""))
        // Page two: one event two hours back with count 5, pointing on to four days back.
        server.enqueue(MockResponse().setBody("""{"motionAt":[[${now - 7200},5]],"nextEndTimeSec":${now - 4 * 86400},"has_more":true}"""))
        // Page three: one event five days back with count 3, and has_more false.
        server.enqueue(MockResponse().setBody("""{"motionAt":[[${now - 5 * 86400},3]],"nextEndTimeSec":1,"has_more":false}"""))
        val viewModel = MotionViewModel(MotionRepository(MotionNetworkHelper().api), MotionRequestManager(RuntimeEnvironment.getApplication().resources))

        // As the motion search screen does with the overlay's two corner cells.
        viewModel.requestManager.updateParams(MotionRequestBody("cam1", now - 7 * 86400, now,
            MotionSensitivityThreshold.HIGH.stringValue, Cell.cellsBetween(Cell(1, 2), Cell(2, 3))))
        var list: PagedList<ThumbnailItem>? = null
        // Observed forever because there is no lifecycle owner; list always holds the latest
        // PagedList.
        viewModel.motionSearchLiveData.observeForever { list = it }
        viewModel.reload()
        // Two rows: a date header and the two-hour-old event, reached only after the empty first
        // page was skipped.
        awaitOnMain { list?.size == 2 }

        val first = body()
        assertEquals("[[1,2],[1,3],[2,2],[2,3]]", first.getJSONArray("motionZones").toString())
        assertEquals("cam1", first.getString("cameraId"))
        assertEquals("high", first.getString("threshold_enum"))
        assertEquals(now, first.getLong("endTimeSec"))
        // The empty window is asked again from where it stopped.
        assertEquals(now - 3600, body().getLong("endTimeSec"))
        assertTrue(list!![0] is ThumbnailItem.HeaderItem)
        assertEquals(MotionEvent((now - 7200) * 1000, 5), (list!![1] as ThumbnailItem.ThumbnailShortItem).data)
        // The list's adapter reads the last row: the first row counts as loaded and the next page is asked for.
        list!!.loadAround(1)
        // Two more rows arrive, and the initial load reports success.
        awaitOnMain { viewModel.initialLoadLiveData.value?.status == Status.SUCCESS && list!!.size == 4 }

        // The next page starts at the end time the previous one gave; the last one asks for no more.
        val next = body()
        assertEquals(now - 4 * 86400, next.getLong("endTimeSec"))
        // The window's start stays fixed from page to page; only its end moves back.
        assertEquals(now - 7 * 86400, next.getLong("startTimeSec"))
        assertEquals(MotionEvent((now - 5 * 86400) * 1000, 3), (list!![3] as ThumbnailItem.ThumbnailShortItem).data)
        // The third reply's has_more false stops the paging, so no fourth request is made.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun aDragPastTheGridsEdgesSelectsUpToItsOuterCells() {
        val view = CellView(RuntimeEnvironment.getApplication())
        // A 500-pixel square, which makes each cell 50 pixels, so the press at (75, 75) is in cell
        // (1, 1).
        view.layout(0, 0, 500, 500)
        var selected: Pair<Cell, Cell>? = null
        view.setSelectionChangedListener(object : CellView.SelectionChangedListener {
            override fun onSelectionChanged(topLeft: Cell, bottomRight: Cell) { selected = topLeft to bottomRight }
            override fun onNothingSelected() {}
        })
        fun touch(action: Int, x: Float, y: Float) =
            view.onTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, y, 0))

        // Pressed in cell (1, 1) of the 10 x 10 grid, then dragged out past its left and bottom edges.
        touch(android.view.MotionEvent.ACTION_DOWN, 75f, 75f)
        // Past both edges, the point is held to column 0 and row 9.
        touch(android.view.MotionEvent.ACTION_MOVE, -120f, 700f)
        touch(android.view.MotionEvent.ACTION_UP, -120f, 700f)

        // The corners are the per-axis minimum and maximum of the pressed cell (1, 1) and the held
        // cell (0, 9).
        assertEquals(Cell(0, 1) to Cell(1, 9), selected)
    }
}
