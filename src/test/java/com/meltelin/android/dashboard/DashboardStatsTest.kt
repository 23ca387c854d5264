/*
 * Exercises DashboardStatsViewModel through the real StatsNetworkHelper and an in-memory Room
 * stats DAO. A system property points the helper at a local mock server. Every load reports
 * through a callback, and awaitOnMain runs the main looper until that callback fires. Camera loads
 * turn per-bucket motion counts into values scaled to the busiest bucket and keep each bucket's
 * uptime. A second identical load is answered without a new request. Site loads send all of a
 * site's cameras in one query, and a failed response yields an empty series with a zero total.
 */
package com.meltelin.android.dashboard

import android.os.Looper
import androidx.room.Room
import com.meltelin.android.dashboard.models.TimeInterval
import com.meltelin.android.dashboard.viewmodel.DashboardStatsViewModel
import com.meltelin.android.stats.models.CameraStatsData
import com.meltelin.android.stats.models.MotionData
import com.meltelin.android.stats.models.MotionStatsData
import com.meltelin.android.stats.models.OfflineStatsData
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.stats.repository.StatsDatabase
import com.meltelin.core_infra.stats.repository.StatsNetworkHelper
import com.meltelin.core_infra.stats.repository.StatsRepository
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G1-G3: dashboard activity from camera/stats/get_sum, per camera and summed per site. */
@RunWith(RobolectricTestRunner::class)
class DashboardStatsTest {
    private val server = MockWebServer()
    private lateinit var viewModel: DashboardStatsViewModel
    // 4 hours in 24 strides of 600 s, ending at the stride nearest the given time.
    private val range = DashboardUtil.getTimeRange(TimeInterval.HOURS_4, from = 1_000_000)

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Set before StatsNetworkHelper is created below, so the API it builds sends its requests
        // to the mock server.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        LocalApis.signIn()
        // Room rejects queries on the main thread by default. Here the work is driven by idling
        // the main looper, so main-thread queries are allowed.
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StatsDatabase::class.java)
            .allowMainThreadQueries().build().statsDao()
        viewModel = DashboardStatsViewModel(StatsRepository(StatsNetworkHelper().api, dao))
    }

    @After
    fun tearDown() {
        // Cleared so the backend address does not carry into other tests in the same JVM.
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    /**
     * Starts the load with a callback that stores its value. It then idles the main looper every
     * 10 ms for up to 20 s until the value arrives. T is non-null, so null means "not yet". If
     * nothing arrives, the final !! throws.
     */
    private fun <T : Any> awaitOnMain(load: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        load { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun cameraActivityIsScaledToItsBusiestBucketAndKeptForTheSameRange() {
        // end 1 000 200 is 1667 × 600, the stride multiple nearest 1 000 000. begin is 24 strides
        // (14 400 s, four hours) earlier, at 985 800.
        assertEquals(DashboardUtil.TimeRange(TimeInterval.HOURS_4, 600, 985_800, 1_000_200), range)
        // The motion counts are 2 and 8. The busiest is 8, so the values are 2/8 = 0.25 and 8/8 =
        // 1. The uptimes 600 and 300 become the offline data, and the total motion is 10.
        server.enqueue(MockResponse().setBody(
            """{"buckets":{"985800":{"motion":2,"uptime":600},"986400":{"motion":8,"uptime":300}},"totals":{"motion":10}}"""))
        val camera = Camera(id = "cam1")
        val expected = listOf(camera to CameraStatsData(
            listOf(MotionData(985_800, 0.25f), MotionData(986_400, 1f)),
            listOf(OfflineStatsData(985_800, 600), OfflineStatsData(986_400, 300)),
            10))

        val first = awaitOnMain<List<Pair<Camera, CameraStatsData>>> {
            viewModel.loadSiteActivityStats(listOf(camera), range.begin, range.end, range.stride, it)
        }
        // The camera id and the range go into the query string.
        assertEquals("/camera/stats/get_sum?cameraIds=cam1&begin=985800&end=1000200&stride=600", server.takeRequest().path)
        assertEquals(expected, first)

        val again = awaitOnMain<List<Pair<Camera, CameraStatsData>>> {
            viewModel.loadSiteActivityStats(listOf(camera), range.begin, range.end, range.stride, it)
        }
        assertEquals(expected, again)
        // Only one request reached the server, so the second identical load was served without
        // asking again.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aCameraWithNoMotionInTheRangeShowsFlatZeroActivity() {
        // Every bucket and the total are zero, so the busiest bucket is zero too.
        server.enqueue(MockResponse().setBody(
            """{"buckets":{"985800":{"motion":0,"uptime":600},"986400":{"motion":0,"uptime":600}},"totals":{"motion":0}}"""))
        val camera = Camera(id = "cam1")

        val quiet = awaitOnMain<List<Pair<Camera, CameraStatsData>>> {
            viewModel.loadSiteActivityStats(listOf(camera), range.begin, range.end, range.stride, it)
        }
        // Both buckets come back as 0f.
        assertEquals(listOf(MotionData(985_800, 0f), MotionData(986_400, 0f)), quiet.single().second.motionList)
    }

    @Test
    fun siteActivitySumsItsCamerasInOneRequestAndAFailedSiteShowsNone() {
        // The first answer is one bucket of 3 for the lobby, scaled to 3/3 = 1f. The second answer
        // is a server error for the yard.
        server.enqueue(MockResponse().setBody("""{"buckets":{"985800":{"motion":3}},"totals":{"motion":3}}"""))
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"id":"internal"}"""))
        val lobby = CameraGroup(id = "site1")
        val yard = CameraGroup(id = "site2")

        val summed = awaitOnMain<List<Pair<CameraGroup, MotionStatsData>>> {
            viewModel.loadOrganizationActivityStats(
                mapOf(lobby to listOf(Camera(id = "cam1"), Camera(id = "cam2"))), range.begin, range.end, range.stride, it)
        }
        // Both of the lobby's cameras go into one request as repeated cameraIds parameters.
        assertEquals("/camera/stats/get_sum?cameraIds=cam1&cameraIds=cam2&begin=985800&end=1000200&stride=600",
            server.takeRequest().path)
        assertEquals(listOf(lobby to MotionStatsData(listOf(MotionData(985_800, 1f)), 3)), summed)

        val failed = awaitOnMain<List<Pair<CameraGroup, MotionStatsData>>> {
            viewModel.loadOrganizationActivityStats(mapOf(yard to listOf(Camera(id = "cam3"))), range.begin, range.end, range.stride, it)
        }
        // The failed site still reaches the callback, with no buckets and a total of 0, so
        // awaitOnMain returns.
        assertEquals(listOf(yard to MotionStatsData(emptyList(), 0)), failed)
    }
}
