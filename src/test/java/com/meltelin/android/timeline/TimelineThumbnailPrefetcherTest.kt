/*
 * Robolectric tests of TimelineThumbnailPrefetcher for camera "cam1". One test checks the times
 * that granularityToTimestamps lists for ten-minute steps in each scroll direction. The other runs
 * prefetch against a MockWebServer and checks what ends up in the ThumbnailTimestampCache and what
 * the server was asked for. The prefetcher shares the server, the cache and the list of requested
 * times as fields. setUp points BackendHost's system property at the server and signs in through
 * LocalApis before each test, and tearDown clears the property and stops the server.
 */
package com.meltelin.android.timeline

import com.meltelin.cameras.viewmodels.ObjectSearchViewModel
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import java.net.InetAddress
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which thumbnail times the timeline fetches ahead of the user, in which order. */
@RunWith(RobolectricTestRunner::class)
class TimelineThumbnailPrefetcherTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the server's dispatcher adds to this list on its own threads while the
     * test thread reads it.
     */
    private val requested = Collections.synchronizedList(mutableListOf<Long>())
    private val cache = ThumbnailTimestampCache()
    private val prefetcher = TimelineThumbnailPrefetcher(
        RuntimeEnvironment.getApplication(), "cam1", cache, ObjectSearchViewModel(), CoroutineScope(Dispatchers.IO)
    )

    // 12:02:03 is rounded to the ten-minute mark 12:00:00 (as epoch seconds).
    private val anchor = 1_699_999_800L

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request must carry a numeric ts query parameter, or the !! or toLong
                // throws inside dispatch; the recorded value is what the assertions compare
                // against.
                requested += request.requestUrl!!.queryParameter("ts")!!.toLong()
                // Each answer is 64 bytes of 1s marked as image/jpeg, and no test reads that
                // content.
                return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(ByteArray(64) { 1 }))
            }
        }
        // Port 0 lets the system pick a free port, and server.url reads the chosen port back.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Set before signIn and before any prefetch, so the app's requests go to this server.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        LocalApis.signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    @Test
    fun tenMinuteTimesRunFromTheAnchorInTheScrollDirection() {
        val forward = prefetcher.granularityToTimestamps(
            PrefetchGranularity.EVERY_TEN_MINUTES, anchor + 123, TimelineThumbnailPrefetcher.Direction.FORWARD
        )
        // anchor + 123 is rounded down to anchor, and nineteen times follow at 600 s steps, so the
        // last is anchor + 10800, three hours ahead.
        assertEquals((0..18).map { anchor + it * 600L }, forward)

        val backward = prefetcher.granularityToTimestamps(
            PrefetchGranularity.EVERY_TEN_MINUTES, anchor + 123, TimelineThumbnailPrefetcher.Direction.BACKWARD
        )
        // BACKWARD mirrors FORWARD: anchor, anchor - 600, and so on down to anchor - 10800.
        assertEquals((0..18).map { anchor - it * 600L }, backward)
    }

    @Test
    fun prefetchDownloadsEachTimeOnceAndSkipsTimesKnownToBeMissing() {
        val missing = anchor + 1200
        // anchor + 1200 is the third of the nineteen times, marked as not found before prefetch
        // runs.
        cache.insertFileNotFound(missing)

        prefetcher.prefetch(
            anchor + 123,
            TimelineThumbnailPrefetcher.Direction.FORWARD,
            TimelineThumbnailPrefetcher.ThumbnailType.HISTORY,
            listOf(PrefetchGranularity.EVERY_TEN_MINUTES)
        )

        // Eighteen times remain once the missing one is taken out.
        val expected = (0..18).map { anchor + it * 600L } - missing
        val deadline = System.currentTimeMillis() + 10_000
        // prefetch returns before its downloads finish, so the test polls every 20 ms for up to 10
        // s.
        while (!expected.all(cache::isCached) && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertTrue(expected.all(cache::isCached))
        assertFalse(cache.isCached(missing))
        // Equal sets plus equal sizes show that no time was requested twice and the missing time
        // was never requested.
        assertEquals(expected.toSet(), requested.toSet())
        assertEquals(expected.size, requested.size)
        // Fetched in pages of five, nearest first.
        assertEquals(expected.take(5).toSet(), requested.take(5).toSet())
    }
}
