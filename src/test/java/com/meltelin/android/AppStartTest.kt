package com.meltelin.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.ftue.view.FtueLoadingFragment
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.login.AuthIntroFragment
import com.meltelin.android.login.view.LoginEmailFragment
import com.meltelin.android.login.view.LoginPasswordFragment
import com.meltelin.android.skyline.SkylineFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The app's start (tools/start.sh runs it): Robolectric starts MeltelinApp and the launcher
 * against the backend stand-in, the seeded user signs in through the sign-in screens, and the app
 * reaches MeltelinActivity's Home tab with the seeded sites. A PNG of each screen passed is
 * written to target/start-screens/.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
class AppStartTest {
    private val backend = BackendStandIn().also { it.start() }
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/start-screens").apply { mkdirs() }

    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    /** Runs the main looper (and its clock, for animations) until [condition] holds; fails at [step] after 20 s. */
    private fun waitFor(step: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time, so a start that hangs fails after 20 real seconds
        // with the step's name in the message.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            assertTrue("the start stopped at: $step", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun shoot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use {
            // PNG is lossless, so the quality value has no effect; the assert names the screen
            // whose compression failed.
            assertTrue(name, bitmap.compress(Bitmap.CompressFormat.PNG, 100, it))
        }
    }

    /**
     * This is a depth-first search that returns the first EditText at or under this view. The ids
     * passed to type belong to layouts, so the field is found inside them.
     */
    private fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() }
        }

    /**
     * isShown is false when this view or any ancestor is not visible, so a hidden subtree is
     * skipped whole. Buttons are TextViews too, so their labels are counted.
     */
    private fun View.shownTexts(): List<TextView> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    /**
     * performClick returns true only when a click listener handled the click, so the assert also
     * checks that the view is wired.
     */
    private fun Fragment.click(id: Int) = assertTrue(requireView().findViewById<View>(id).performClick())

    private fun Fragment.type(layoutId: Int, text: String) =
        requireNotNull(requireView().findViewById<View>(layoutId).editText()) { "no field in $layoutId" }.setText(text)

    @Test
    fun signInAsTheSeededUserAndReachHome() {
        assertTrue(app is MeltelinApp)
        val launch = requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher" }
        assertEquals(AuthActivity::class.java.name, launch.component?.className)

        val auth = Robolectric.buildActivity(AuthActivity::class.java, launch).setup().get()
        val top = { auth.supportFragmentManager.findFragmentById(R.id.auth_frag_container) }
        // The step waits until the log-in button is both shown and fully opaque, so any fade-in
        // has finished before the screenshot and the click.
        waitFor("sign-in screen") {
            (top() as? AuthIntroFragment)?.view?.findViewById<View>(R.id.log_in)?.let { it.isShown && it.alpha == 1f } == true
        }
        shoot(auth, "1-sign-in")

        top()!!.click(R.id.log_in)
        // The view != null check waits until the new fragment has created its view, because type
        // and click call requireView.
        waitFor("email step") { top() is LoginEmailFragment && top()!!.view != null }
        top()!!.type(R.id.email_layout, "ada@harbor.example")
        shoot(auth, "2-email")
        top()!!.click(R.id.continue_button)

        waitFor("password step") { top() is LoginPasswordFragment && top()!!.view != null }
        top()!!.type(R.id.password_layout, "lighthouse-42")
        shoot(auth, "3-password")
        top()!!.click(R.id.continue_button)

        // Robolectric does not really start activities. peekNextStartedActivity reads the intent
        // AuthActivity asked for and leaves it in the queue.
        val mainStarted = { shadowOf(auth).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name }
        waitFor("app data") { top() is FtueLoadingFragment || mainStarted() }
        // The main activity may start before the app-data screen ever shows, so that screenshot is
        // taken only when the screen was reached.
        if (!mainStarted()) shoot(auth, "4-app-data")
        waitFor("MeltelinActivity started after app data") { mainStarted() }

        // nextStartedActivity takes the intent that peek saw, and the main activity is built from
        // it so it receives the same extras.
        val main = Robolectric.buildActivity(MeltelinActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val sites = listOf("Dock", "Office", "Yard")
        val shownSite = { main.window.decorView.shownTexts().firstOrNull { it.text.toString() in sites } }
        waitFor("Home tab with the seeded sites") {
            // Home counts as reached only when the fragment tagged MainFragment is a visible
            // SkylineFragment and some seeded site name is on screen.
            main.supportFragmentManager.findFragmentByTag("MainFragment").let { it is SkylineFragment && it.isVisible } &&
                shownSite() != null
        }
        shoot(main, "5-home")

        // The sites list may be longer than the screen: scroll it through and see every seeded site.
        var list: View? = shownSite()
        // This climbs from the shown site's TextView to its nearest RecyclerView ancestor. If
        // there is none, seen stays empty and the final assert fails.
        while (list != null && list !is RecyclerView) list = list.parent as? View
        val seen = HashSet<String>()
        (list as? RecyclerView)?.let { recycler ->
            for (position in 0 until (recycler.adapter?.itemCount ?: 0)) {
                // A scroll takes effect on the next layout pass, so the looper is idled before the
                // shown texts are read.
                recycler.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                seen += recycler.shownTexts().map { it.text.toString() }
            }
        }
        // The message lists the seeded sites that were seen, so a failure shows which ones were
        // missing.
        assertTrue("sites shown: ${seen.intersect(sites.toSet())}", seen.containsAll(sites))
    }
}
