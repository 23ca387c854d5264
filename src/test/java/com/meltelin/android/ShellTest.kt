package com.meltelin.android

import android.os.Looper
import com.meltelin.android.navigation.items.SettingsMainItem
import com.meltelin.backend.BackendStandIn
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInResponse
import com.meltelin.testing.AppStartRunner
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The main shell as the app opens it after sign-in: its bottom tabs, its drawer, and a tab switch. */
@RunWith(AppStartRunner::class)
@Config(application = MeltelinApp::class)
class ShellTest {
    private val backend = BackendStandIn().also { it.start() }

    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    @Test
    fun tabsSwitchScreensAndSettingsIsTheDrawer() {
        var signedIn: SignInResponse? = null
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = it }
        // This loop only gives up after 10 s without failing, and the assert after it decides
        // whether sign-in worked.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (signedIn == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The check reads AppState rather than the response, so a reply that did not sign the user
        // in fails here.
        assertTrue(AppState.isUserSignedIn)

        val activity = Robolectric.buildActivity(MeltelinActivity::class.java).setup().get()
        val nav = activity.getBottomNavigationView()
        val menu = nav.menu
        // Only visible menu items count, in menu order, so hidden items do not change the list.
        assertEquals(
            listOf("Home", "Events", "Search", "Archive", "Settings"),
            (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
        )
        // The tabs not chosen read on the bar's dark ground.
        val unselected = nav.itemTextColor!!.getColorForState(intArrayOf(), 0)
        // 3.0 is the WCAG minimum contrast for large text and UI parts; the empty state set picks
        // the colour of an unselected item.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(unselected, activity.getColor(R.color.components_nav_bg)) >= 3.0)
        val binding = activity.getBinding()
        // isDrawerOpen(View) throws unless the view is a drawer of this layout.
        assertFalse(binding.drawerLayout.isDrawerOpen(binding.navView))
        val drawerItems = binding.drawerRecyclerView.adapter as GroupAdapter<*>
        // Only SettingsMainItem rows give texts; rows of other item types are skipped.
        val drawerTexts = (0 until drawerItems.itemCount).mapNotNull { (drawerItems.getItem(it) as? SettingsMainItem)?.text }
        assertTrue(drawerTexts.toString(), drawerTexts.containsAll(listOf("Push Notifications", "App Security", "Help")))

        val fragments = activity.supportFragmentManager
        assertEquals("MainFragment", activity.getActiveFragmentTag())
        // Setting selectedItemId runs the bar's selection listener as a tap would, and idling the
        // looper lets the resulting fragment change run.
        nav.selectedItemId = R.id.notifications
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("NotificationsSkylineFragment", activity.getActiveFragmentTag())
        // Tabs switch by hiding and showing: the previous tab's fragment stays added but is
        // hidden.
        assertFalse(fragments.findFragmentByTag("NotificationsSkylineFragment")!!.isHidden)
        assertTrue(fragments.findFragmentByTag("MainFragment")!!.isHidden)

        // Settings opens the drawer instead of a screen, so the Events tab stays selected.
        nav.selectedItemId = R.id.settings
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.notifications, nav.selectedItemId)
        assertEquals("NotificationsSkylineFragment", activity.getActiveFragmentTag())
    }
}
