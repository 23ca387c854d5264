/*
 * Drives UserArchiveViewModel against a local MockWebServer. Each test queues canned JSON replies,
 * calls a view-model method, and waits on the method's LiveData with awaitResult. It then reads
 * the recorded requests to check their path, header or body. setUp points BackendHost.PROPERTY at
 * the server and signs in before any call, and tearDown clears the property and shuts the server
 * down. Replies are served in the order they were enqueued, so each test queues one reply per
 * request it expects.
 */
package com.meltelin.android.archive

import com.meltelin.android.archive.viewmodel.UserArchiveViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import com.meltelin.testing.awaitResult
import java.net.InetAddress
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

/** The user's own archives: the list, the statuses a screen tracks, and edits to an export. */
@RunWith(RobolectricTestRunner::class)
class UserArchiveViewModelTest {
    /**
     * JUnit builds a fresh instance for each test, so every test gets its own server and view
     * model.
     */
    private val server = MockWebServer()
    private val viewModel = UserArchiveViewModel()

    /**
     * Two exports of camera c1: vx1 is public and labelled Door, vx2 is private and labelled Gate.
     * The same body answers both list and refetch requests.
     */
    private val list = """{"userVideoExportStatus":[
        {"videoExportId":"vx1","cameraId":"c1","public":true},
        {"videoExportId":"vx2","cameraId":"c1","public":false}],
        "videoExports":[{"videoExportId":"vx1","cameraId":"c1","label":"Door"},
        {"videoExportId":"vx2","cameraId":"c1","label":"Gate"}]}"""

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port. The property must be set before the view model
        // makes any request.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        LocalApis.signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    @Test
    fun fetchesTheArchivesAndPublishesOnlyTrackedStatuses() {
        server.enqueue(MockResponse().setBody(list))
        // Only vx2 is tracked. The status map published after the fetch must therefore hold vx2
        // alone, even though the reply lists vx1 too.
        viewModel.listenToVideoExportStatus("vx2")

        viewModel.fetchVideoExports()
        val result = awaitResult(viewModel.videoExportResults)

        // takeRequest blocks until the server has recorded a request, so these checks run after
        // the call really went out.
        val request = server.takeRequest()
        assertEquals("/library/export/list/user", request.path)
        assertEquals("t1", request.getHeader("x-meltelin-auth"))
        assertEquals(listOf("Door", "Gate"), result.data!!.videoExports.map { it.label })
        val statuses = viewModel.videoExportStatus.value!!.data!!
        assertEquals(setOf("vx2"), statuses.keys)
        assertEquals(false, statuses["vx2"]!!.public)
    }

    @Test
    fun visibilityChangeUpdatesTheTrackedStatus() {
        server.enqueue(MockResponse().setBody("""{"userVideoExportStatus":[{"videoExportId":"vx2","public":true}]}"""))
        viewModel.listenToVideoExportStatus("vx2")

        viewModel.setExportVisibility(true, "vx2")

        // The predicate skips earlier emissions that lack vx2 and waits until the status map
        // contains it.
        assertTrue(awaitResult(viewModel.videoExportStatus) { "vx2" in it.data.orEmpty() }.data!!["vx2"]!!.public)
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("vx2", body.getString("videoExportId"))
        assertTrue(body.getBoolean("public"))
    }

    @Test
    fun deleteFetchesTheListAgainAndAFailedLabelEditGivesNoLabel() {
        server.enqueue(MockResponse().setBody(list))
        // The second reply swaps vx1 for vx3. The refetched list can only show vx3 if the view
        // model asked for the list again after the delete.
        server.enqueue(MockResponse().setBody(list.replace("vx1", "vx3")))
        viewModel.deleteVideoExport("vx1")
        val refetched = awaitResult(viewModel.videoExportResults)
        assertEquals("/library/export/delete", server.takeRequest().path)
        assertEquals("/library/export/list/user", server.takeRequest().path)
        assertEquals(listOf("vx3", "vx2"), refetched.data!!.videoExports.map { it.videoExportId })

        // A 500 reply with an error body: the label LiveData must carry Status.ERROR and no data.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"id":"internal","data":"boom"}"""))
        viewModel.editExportLabel("vx2", "Back gate")
        val label = awaitResult(viewModel.archiveLabelLiveData)
        assertEquals(Status.ERROR, label.status)
        assertNull(label.data)
    }
}
