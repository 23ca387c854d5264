/*
 * Runs one initial load of the face timeline paging source against a local mock server, then
 * checks both the requests it sent and the items it returned. The request manager puts the camera
 * id into each request body. The data source gets pages through the repository. The first canned
 * page is empty but carries a token, so the source must ask again with that token before it calls
 * the paging callback. The captured result is a flat list in which each day header comes before
 * that day's faces, plus the key for the next page. The server must be started and both responses
 * enqueued before the load begins, because MockWebServer answers in enqueue order.
 */
package com.meltelin.android.camera

import androidx.paging.PageKeyedDataSource
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltelin.android.camera.people.adapter.FaceItem
import com.meltelin.android.faces.repository.FacesTimelineDataSource
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_infra.faces.api.FacesApi
import com.meltelin.core_infra.faces.repository.FacesRepository
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager
import com.meltelin.core_ui.recycler.PageListAdapterItem
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/** C1: the faces seen by a camera, asked page by page and grouped under their days. */
@RunWith(RobolectricTestRunner::class)
class FaceTimelineTest {
    /**
     * One server per test instance, stopped in tearDown.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds one seen-person entry. The item ids asserted below take the form bucket|blob, so
     * bucket "b1" with blob "f1" yields the id "b1|f1".
     */
    private fun face(timeMs: Long, blob: String) =
        """{"blobLocation":"$blob","bucket":"b1","location":"/faces?id=$blob","boundingBoxCoordinates":[1,2,3,4],"timestamp":$timeMs}"""

    @Test(timeout = 30_000)
    fun facesAreAskedForTheCameraAndGroupedUnderTheirDaysAfterAnEmptyPageWithAToken() {
        // Port 0 on loopback lets the system pick any free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // ThreeTen must be initialised before LocalDate and ZoneId below need time-zone data.
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        LocalApis.signIn()
        // Noon today in epoch milliseconds. Subtracting 60 000 (one minute) stays on today, while
        // subtracting 86 400 000 (one day) moves to yesterday, which gives the two headers.
        val noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val manager = FacesTimelineRequestManager(RuntimeEnvironment.getApplication().resources)
        manager.cameraId = "cam1"
        // First answer: no faces, token 5. The second answer holds three faces and token 9.
        server.enqueue(MockResponse().setBody("""{"seenPeople":[],"nextToken":5}"""))
        server.enqueue(MockResponse().setBody(
            """{"seenPeople":[${face(noon, "f1")},${face(noon - 60_000, "f2")},${face(noon - 86_400_000, "f3")}],"nextToken":9}"""))

        // Both onResult overloads store the same pair, so the test does not depend on which one
        // the source calls.
        var result: Pair<List<Any>, Long?>? = null
        // The data source is handed this scope, so any coroutine it launches there finishes before
        // runBlocking returns and result is read.
        runBlocking {
            FacesTimelineDataSource(this, FacesRepository(LocalApis(server).create(FacesApi::class.java)), manager).loadInitial(
                PageKeyedDataSource.LoadInitialParams(30, false),
                object : PageKeyedDataSource.LoadInitialCallback<Long, Any>() {
                    override fun onResult(data: List<Any>, position: Int, totalCount: Int, previousPageKey: Long?, nextPageKey: Long?) {
                        result = data to nextPageKey
                    }
                    override fun onResult(data: List<Any>, previousPageKey: Long?, nextPageKey: Long?) {
                        result = data to nextPageKey
                    }
                })
        }

        // takeRequest yields requests in arrival order. The first ask has no token because no page
        // has been seen yet.
        val first = server.takeRequest()
        assertEquals("/faces/timeline_summary", first.path)
        val firstBody = JSONObject(first.body.readUtf8())
        assertEquals("cam1", firstBody.getString("cameraId"))
        assertFalse(firstBody.has("nextToken"))
        // The empty page's token is carried into the next ask.
        assertEquals(5, JSONObject(server.takeRequest().body.readUtf8()).getLong("nextToken"))
        val (items, nextKey) = result!!
        // Today's header, then f1 at noon before f2 a minute earlier (newest first within a day),
        // then Yesterday with f3.
        assertEquals(listOf("Today", "b1|f1", "b1|f2", "Yesterday", "b1|f3"), items.map { (it as PageListAdapterItem).id })
        // Of the five items, the three faces are FaceItems and the other two are headers.
        assertEquals(3, items.count { it is FaceItem })
        // The next key comes from the second page (9), not the empty first page (5).
        assertEquals(9L, nextKey)
    }
}
