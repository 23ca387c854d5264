package com.meltelin.android.timeline

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.skyline.SkylineFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInResponse
import com.meltelin.testing.AppStartRunner
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Home's timeline player as a signed-in user reaches it: the app reopened through the launcher, a camera
 * chosen in the sites list, then the user's taps on its video.
 * One class a job: each class runs in its own JVM, and the app starts once a JVM.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
abstract class HomeTimelinePlayerBase {
    protected val backend = BackendStandIn().also { it.start() }
    private val screens = File("target/timeline-screens").apply { mkdirs() }

    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    protected fun idleUntil(seconds: Long = 20, done: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    protected fun shoot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    protected fun View.shownTexts(): List<TextView> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    /** Signed in as ada, the app reopened through the launcher, on Home with [cameraName] chosen in the sites list. */
    protected fun openCameraOnHome(cameraName: String): Pair<MeltelinActivity, SkylineFragment> {
        var signedIn: SignInResponse? = null
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = it }
        idleUntil { signedIn != null }
        assertTrue(AppState.isUserSignedIn)
        val app = RuntimeEnvironment.getApplication()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil { shadowOf(auth).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name }
        val activity = Robolectric.buildActivity(MeltelinActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val home = { activity.supportFragmentManager.findFragmentByTag("MainFragment") as? SkylineFragment }
        val tile = { activity.window.decorView.shownTexts().firstOrNull { it.text.toString() == cameraName } }
        assertTrue("no $cameraName on Home", idleUntil { home()?.isVisible == true && tile() != null })
        var row: View? = tile()
        while (row != null && !row.isClickable) row = row.parent as? View
        assertTrue("$cameraName can't be tapped", row?.performClick() == true)
        idleUntil(5) { false }
        return activity to home()!!
    }

    /** A finger put down and lifted at the middle of [view], through the window as the screen hands it. */
    protected fun tap(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 3f
        val down = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0))
    }
}

class HomeTimelineTapOpensMenuTest : HomeTimelinePlayerBase() {
    @Test
    fun tappingTheCamerasVideoOpensItsMenu() {
        val (activity, home) = openCameraOnHome("Gate")
        shoot(activity, "1-camera-chosen")
        val menu = home.requireView().findViewById<View>(R.id.menu_container)
        val video = home.requireView().findViewById<View>(R.id.camera_player_view)
        assertFalse("the menu was open before the tap", menu.isShown)
        tap(activity, video)
        val opened = idleUntil(5) { menu.isShown }
        shoot(activity, "2-video-tapped")
        assertTrue("the camera menu did not open", opened)
    }
}
