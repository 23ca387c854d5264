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
import com.google.android.exoplayer2.Player
import com.google.gson.JsonObject
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.archive.view.ArchiveDetailsFragment
import com.meltelin.android.archive.view.ArchiveFragment
import com.meltelin.android.archive.view.ArchiveFilterFragment
import com.meltelin.android.archive.view.ArchiveSortFragment
import com.meltelin.android.archive.view.ArchiveListFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.cameras.media.ArchiveCameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.views.CameraPlayerZoomView
import com.meltelin.backend.State
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.meltelin.testing.launchSignedIn
import com.meltelin.core_ui.picker.calendar.VKCalendarPickerBottomSheet
import com.meltelin.core_ui.widget.VKInfoDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    private val screens = File("target/archive-screens").apply { mkdirs() }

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
        activity = launchSignedIn(await = ::idleUntil).visible().get()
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
    protected fun liveLinks(): List<JsonObject> = backend.state().array("liveLinks").map { it.asJsonObject }

    /** Writes a PNG of the activity's window, or of a dialog fragment's window, to target/archive-screens. */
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

/** E1: picking a sort order or "Private only" in the archive list's sheets changes the list. */
class ArchiveFilterSortTest : AppTabBase() {
    private fun cameras(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
            .mapNotNull { it.findViewById<TextView>(R.id.camera_name)?.text?.toString() }

    @Test
    fun aSortOrderAndThePrivateFilterChangeTheList() {
        openTab(R.id.archive)
        // The tab's first-time info: icon, title, message and button one under another, then "Got it" closes it.
        var info: VKInfoDialogFragment? = null
        idleUntil("the first-time info") { info = find(); info?.view?.isLaidOut == true }
        assertEquals(listOf("Archives", "Clips you save from a camera's video are kept here.", "Got it"), texts(info!!.requireView()))
        listOf(R.id.icon_image, R.id.title_text, R.id.message_text, R.id.confirm_button).map { info!!.requireView().findViewById<View>(it) }
            .zipWithNext().forEach { (above, below) -> assertTrue(above.bottom <= below.top) }
        shoot("archive-info", info)
        info!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        var list: ArchiveListFragment? = null
        idleUntil("archive list") { list = find(); list != null }
        val rows = list!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // By date archived, newest first: Yard's archive is the newer.
        idleUntil("archive rows") { rows.isShown && cameras(rows) == listOf("Yard", "Gate") }

        list!!.requireView().findViewById<View>(R.id.action_sort).performClick()
        var sort: ArchiveSortFragment? = null
        idleUntil("sort sheet") { sort = find(); sort != null }
        shoot("archive-sort", sort)
        sort!!.requireView().findViewById<View>(R.id.sort_camera_name).performClick()
        sort!!.requireView().findViewById<View>(R.id.radio_button_descending).performClick()
        sort!!.requireView().findViewById<View>(R.id.close_button).performClick()
        idleUntil("sorted by camera name, Z to A") { cameras(rows) == listOf("Yard", "Gate") && find<ArchiveSortFragment>() == null }
        list!!.requireView().findViewById<View>(R.id.action_sort).performClick()
        idleUntil("sort sheet again") { sort = find(); sort != null }
        sort!!.requireView().findViewById<View>(R.id.radio_button_ascending).performClick()
        sort!!.requireView().findViewById<View>(R.id.close_button).performClick()
        idleUntil("sorted by camera name, A to Z") { cameras(rows) == listOf("Gate", "Yard") }

        list!!.requireView().findViewById<View>(R.id.action_filter).performClick()
        var filter: ArchiveFilterFragment? = null
        idleUntil("filter sheet") { filter = find(); filter != null }
        shoot("archive-filter", filter)
        filter!!.requireView().findViewById<View>(R.id.filter_private).performClick()
        filter!!.requireView().findViewById<View>(R.id.close_button).performClick()
        idleUntil("private only") { rows.isShown && cameras(rows) == listOf("Yard") }
        shoot("archive-private")

        // The date chip's sheet: From and To with their times, the calendar across the sheet, Apply with its word.
        list!!.requireView().findViewById<View>(R.id.action_calendar).performClick()
        var calendar: VKCalendarPickerBottomSheet? = null
        idleUntil("calendar sheet") { calendar = find(); calendar != null }
        idle()
        shoot("archive-calendar", calendar)
        val sheet = calendar!!.requireView()
        assertTrue(texts(sheet).toString(), texts(sheet).containsAll(listOf("From", "To", "Apply")))
        assertTrue(sheet.findViewById<View>(R.id.calendar).width > sheet.width * 3 / 4)
    }
}

/** E2: tapping an archive in the list plays the file the stand-in's download hands; Home's live player then lays out again. */
class ArchivePlaysTest : AppTabBase() {
    @Test
    fun tappingAnArchivePlaysItsDownloadAndHomeGoesBackToLive() {
        openTab(R.id.archive)
        var list: ArchiveListFragment? = null
        idleUntil("archive list") { list = find(); list != null }
        val rows = list!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("archive rows") { viewWithText(rows, "Gate") != null }
        assertTrue(rows.findContainingItemView(viewWithText(rows, "Gate")!!)!!.performClick())
        val archive = find<ArchiveFragment>()!!.requireView()
        val video = archive.findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        // Robolectric decodes no video: the player has loaded the download once it is ready on it.
        idleUntil("archive player loads the download") { (video.player as? ArchiveCameraPlayer)?.playerState == Player.STATE_READY }
        val status = backend.state().array("userVideoExportStatus").map { it.asJsonObject }.first { it["videoExportId"].asString == "vx-gate" }
        assertTrue("no library/export/download for vx-gate", status["downloaded"].asBoolean)
        idle()
        shoot("archive-playing")
        // The archive's timeline stays under its video (no controls over it: a tap opens the full-screen player).
        assertTrue(video.isShown && archive.findViewById<View>(R.id.timeline_recycler).isShown)

        // Back to Home, where a camera chosen plays live and the player lays out again.
        activity.getBottomNavigationView().selectedItemId = R.id.home
        idle()
        val home = activity.supportFragmentManager.findFragmentByTag("MainFragment")!!.requireView()
        idleUntil("Gate on Home") { viewWithText(home, "Gate") != null }
        var tile: View? = viewWithText(home, "Gate")
        while (tile != null && !tile.isClickable) tile = tile.parent as? View
        assertTrue(tile!!.performClick())
        val live = home.findViewById<CameraPlayerZoomView>(R.id.camera_player_view)
        idleUntil("live player ready") { (live.player as? LiveCameraPlayer)?.playerState == Player.STATE_READY }
        activity.window.decorView.requestLayout()
        idle()
        shoot("archive-back-to-live")
    }
}
