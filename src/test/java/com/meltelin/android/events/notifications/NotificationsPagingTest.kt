/*
 * Runs NotificationsDataSource against a local MockWebServer that the backend host property points
 * at, with a signed-in local session. The request manager holds the filters. Each load posts them
 * to /org/events with a page token, and the data source turns the returned event groups into day
 * headers and event rows. The response's token comes back as the next page key. The tests cover
 * the request body and paging, a day whose only events are left out getting no header, and an
 * empty page with a token being requested again with that token over the default date range.
 */
package com.meltelin.android.events.notifications

import androidx.paging.PageKeyedDataSource
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.events.notifications.api.NotificationsType
import com.meltelin.android.events.notifications.repository.NotificationsDataSource
import com.meltelin.android.events.notifications.repository.NotificationsNetworkHelper
import com.meltelin.android.events.notifications.repository.NotificationsRepository
import com.meltelin.android.events.notifications.repository.NotificationsRequestManager
import com.meltelin.android.events.notifications.ui.NotificationsItem
import com.meltelin.android.events.notifications.ui.NotificationsItem.HeaderItem
import com.meltelin.android.events.notifications.ui.NotificationsItem.NotificationItem
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/** F1: the org/events request built from the filters, and the pages it brings, through NotificationsDataSource. */
@RunWith(RobolectricTestRunner::class)
class NotificationsPagingTest {
    /**
     * Each test instance gets its own server; binding to port 0 in setUp picks a free port.
     */
    private val server = MockWebServer()
    private lateinit var requestManager: NotificationsRequestManager
    private lateinit var repository: NotificationsRepository
    /**
     * Fixed once, in seconds, so the ranges set on the manager and the ones read back from the
     * request agree exactly.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Set before the network helper and repository are built on the following lines, and
        // cleared in tearDown so no later test sees this host.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        LocalApis.signIn()
        requestManager = NotificationsRequestManager(RuntimeEnvironment.getApplication().resources)
        repository = NotificationsRepository(NotificationsNetworkHelper().api)
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    /**
     * A group for cam1 with one timestamp carrying a PERSON object; only its type and its time in
     * seconds vary.
     */
    private fun group(type: String, timeSec: Long) =
        """{"cameraId":"cam1","eventType":"$type","eventTimestamps":[{"timestamp":$timeSec,"objects":["PERSON"],"metadata":{}}]}"""

    /**
     * A null token is written as JSON null, not as a string: page(null) gives "pageToken":null.
     * The groups are spliced in as raw JSON.
     */
    private fun page(token: String?, vararg groups: String) = MockResponse().setBody(
        """{"organizationId":"org1","pageToken":${token?.let { "\"$it\"" }},"eventGroups":[${groups.joinToString(",")}]}""")

    private fun loadInitial(): Pair<List<NotificationsItem>, String?> {
        var result: Pair<List<NotificationsItem>, String?>? = null
        // The data source is given this runBlocking scope, so the loads it launches finish before
        // runBlocking returns and the result is read.
        runBlocking {
            NotificationsDataSource(this, repository, requestManager).loadInitial(
                PageKeyedDataSource.LoadInitialParams(100, false),
                object : PageKeyedDataSource.LoadInitialCallback<String, NotificationsItem>() {
                    // Both onResult overloads store the same pair, so the result is caught
                    // whichever one the data source calls.
                    override fun onResult(data: List<NotificationsItem>, position: Int, totalCount: Int, previousPageKey: String?, nextPageKey: String?) {
                        result = data to nextPageKey
                    }
                    override fun onResult(data: List<NotificationsItem>, previousPageKey: String?, nextPageKey: String?) {
                        result = data to nextPageKey
                    }
                })
        }
        // Throws if neither callback ran.
        return result!!
    }

