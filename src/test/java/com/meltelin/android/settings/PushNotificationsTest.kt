/*
 * Shows PushNotificationsFragment over a plain activity, with the backend host pointed at a
 * MockWebServer, and checks the push settings in both directions. On open the fragment fetches the
 * preferences and writes them to the org_prefs shared preferences, keyed by notification type
 * followed by org id, such as MOTIONorg1. A tapped row flips its stored flag and posts the change
 * back. Two responses are queued in the order the requests go out: the get, then the set.
 */
package com.meltelin.android.settings

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.settings.view.PushNotificationsFragment
import com.meltelin.common.network.BackendHost
import com.meltelin.core_infra.LocalApis
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push settings: synced from the server for the current org, and a tapped row sent back as a request. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    /**
     * The server is started at construction, so its URL exists before the test sets the backend
     * host.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = server.shutdown()

    /**
     * This runs up to 100 rounds of draining the main looper followed by a 20 ms sleep, giving
     * background work time to finish. It returns quietly on timeout and leaves the asserts after
     * it to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * An EXACTLY spec forces the measured size to the given value.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun serverPreferencesAreSyncedAndATappedRowIsSentToTheServer() {
        System.setProperty(BackendHost.PROPERTY, server.url("/").toString())
        LocalApis.signIn()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("org_prefs", Context.MODE_PRIVATE)
        // A stale local value for a type the server no longer returns.
        prefs.edit().putBoolean("CROWDorg1", true).commit()
        server.enqueue(MockResponse().setBody("""{"notification_preferences":[
            {"entityId":"org1","notificationType":"MOTION","push":true},
            {"entityId":"org2","notificationType":"TAMPER","push":true}]}"""))
        // This reply answers the set request sent after the tap.
        server.enqueue(MockResponse().setBody("""{"notification_preferences":[]}"""))

        val fragment = PushNotificationsFragment.newInstance()
        fragment.show(activity.supportFragmentManager, PushNotificationsFragment.FRAGMENT_TAG)
        shadowOf(Looper.getMainLooper()).idle()
        // The first request goes out on open and is the get.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.path!!.endsWith("/notifications/preferences/get"))
        idleUntil { prefs.contains("MOTIONorg1") }

        // Only the current org's entries count; types the server left out are turned off.
        assertTrue(prefs.getBoolean("MOTIONorg1", false))
        // The only TAMPER entry belongs to org2, so org1's TAMPER is turned off and nothing is
        // written for org2.
        assertFalse(prefs.getBoolean("TAMPERorg1", true))
        assertFalse(prefs.getBoolean("CROWDorg1", true))
        assertFalse(prefs.contains("TAMPERorg2"))

        // Rows without face alerts or the occlusion beta: tamper, offline, motion, crowd.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals(4, list.adapter!!.itemCount)
        list.requestLayout()
        // The list is measured and laid out by hand so that view holders exist for the row to be
        // tapped.
        list.measure(exactly(1000), exactly(3000))
        list.layout(0, 0, 1000, 3000)
        // Position 2 is motion in the row order above, and clicking it turns its stored flag off.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // The flag is already off right after the click, with no idling of the looper.
        assertFalse(prefs.getBoolean("MOTIONorg1", true))
        val set = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(set.path!!.endsWith("/notifications/preferences/set"))
        // The body names the org, the new push value and the type.
        assertEquals("""{"entityId":"org1","push":false,"type":"MOTION"}""", set.body.readUtf8())
    }
}
