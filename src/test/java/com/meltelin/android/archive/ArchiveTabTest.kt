package com.meltelin.android.archive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.archive.view.ArchiveDetailsFragment
import com.meltelin.android.archive.view.ArchiveListFragment
import com.meltelin.android.login.AuthActivity
import com.meltelin.backend.BackendStandIn
import com.meltelin.backend.State
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInResponse
import com.meltelin.testing.AppStartRunner
import org.junit.After
import org.junit.Assert.assertTrue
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
 * The Archive tab (and the share sheet) as the app opens them: signed in as the seeded admin,
 * reopened through the launcher. One class a job: each class runs in its own JVM.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
abstract class AppTabBase {
    protected lateinit var backend: BackendStandIn
    protected lateinit var activity: MeltelinActivity
    private val screens = File("target/issue29-screens").apply { mkdirs() }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    /** The seed the stand-in starts from: the default one with a second contact (for sharing with two). */
    protected open fun seed(): JsonObject = State.loadDefaultSeed().apply {
        getAsJsonArray("contacts").add(JsonObject().apply {
            addProperty("contactId", "ct-eli"); addProperty("cacheId", "ct-eli")
            addProperty("organizationId", "org-harbor"); addProperty("firstName", "Eli")
            addProperty("lastName", "Moss"); addProperty("email", "eli@pier.example")
            addProperty("phone", "+15550142"); addProperty("company", "Pier Freight")
        })
    }

    protected fun idleUntil(step: String, done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!done()) {
            assertTrue("stopped at: $step", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Signs in, reopens the app through the launcher and selects the bottom tab [tabId]. */
    protected fun openTab(tabId: Int): MeltelinActivity {
        backend = BackendStandIn(0, seed()).start()
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        var signedIn: SignInResponse? = null
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = it }
        idleUntil("sign-in") { signedIn != null }
        assertTrue(AppState.isUserSignedIn)
        val app = RuntimeEnvironment.getApplication()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil("app data") { shadowOf(auth).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name }
        activity = Robolectric.buildActivity(MeltelinActivity::class.java, shadowOf(auth).nextStartedActivity).setup().visible().get()
        activity.getBottomNavigationView().selectedItemId = tabId
        idle()
        return activity
    }

    /** Every fragment the activity holds, nested ones included. */
    protected fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + (if (it.isAdded) fragments(it.childFragmentManager) else emptyList()) }

    protected inline fun <reified T : Fragment> find(): T? = fragments().filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    /** The texts a user sees in a view tree. */
    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first shown view under [root] whose text is [text]. */
    protected fun viewWithText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** The live links the stand-in holds (the result of every share). */
    protected fun liveLinks(): List<JsonObject> {
        val array = State::class.java.getDeclaredMethod("array", String::class.java)
            .apply { isAccessible = true }.invoke(backend.state(), "liveLinks") as JsonArray
        return array.map { it.asJsonObject }
    }

    /** Writes a PNG of the activity's window, or of a dialog fragment's window, to target/issue29-screens. */
    protected fun shoot(name: String, dialog: DialogFragment? = null) {
        val root = dialog?.dialog?.window?.decorView ?: activity.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Archive tab → the archive list → the details of the archive of camera [cameraName]. */
    protected fun openArchiveDetails(cameraName: String): ArchiveDetailsFragment {
        openTab(R.id.archive)
        var list: ArchiveListFragment? = null
        idleUntil("archive list") { list = find(); list != null }
        val recycler = list!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("archive rows") { viewWithText(recycler, cameraName) != null }
        shoot("archive-list")
        val row = recycler.findContainingItemView(viewWithText(recycler, cameraName)!!)!!
        row.findViewById<View>(R.id.action_btn).performClick()
        var details: ArchiveDetailsFragment? = null
        idleUntil("archive details") { details = find(); details != null }
        idle()
        shoot("archive-details")
        return details!!
    }
}