    @Test
    fun pagesOrgEventsWithTheFiltersAndTheNextToken() {
        requestManager.eventTypes = listOf("MOTION", "VIEW_OBSCURED")
        requestManager.cameraIds = listOf("cam1")
        requestManager.objectFilter = listOf("PERSON")
        // Ten days back to now, at 86400 seconds a day.
        requestManager.startTimeSeconds = now - 10 * 86400
        requestManager.endTimeSeconds = now
        // First page: two events now and token 2. Second page: one motion event five days back and
        // no token.
        server.enqueue(page("2", group("MOTION", now), group("VIEW_OBSCURED", now)))
        server.enqueue(page(null, group("MOTION", now - 5 * 86400)))

        val (first, nextKey) = loadInitial()
        val firstRequest = server.takeRequest()
        assertEquals("/org/events", firstRequest.path)
        assertEquals("t1", firstRequest.getHeader("x-meltelin-auth"))
        val body = JSONObject(firstRequest.body.readUtf8())
        assertEquals("""["MOTION","VIEW_OBSCURED"]""", body.getJSONArray("eventTypes").toString())
        assertEquals("""["cam1"]""", body.getJSONArray("cameraIds").toString())
        assertEquals("""["PERSON"]""", body.getJSONArray("objectsFilter").toString())
        assertEquals(now - 10 * 86400, body.getLong("startTimeSeconds"))
        assertEquals(now, body.getLong("endTimeSeconds"))
        assertEquals("org1", body.getString("organizationId"))
        // The first page is asked for with an empty token.
        assertEquals("", body.getString("pageToken"))
        // One day header over the motion event; the blocked-view event is left out of the list.
        assertEquals(2, first.size)
        assertTrue(first[0] is HeaderItem)
        assertEquals(NotificationsType.MOTION, (first[1] as NotificationItem).eventGroup.eventType)
        // The response's token becomes the key for the next load.
        assertEquals("2", nextKey)

        var next: Pair<List<NotificationsItem>, String?>? = null
        runBlocking {
            // A fresh data source with the same request manager: the filters live in the manager,
            // so the second request repeats them along with token 2.
            NotificationsDataSource(this, repository, requestManager).loadAfter(
                PageKeyedDataSource.LoadParams("2", 100),
                object : PageKeyedDataSource.LoadCallback<String, NotificationsItem>() {
                    override fun onResult(data: List<NotificationsItem>, adjacentPageKey: String?) {
                        next = data to adjacentPageKey
                    }
                })
        }
        val secondBody = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("2", secondBody.getString("pageToken"))
        assertEquals("""["cam1"]""", secondBody.getJSONArray("cameraIds").toString())
        // The motion event five days back falls on another day, so it gets its own header.
        assertEquals(listOf(HeaderItem::class, NotificationItem::class), next!!.first.map { it::class })
        // A null token ends the paging.
        assertNull(next!!.second)
    }

    @Test
    fun aDayWithOnlyBlockedViewEventsGetsNoHeader() {
        requestManager.eventTypes = listOf("MOTION", "VIEW_OBSCURED")
        requestManager.startTimeSeconds = now - 10 * 86400
        requestManager.endTimeSeconds = now
        // The blocked-view event is today and the motion event five days back, so nothing is left
        // to show under today.
        server.enqueue(page(null, group("VIEW_OBSCURED", now), group("MOTION", now - 5 * 86400)))

        val (items, _) = loadInitial()

        // The blocked-view day shows nothing, not a header with no event under it.
        assertEquals(listOf(HeaderItem::class, NotificationItem::class), items.map { it::class })
        assertEquals(NotificationsType.MOTION, (items[1] as NotificationItem).eventGroup.eventType)
    }

    /**
     * The timeout makes a request loop that never ends fail the test instead of hanging it.
     */
    @Test(timeout = 30_000)
    fun retriesAPageTheFiltersEmptiedWithItsTokenOverTheDefaultRange() {
        // An empty page carrying token 7, then a page with a camera-offline event and no token. No
        // filters are set in this test.
        server.enqueue(page("7"))
        server.enqueue(page(null, group("CAMERA_OFFLINE", now)))

        val (items, nextKey) = loadInitial()

        // Two requests were made for one initial load: the empty page was followed up.
        val first = JSONObject(server.takeRequest().body.readUtf8())
        val retry = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("", first.getString("pageToken"))
        assertEquals("7", retry.getString("pageToken"))
        // No dates picked: from the start of the day 90 days ago to the end of today.
        val zone = ZoneId.systemDefault()
        val start = Instant.ofEpochSecond(retry.getLong("startTimeSeconds")).atZone(zone)
        val end = Instant.ofEpochSecond(retry.getLong("endTimeSeconds")).atZone(zone)
        assertEquals(LocalDate.now(zone).minusDays(90), start.toLocalDate())
        assertEquals(LocalTime.MIDNIGHT, start.toLocalTime())
        assertEquals(LocalDate.now(zone), end.toLocalDate())
        assertEquals(LocalTime.of(23, 59, 59), end.toLocalTime())
        // items[0] is the day header above the event; the next key comes from the second page,
        // which had none.
        assertEquals(NotificationsType.CAMERA_OFFLINE, (items[1] as NotificationItem).eventGroup.eventType)
        assertNull(nextKey)
    }
}
