/*
 * Opens each camera analytics screen through the running app, against a BackendStandIn seeded from
 * State's default seed. Each test checks that the screen's rows sit on screen and that no texts
 * overlap; face search and motion search also check what was fetched or sent. The base class
 * starts the backend, points BackendHost.PROPERTY at it, launches signed in and waits for Home.
 * openFromCameraMenu then taps a camera tile, taps its video to show the menu and clicks a chip to
 * reach a fragment. waitFor steps the main looper in 50 ms slices until a condition holds, saving
 * a screenshot if time runs out.
 */
package com.meltelin.android.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.google.android.material.chip.ChipGroup
import com.meltelin.android.camera.people.adapter.FaceItem
import com.meltelin.android.camera.people.adapter.FaceSearchAdapter
import com.meltelin.android.camera.people.view.FaceSearchFragment
import com.meltelin.android.camera.people.view.FaceSearchResultsFragment
import com.meltelin.android.camera.people.view.PeopleHistoryFragment
import com.meltelin.android.camera.vehicle.view.VehicleFragment
import com.meltelin.android.motionsearch.MotionSearchFragment
import com.meltelin.android.camera.people.view.ThumbnailAdapter
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.core_infra.faces.model.SeenPerson
import com.meltelin.android.skyline.SkylineFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.backend.State
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.meltelin.testing.launchSignedIn
import com.meltelin.testing.overlappingTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The camera analytics screens as the app opens them: signed in as the seeded admin, reopened
 * through the launcher, the Home tab's selected camera's menu chip opens the screen in the card
 * under the video. One class a job: each class runs in its own JVM, and the app starts once a JVM.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
