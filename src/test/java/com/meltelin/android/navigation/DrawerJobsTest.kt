package com.meltelin.android.navigation

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.navigation.items.SettingsMainItem
import com.meltelin.android.security.LockScreenActivity
import com.meltelin.android.security.SecuritySettingsFragment
import com.meltelin.android.widget.VKUserPreferences
import com.meltelin.backend.BackendStandIn
import com.meltelin.backend.State
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.google.gson.JsonObject
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The drawer's account jobs, reached from the Settings tab as the user does: sign out, verify
 * email, app lock. One test per class: each class runs in its own JVM, and the app starts once per
 * JVM (ML Kit's start-up provider refuses a second start).
 */
@RunWith(AppStartRunner::class)
@Config(application = MeltelinApp::class)
abstract class DrawerJobsTest {
    protected lateinit var backend: BackendStandIn
    private var screen: View? = null

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition()) {
            assertTrue("waited for $what", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Draws a frame, as the device does: the drawer's slide advances as it is drawn.
            screen?.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(10)
        }
    }

    /** Signs the seeded user in against the stand-in and opens the drawer through the Settings tab. */
    protected fun openDrawer(seed: JsonObject = State.loadDefaultSeed()): ActivityController<MeltelinActivity> {
        backend = BackendStandIn(0, seed).start()
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        var signedIn = false
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = true }
        waitFor("sign-in") { signedIn }
        assertTrue(AppState.isUserSignedIn)
        val controller = Robolectric.buildActivity(MeltelinActivity::class.java).setup()
        val activity = controller.get()
        screen = activity.window.decorView
        activity.getBottomNavigationView().selectedItemId = R.id.settings
        waitFor("the drawer") { activity.getBinding().drawerLayout.isDrawerOpen(activity.getBinding().navView) }
        return controller
    }

}

class DrawerSignOutTest : DrawerJobsTest() {
    @Test
    fun signOutLeavesForTheSignInScreen() {
        val activity = openDrawer().get()
        assertTrue(backend.state().usersWithSessions().contains("u-ada"))
        activity.getBinding().logOutButton.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("user/logout") { backend.state().usersWithSessions().isEmpty() }

        assertFalse(AppState.isUserSignedIn)
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

}

class DrawerVerifyEmailTest : DrawerJobsTest() {
    @Test
    fun unverifiedEmailIsSentAVerificationCode() {
        val seed = State.loadDefaultSeed()
        seed.getAsJsonArray("users")[0].asJsonObject.addProperty("emailVerified", false)
        val binding = openDrawer(seed).get().getBinding()

        // With the email unverified, the org header opens the verify item instead of an org list.
        binding.currentUserOrg.root.performClick()
        waitFor("the verify item") { binding.drawerRecyclerView.findViewById<View>(R.id.verify_email_button)?.isShown == true }
        binding.drawerRecyclerView.findViewById<View>(R.id.verify_email_button).performClick()
        waitFor("user/email/send_verification_code") { backend.state().emailCodeFor("u-ada") != null }
        assertTrue(binding.drawerRecyclerView.findViewById<View>(R.id.send_again_group).isShown)
    }

}

class DrawerAppLockTest : DrawerJobsTest() {
    /**
     * Time away in the background. The app reads the wall clock (System.currentTimeMillis), which
     * Robolectric's clock does not move here, so the stamp the app stored on stop is moved back.
     */
    private fun away(activity: MeltelinActivity, minutes: Long) {
        val prefs = activity.getSharedPreferences(VKUserPreferences.FILE_NAME, Context.MODE_PRIVATE)
        val key = activity.getString(R.string.preference_key_auto_lock_last_valid_time_millis)
        prefs.edit().putLong(key, prefs.getLong(key, 0) - TimeUnit.MINUTES.toMillis(minutes)).commit()
    }

    @Test
    fun autoLockLocksTheAppAfterFifteenMinutesAway() {
        val controller = openDrawer()
        val activity = controller.get()
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        // The drawer's App Security item offers the auto-lock switch once the device has a lock.
        val items = activity.getBinding().drawerRecyclerView
        var security: View? = null
        waitFor("the App Security item") {
            val adapter = items.adapter as GroupAdapter<*>
            val at = (0 until adapter.itemCount).first { (adapter.getItem(it) as? SettingsMainItem)?.text == "App Security" }
            security = items.findViewHolderForAdapterPosition(at)?.itemView
            security != null
        }
        security!!.performClick()
        waitFor("the security settings") {
            activity.supportFragmentManager.fragments.filterIsInstance<SecuritySettingsFragment>().singleOrNull()
                ?.view?.findViewById<View>(R.id.auto_lock_preference_item)?.isShown == true
        }
        activity.lockScreenUserEmailPreferences.autoLockEnabled = true
        shadowOf(activity).clearNextStartedActivities()

        controller.pause().stop()
        away(activity, 14)
        controller.restart().resume()
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())

        controller.pause().stop()
        away(activity, 15)
        controller.restart().resume()
        val lock = shadowOf(activity).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, lock.component?.className)
        Robolectric.buildActivity(LockScreenActivity::class.java, lock).setup()
    }
}
