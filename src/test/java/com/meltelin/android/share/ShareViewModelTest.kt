/*
 * Tests ShareViewModel's requests against a MockWebServer on the loopback address, which
 * BackendHost.PROPERTY points the app's calls at. Each network test queues its replies in the
 * order the requests will come and sets the share type and options on the view model. It then
 * starts a create or share call and waits on the result LiveData with awaitResult. Last, it reads
 * the requests back in arrival order through nextBody. The last test instead shows the expiry
 * picker dialog over a host fragment and checks its value after the activity is recreated.
 */
package com.meltelin.android.share

import android.os.Looper
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meltelin.android.R
import com.meltelin.android.contacts.data.Contact
import com.meltelin.android.contacts.data.ContactSelect
import com.meltelin.android.share.link.ShareType
import com.meltelin.android.share.link.viewmodel.ShareViewModel
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.organization.Organization
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import com.meltelin.core_ui.linkexpiry.LinkExpiry
import com.meltelin.core_ui.linkexpiry.ValueUnits
import com.meltelin.core_ui.view.LinkExpiryChangeCallback
import com.meltelin.core_ui.view.LinkExpiryPicker
import com.meltelin.testing.awaitResult
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Share links: what they point at, their expiry and restrictions, and who they are sent to. */
@RunWith(RobolectricTestRunner::class)
class ShareViewModelTest {
    private val server = MockWebServer()
    /**
     * A fresh view model for each test, as JUnit makes a new instance per test.
     */
    private val viewModel = ShareViewModel()
    private val org = Organization(id = "org1", name = "Acme")

    @Before
    fun setUp() {
        // Port 0 takes any free port on 127.0.0.1.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The server's root URL, ending in a slash, becomes the backend host.
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        LocalApis.signIn()
    }

    @After
    fun tearDown() {
        // Cleared before shutdown so later tests in the same JVM do not pick up this server's
        // address.
        System.clearProperty(BackendHost.PROPERTY)
        server.shutdown()
    }

    private fun nextBody(path: String): JSONObject {
        // takeRequest blocks until the next request arrives and hands them out in the order
        // received, so calls to this must follow the order of requests.
        val request = server.takeRequest()
        assertEquals(path, request.path)
        return JSONObject(request.body.readUtf8())
    }

    @Test
    fun cameraLinkExpiresAfterTheChosenTime() {
        server.enqueue(MockResponse().setBody("""{"liveLinks":[{"liveLinkId":"ll1","targetEntityId":"cam1"}]}"""))
        viewModel.declareType(ShareType.GENERAL, org, "cam1")
        viewModel.onLinkExpiryChanged(LinkExpiry(2, ValueUnits.DAY))

        // Taken before createLink, so the expiration minus this time is at least the two days.
        val before = System.currentTimeMillis()
        viewModel.createLink()
        val result = awaitResult(viewModel.createLinksData)

        val body = nextBody("/app/live_link/create")
        assertEquals("cam1", body.getString("targetEntityId"))
        // Two days is 172,800,000 ms; the 5000 ms slack covers the time between before and the
        // moment the view model reads the clock.
        val twoDays = 2 * 24 * 60 * 60 * 1000L
        assertTrue(body.getLong("expiration") - before in twoDays..twoDays + 5000)
        // With no option setters called, the link is not live-only and its archive is
        // downloadable.
        assertFalse(body.getBoolean("liveVideoOnly"))
        assertTrue(body.getBoolean("downloadableArchive"))
        assertEquals("ll1", result.data!!.liveLinks.first().liveLinkId)
    }

    @Test
    fun archiveLinkPointsAtASharedResourceOfTheExport() {
        // Replies are served in queue order: the resource first, then the link.
        server.enqueue(MockResponse().setBody("""{"resources":[{"resourceId":"res1"}]}"""))
        server.enqueue(MockResponse().setBody("""{"liveLinks":[{"liveLinkId":"ll2","targetEntityId":"res1"}]}"""))
        viewModel.declareType(ShareType.GENERAL, org, "vx1")
        viewModel.onLiveOnlyChanged(true)
        viewModel.onDownloadableArchiveChanged(false)

        // An archive link takes two requests: an EXPORT resource for the export id, then a link to
        // the resourceId the first reply returns.
        viewModel.createArchiveLink()
        assertEquals(Status.SUCCESS, awaitResult(viewModel.createLinksData).status)

        val resource = nextBody("/resource/create")
        assertEquals("EXPORT", resource.getString("resourceType"))
        assertEquals("org1", resource.getString("organizationId"))
        assertEquals("vx1", resource.getJSONObject("params").getString("videoExportId"))
        val link = nextBody("/app/live_link/create")
        assertEquals("res1", link.getString("targetEntityId"))
        assertTrue(link.getBoolean("liveVideoOnly"))
        // The options set before the call reach the link request.
        assertFalse(link.getBoolean("downloadableArchive"))
    }