abstract class AnalyticsScreensBase {
    /**
     * Set only by openHome, and tearDown calls stop on it. Every test must therefore call
     * openHome, or tearDown fails on the uninitialised lateinit.
     */
    protected lateinit var backend: BackendStandIn
    protected lateinit var activity: MeltelinActivity
    /**
     * Created when the class is built. shoot writes its PNGs here, relative to the working
     * directory.
     */
    private val screens = File("target/analytics-screens").apply { mkdirs() }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    /**
     * Each pass runs 50 ms of main-looper time, then sleeps 10 ms of real time so background work
     * can post back. The deadline is wall-clock time, not looper time.
     */
    protected fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (!condition()) {
            // Shoots before the assert fails, so the screen at the timeout is kept. For example,
            // "the Gate tile" gives timeout-the-Gate-tile.png.
            if (System.nanoTime() > deadline) shoot("timeout-" + what.replace(' ', '-'))
            assertTrue("waited for $what", System.nanoTime() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Signs in, reopens the app through the launcher and waits for the Home tab. */
    protected fun openHome(seed: com.google.gson.JsonObject = State.loadDefaultSeed()): SkylineFragment {
        backend = BackendStandIn(0, seed).start()
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
        // launchSignedIn is handed a wait function; this lambda passes its step name and condition
        // to waitFor with the default timeout.
        activity = launchSignedIn { what, done -> waitFor(what, condition = done) }.get()
        var home: SkylineFragment? = null
        // Home counts as ready only when MainFragment is a visible SkylineFragment and the window
        // shows the text Dock.
        waitFor("Home with its sites") {
            home = activity.supportFragmentManager.findFragmentByTag("MainFragment") as? SkylineFragment
            home?.isVisible == true && texts(activity.window.decorView).contains("Dock")
        }
        return home!!
    }

    /** Taps the camera's tile on Home, its video to open its menu, then the menu's chip; returns the screen it opened. */
    protected fun <T : Fragment> openFromCameraMenu(home: SkylineFragment, camera: String, chip: Int, screen: Class<T>): T {
        // A lambda, so the tile is looked up again on each poll rather than held from one layout.
        val tile = { findView(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == camera } }
        waitFor("the $camera tile") { tile() != null }
        var row: View? = tile()
        // Climbs from the matched text to its first clickable ancestor. If none is clickable, row
        // ends null and the assert below fails.
        while (row != null && !row.isClickable) row = row.parent as? View
        assertTrue("$camera can't be tapped", row?.performClick() == true)
        val menu = home.requireView().findViewById<View>(R.id.menu_container)
        val menuChip = { menu.findViewById<View>(chip) }
        // Waits until the chip is visible, then a real tap on the video must make the menu
        // container shown before the chip is clicked.
        waitFor("the camera's menu chips") { menuChip()?.visibility == View.VISIBLE }
        // A touch dispatched through the window rather than performClick, so the player view's own
        // touch handling decides whether to show the menu.
        tap(home.requireView().findViewById(R.id.camera_player_view))
        waitFor("the camera menu") { menu.isShown }
        assertTrue(menuChip()!!.performClick())
        var found: T? = null
        // Waits until the fragment also has a view, because callers use requireView, which throws
        // before that.
        waitFor(screen.simpleName) { found = fragment(activity.supportFragmentManager, screen); found?.view != null }
        return found!!
    }

    /** A finger put down and lifted on [view], through the window as the screen hands it. */
    protected fun tap(view: View) {
        // Aims at the horizontal centre, a third of the way down. For example, a 400×300 view at
        // window (0, 200) gets x=200, y=300.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 3f
        val down = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advances the looper 60 ms between down and up, matching the 60 ms gap in the up event's
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Depth-first: each fragment is tested before its children, and the first match in list order
     * wins. It does not check isAdded or whether a view exists.
     */
    protected fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return type.cast(f)
            fragment(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /**
     * Tests the view itself before descending, so a match on a ViewGroup hides matches inside it.
     * Hidden views are tested too, which is why callers check isShown in their test.
     */
    protected fun findView(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), test) }
        else -> null
    }

    /** The texts a user sees in a view tree. */
    protected fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so its texts are dropped without descending.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The on-screen rectangle of a view. */
    protected fun View.screenRect(): Rect {
        // Screen coordinates let rects of different views be compared for containment in the row
        // checks.
        val at = IntArray(2)
        getLocationOnScreen(at)
        return Rect(at[0], at[1], at[0] + width, at[1] + height)
    }

    /**
     * root must be laid out with a nonzero size, since Bitmap.createBitmap throws on a zero width
     * or height.
     */
    protected fun shoot(name: String, root: View = activity.window.decorView) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * Face search on Gate: today's face tiles, then one person's appearances on Gate, and after the
 * chips on other cameras too.
 */
class CameraFaceSearchTest : AnalyticsScreensBase() {
    @Test
    fun facesOfTodayOpenTheirAppearancesOnThisAndOtherCameras() {
        val faces = openFromCameraMenu(openHome(), "Gate", R.id.face_search, FaceSearchFragment::class.java)
        val list = faces.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Keeps only rows whose view type is a face, leaving out header rows such as Today. The
        // seed is expected to yield three.
        val faceTiles = { (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildViewHolder(it).itemViewType == FaceSearchAdapter.ITEM_TYPE_FACE } }
        waitFor("the faces of today") { texts(list).contains("Today") && faceTiles().size == 3 }
        shoot("c1-face-search")
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(faces.requireView()))
        // Every face tile must lie wholly inside the list's on-screen rect, not clipped at its
        // edges.
        assertTrue(faceTiles().all { it.isShown && it.height > 0 && list.screenRect().contains(it.screenRect()) })

        // Bo's face on the Gate: his appearances there, then on every camera.
        val adapter = list.adapter as FaceSearchAdapter
        // Maps each child view back to its adapter position to read the FaceItem under it, and
        // picks the one whose person is p-bo.
        val bo = faceTiles().first { ((adapter.currentList!![list.getChildAdapterPosition(it)] as FaceItem).data as SeenPerson).personId == "p-bo" }
        bo.performClick()
        var results: FaceSearchResultsFragment? = null
        waitFor("the face results") { results = fragment(activity.supportFragmentManager, FaceSearchResultsFragment::class.java); results?.view != null }
        val view = results!!.requireView()
        val appearances = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Reads the adapter's list rather than views, so appearances scrolled off screen still
        // count. Each item is matched on its data's toString.
        val cameras = { (appearances.adapter as ThumbnailAdapter).currentList.orEmpty().filterIsInstance<ThumbnailItem.ThumbnailTallItem>().map { it.data.toString() } }
        waitFor("Bo's appearances on the Gate") { cameras().isNotEmpty() && appearances.childCount > 0 }
        shoot("c2-face-results")
        // Before the cross-camera chip, every appearance must mention cam-gate.
        assertTrue(cameras().toString(), cameras().all { "cam-gate" in it })
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(view))
        assertTrue(view.findViewById<View>(R.id.face_image).let { it.isShown && it.width > 0 })

        // The chip is found by the tag R.string.cross_camera_filter_tag, not by its text.
        view.findViewById<ChipGroup>(R.id.chip_group).findViewWithTag<View>(R.string.cross_camera_filter_tag).performClick()
        // The search first ends at the face's time; the list's chip lifts that end.
        var latest: View? = null
        waitFor("the most recent results chip") {
            latest = findView(appearances) { it is TextView && it.isShown && it.text.toString() == "See most recent results" }
            // Climbs to the first clickable ancestor of the label; while none exists yet, latest
            // stays null and the wait goes on.
            while (latest != null && !latest!!.isClickable) latest = latest!!.parent as? View
            latest != null
        }
        // The chip's row is as tall as its chip, so the results follow it on screen.
        assertTrue("row ${(latest!!.parent as View).height}, chip ${latest!!.height}", (latest!!.parent as View).height < 2 * latest!!.height)
        latest!!.performClick()
        // Done once any appearance names cam-lobby, showing the results now reach beyond Gate.
        waitFor("Bo's appearances on every camera") { cameras().any { "cam-lobby" in it } }
        shoot("c2-face-results-all-cameras")
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(view))
    }
}