    @Test
    fun noArchiveLinkIsMadeWhenTheResourceFails() {
        // Only one reply: the resource request fails with 404.
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"id":"not_found","data":"video export"}"""))
        viewModel.declareType(ShareType.GENERAL, org, "vx9")

        viewModel.createArchiveLink()

        assertEquals(Status.ERROR, awaitResult(viewModel.createLinksData).status)
        // One request in all: after the failed resource no link create is sent.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun contactShareNeedsAContactAndSendsEmailsAndTextsApart() {
        viewModel.declareType(ShareType.CONTACT, org, "site1")
        // With no contact picked the share cannot go ahead.
        assertFalse(viewModel.shareLiveData.value!!.data!!.canShare)
        viewModel.onSelectedItemsChanged(
            ContactSelect(
                selectedEmails = setOf(Contact(contactId = "c1", email = "ann@example.com")),
                selectedPhones = setOf(Contact(contactId = "c2", phone = "+15550100"))
            )
        )
        assertTrue(viewModel.shareLiveData.value!!.data!!.canShare)
        // One reply template with ID swapped for each contact; the email reply is queued first,
        // matching the order of the requests.
        val reply = """{"contactLinks":[{"cacheId":"x","contactId":"ID","liveLinkId":"ll","organizationId":"org1","targetEntityId":"site1"}]}"""
        server.enqueue(MockResponse().setBody(reply.replace("ID", "c1")))
        server.enqueue(MockResponse().setBody(reply.replace("ID", "c2")))

        viewModel.shareLinkWithContacts()
        val result = awaitResult(viewModel.contactLinksData)

        // Emails and texts go as separate requests: the email one first with shareByEmail true and
        // shareByPhone false, then the phone one.
        val email = nextBody("/app/live_link/contacts/share_link")
        assertEquals("c1", email.getJSONArray("contactIds").getString(0))
        assertTrue(email.getBoolean("shareByEmail"))
        assertFalse(email.getBoolean("shareByPhone"))
        val text = nextBody("/app/live_link/contacts/share_link")
        assertEquals("c2", text.getJSONArray("contactIds").getString(0))
        assertTrue(text.getBoolean("shareByPhone"))
        // The result joins both replies' contact links in request order.
        assertEquals(listOf("c1", "c2"), result.data!!.contactLinks.map { it.contactId })
    }

    @Test
    fun contactShareReportsAnErrorWhenTheEmailsAreNotSent() {
        viewModel.declareType(ShareType.CONTACT, org, "site1")
        viewModel.onSelectedItemsChanged(
            ContactSelect(
                selectedEmails = setOf(Contact(contactId = "c1", email = "ann@example.com")),
                selectedPhones = setOf(Contact(contactId = "c2", phone = "+15550100"))
            )
        )
        // The email request gets 500 while the phone request succeeds; that one failure makes the
        // whole result an error.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"id":"server_error","data":"mail"}"""))
        server.enqueue(MockResponse().setBody(
            """{"contactLinks":[{"cacheId":"x","contactId":"c2","liveLinkId":"ll","organizationId":"org1","targetEntityId":"site1"}]}"""))

        viewModel.shareLinkWithContacts()

        assertEquals(Status.ERROR, awaitResult(viewModel.contactLinksData).status)
    }

    /** The share sheet's place for the expiry picker: it takes the picked expiry. */
    class ExpiryHost : Fragment(), LinkExpiryChangeCallback {
        /**
         * Does nothing: the test reads the picker's own view, not the callback.
         */
        override fun onDoneClick(linkExpiry: LinkExpiry) {}
    }

    @Test
    fun theExpiryPickerKeepsItsExpiryWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = ExpiryHost()
        // commitNow attaches the host at once, so its child fragment manager can show the picker.
        controller.get().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        LinkExpiryPicker.newInstance(LinkExpiry(5, ValueUnits.DAY)).show(host.childFragmentManager, "picker")
        // Runs the queued work so the dialog's view exists before recreation.
        shadowOf(Looper.getMainLooper()).idle()
        // Destroys and rebuilds the activity; fragments come back from saved state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Both fragments are looked up again by tag, as the earlier references belong to the
        // destroyed activity.
        val picker = controller.get().supportFragmentManager.findFragmentByTag("host")!!.childFragmentManager.findFragmentByTag("picker")!!
        // The value picker shows 5 again, the value the picker was created with.
        assertEquals(5, picker.requireView().findViewById<NumberPicker>(R.id.value_picker).value)
    }
}