/** The rows of [list] that are [ThumbnailItem.ThumbnailTallItem]s, as laid out now. */
private fun AnalyticsScreensBase.tallRows(list: RecyclerView): List<View> =
    (0 until list.childCount).map { list.getChildAt(it) }.filter { child ->
        val position = list.getChildAdapterPosition(child)
        // getChildAdapterPosition is negative for a child not bound to a position, so such rows
        // are skipped. getOrNull also covers a position past the current list.
        position >= 0 && (list.adapter as ThumbnailAdapter).currentList?.getOrNull(position) is ThumbnailItem.ThumbnailTallItem
    }

/**
 * People history on Gate: the Today header and its tall rows must fit inside the list, with no
 * overlapping texts.
 */
class CameraPeopleHistoryTest : AnalyticsScreensBase() {
    @Test
    fun peopleSeenTodayAreRowsOnScreenUnderTheirDay() {
        val people = openFromCameraMenu(openHome(), "Gate", R.id.people, PeopleHistoryFragment::class.java)
        val list = people.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("today's people") { texts(list).contains("Today") && tallRows(list).isNotEmpty() }
        shoot("c3-people-history")
        assertTrue(tallRows(list).all { it.isShown && list.screenRect().contains(it.screenRect()) })
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(people.requireView()))
    }
}

/**
 * Vehicles on Gate: a row is any child holding a thumbnail view, and every row must sit inside the
 * list.
 */
class CameraVehicleTest : AnalyticsScreensBase() {
    @Test
    fun vehiclesSeenTodayAreRowsOnScreen() {
        val vehicles = openFromCameraMenu(openHome(), "Gate", R.id.vehicle, VehicleFragment::class.java)
        val list = vehicles.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.thumbnail) != null } }
        waitFor("today's vehicles") { texts(list).contains("Today") && rows().isNotEmpty() }
        shoot("c4-vehicles")
        assertTrue(rows().all { it.isShown && list.screenRect().contains(it.screenRect()) })
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(vehicles.requireView()))
    }
}

/**
 * Motion search on Gate: the screen opens, then a drag on Home's video sends a region and fills
 * the results.
 */
class CameraMotionSearchTest : AnalyticsScreensBase() {
    @Test
    fun aRegionDrawnOnTheVideoFindsItsMotion() {
        val home = openHome()
        val motion = openFromCameraMenu(home, "Gate", R.id.motion_search, MotionSearchFragment::class.java)
        val view = motion.requireView()
        waitFor("the camera's name") { texts(view).contains("Gate") }
        shoot("c5-motion-search")
        assertTrue(texts(view).containsAll(listOf("Gate", "Motion Search")))
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(view))

        // A finger drags a region on the camera's video, from a fifth of its size to a half.
        val video = home.requireView().findViewById<View>(R.id.camera_player_view)
        val at = IntArray(2).also { video.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        // Three points on the video's diagonal at 25%, 35% and 45% of its size. For example, a
        // 400×300 video at (0, 100) gives (100, 175), (140, 205) and (180, 235).
        val points = listOf(0.25f, 0.35f, 0.45f).map { at[0] + video.width * it to at[1] + video.height * it }
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // The first point is the down and the rest are moves, each 30 ms later in event time,
            // with the looper advanced 30 ms after each one.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30L, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        }
        val (x, y) = points.last()
        // The up event, stamped 120 ms after the down at the last point, ends the drag.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y, 0))
        // The stand-in finds motion only inside a region sent with library/motion_search; its answer
        // (a day header and the motion's thumbnail) fills the results list.
        val results = view.findViewById<RecyclerView>(R.id.motion_search_results)
        // Two rows are expected: a day header and one thumbnail.
        waitFor("the motion found in the region, its rows on screen") { results.isShown && results.childCount == 2 }
        shoot("c5-motion-search-region")
        // ViewModelProvider(motion) returns the view model stored for this fragment, so this is
        // the request body the screen itself built.
        val sent = androidx.lifecycle.ViewModelProvider(motion).get(com.meltelin.android.motionsearch.viewmodel.MotionViewModel::class.java).requestManager.requestBody
        // The region sent must equal Cell.cellsBetween(Cell(2, 2), Cell(4, 4)). Any change in how
        // the drag maps to cells shows up here.
        assertEquals(com.meltelin.cameras.util.Cell.cellsBetween(com.meltelin.cameras.util.Cell(2, 2), com.meltelin.cameras.util.Cell(4, 4)), sent.motionZones)
        assertEquals("cam-gate", sent.cameraId)
    }
}
