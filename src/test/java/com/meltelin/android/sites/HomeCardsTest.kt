/*
 * Runs the whole app against a BackendStandIn started from a JSON seed, with a recording HTTP
 * proxy in front so tests can check which requests the app made. openHome starts the backend, then
 * the proxy, points BackendHost.PROPERTY at the proxy and signs in. tearDown undoes these steps in
 * reverse, so every test must call openHome first. waitFor is the one wait loop: it advances the
 * main looper, draws a frame and sleeps until a condition holds or 20 seconds pass. The lookups
 * and screen readers build on it, and each subclass walks one path from Home and checks what is
 * shown and requested.
 */
package com.meltelin.android.sites

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.archive.view.FavoriteCamerasFragment
import com.meltelin.android.camera.sites.SitesPreviewFragment
import com.meltelin.android.camera.trouble.view.TroubleshootingFragment
import com.meltelin.android.install.view.EditCameraInformationFragment
import com.meltelin.android.settings.CameraSettingsItem
import com.meltelin.android.dashboard.view.OfflineStatsFragment
import com.meltelin.android.developer.DeveloperPreferences
import com.meltelin.android.settings.view.CameraDetailsFragment
import com.meltelin.android.sensor.view.SensorDetailsFragment
import com.meltelin.android.floorplans.view.FloorMainFragment
import com.meltelin.android.floorplans.view.FloorPlanFragment
import com.meltelin.android.floorplans.view.FloorSelectionFragment
import com.meltelin.android.ftue.view.FtueAdminEmptyFragment
import com.meltelin.android.ftue.view.FtueEmptyFragment
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.meltelin.core_ui.genericinputfragment.GenericInputDialogFragment
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.sites.view.items.CameraSitesItem
import com.meltelin.android.sites.filter.SitesFilterFragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.backend.State
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.meltelin.testing.launchSignedIn
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections
import java.util.concurrent.Executors
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Home's cards as the app opens them: the seeded user signed in, the app reopened through the
 * launcher onto its Home tab. One class a job: each class runs in its own JVM, and the app starts
 * once a JVM. Screens are written to target/home-screens/.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
abstract class HomeCardsBase {
    /**
     * Set by openHome; tearDown stops it.
     */
    protected lateinit var backend: BackendStandIn
    protected lateinit var activity: MeltelinActivity
    /**
     * Set by openHome, which tearDown also expects to have run.
     */
    private lateinit var proxy: HttpServer

    /** Every request the app sent to the stand-in: "path?query body". */
    protected val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        proxy.stop(0)
        backend.stop()
    }

    /** Passes each request on to the stand-in, noting it in [requests] first. */
    private fun recordingProxy(target: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Four threads let up to four of the app's requests be forwarded at once.
        executor = Executors.newFixedThreadPool(4)
        // One context on / catches every path.
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            // The request URI keeps the path and query, so it heads the record and, appended to
            // target, gives the backend URL; /camera/favorites/get becomes target followed by
            // /camera/favorites/get.
            val uri = exchange.requestURI.toString()
            // Noted before forwarding, so a request shows in requests even when the backend
            // answers with an error.
            requests += "${uri} ${String(body)}"
            val out = URL(target + uri).openConnection() as HttpURLConnection
            out.requestMethod = exchange.requestMethod
            // Host would name the proxy and Content-Length is set by the connection itself, so
            // both are left out; other headers pass on unchanged.
            exchange.requestHeaders.forEach { (name, values) ->
                if (name != null && !name.equals("Host", true) && !name.equals("Content-Length", true)) values.forEach { out.addRequestProperty(name, it) }
            }
            // Output is opened only when there is a body; an empty body sends nothing.
            if (body.isNotEmpty()) { out.doOutput = true; out.outputStream.use { it.write(body) } }
            // Reading the code sends the request and waits for the answer.
            val code = out.responseCode
            // For codes of 400 and up HttpURLConnection throws on inputStream, so the error stream
            // is read; a missing stream gives an empty body.
            val answer = (if (code < 400) out.inputStream else out.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            // The status line sits under a null key and is skipped; Transfer-Encoding and
            // Content-Length are dropped because sendResponseHeaders sets the framing.
            out.headerFields.forEach { (name, values) ->
                if (name != null && !name.equals("Transfer-Encoding", true) && !name.equals("Content-Length", true)) exchange.responseHeaders[name] = values
            }
            // A length of -1 tells the server there is no body; otherwise the exact size is
            // declared.
            exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.size.toLong())
            if (answer.isNotEmpty()) exchange.responseBody.use { it.write(answer) }
            exchange.close()
        }
        start()
    }

    /**
     * A prefix match, so /floor_plan also takes its longer paths and any query; the lock is held
     * because filtering iterates the synchronized list.
     */
    protected fun requested(path: String) = synchronized(requests) { requests.filter { it.startsWith(path) } }

    /**
     * A fixed description, wrapped for the overload below.
     */
    protected fun waitFor(what: String, condition: () -> Boolean) = waitFor({ what }, condition)

    /**
     * The description is built only on timeout, so it shows the state at that moment.
     */
    protected fun waitFor(what: () -> String, condition: () -> Boolean) {
        // nanoTime is monotonic, so wall-clock changes do not move the 20 second deadline.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() >= deadline) throw AssertionError("waited for ${what()}")
            // Advances the main looper's clock by 50 ms and runs what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Draws a frame, as the device does: a pager's smooth scroll advances as it is drawn.
            if (::activity.isInitialized) activity.window.decorView.let { root ->
                if (root.width > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            }
            // Gives the proxy, the backend and the app's background threads real time to move.
            Thread.sleep(10)
        }
    }

    /** Signs [email] in against the stand-in, then reopens the app through the launcher onto Home. */
    protected fun openHome(email: String = "ada@harbor.example", password: String = "lighthouse-42",
                           seed: JsonObject = State.loadDefaultSeed()): MeltelinActivity {
        // Port 0 lets the backend take a free port.
        backend = BackendStandIn(0, seed).start()
        proxy = recordingProxy(backend.baseUrl())
        // Set after the proxy starts and before the app launches, so the app's traffic goes
        // through the proxy.
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:${proxy.address.port}")
        // launchSignedIn gets this class's waitFor as its way to wait.
        activity = launchSignedIn(email, password) { what, done -> waitFor(what, done) }.get()
        return activity
    }

    /** Home's sites list, once it holds camera tiles. */
    protected fun sitesList(): RecyclerView {
        var list: RecyclerView? = null
        // The failure message shows the list, its item count and the visible texts, built only on
        // timeout.
        waitFor({ "camera tiles: list $list, items ${list?.adapter?.itemCount}, texts ${texts(activity.window.decorView)}" }) {
            list = activity.window.decorView.findViewById(R.id.cameras_recyclerview)
            list?.adapter?.let { a -> (0 until a.itemCount).any { (a as GroupAdapter<*>).getItem(it) is CameraSitesItem } } == true
        }
        return list!!
    }

    /** The first fragment of type [T] anywhere in the activity's fragment tree. */
    protected inline fun <reified T : Fragment> find(): T? = find(T::class.java, activity.supportFragmentManager)

    /**
     * Depth first: each fragment is matched, and if it does not match, its children are searched
     * before its later siblings. With fragments [A holding T1, T2] the result is T1.
     */
    protected fun <T : Fragment> find(type: Class<T>, manager: FragmentManager): T? =
        manager.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    /** Waits for a shown fragment of type [T] with its view. */
    protected inline fun <reified T : Fragment> shown(): T {
        // isShown needs the view and all its ancestors visible and attached to a window.
        waitFor({ "${T::class.java.simpleName} (shown: ${texts(activity.window.decorView)})" }) { find<T>()?.view?.isShown == true }
        // Looked up again after the wait, when it is known to be there.
        return find<T>()!!
    }

    /** The adapter position of the first item matching [predicate] in [list], once it is there. */
    protected fun position(list: RecyclerView, what: String, predicate: (Any) -> Boolean): Int {
        val adapter = list.adapter as GroupAdapter<*>
        var at = -1
        waitFor({ "$what in Home's list" }) {
            at = (0 until adapter.itemCount).firstOrNull { predicate(adapter.getItem(it)) } ?: -1
            at >= 0
        }
        list.scrollToPosition(at)
        waitFor({ "$what on screen" }) { list.findViewHolderForAdapterPosition(at) != null }
        return at
    }

    /** The offline camera's card: Search tab, the dashboard's offline count, the camera's row. */
    protected fun openOfflineCameraDetails(): CameraDetailsFragment {
        // Setting the selected item switches tabs as a tap on Search would.
        activity.getBottomNavigationView().selectedItemId = R.id.search
        waitFor("the dashboard's offline count") { activity.findViewById<View>(R.id.camera_count_button)?.isShown == true }
        activity.findViewById<View>(R.id.camera_count_button).performClick()
        val offline = shown<OfflineStatsFragment>()
        val rows = offline.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val row = position(rows, "the offline camera") { it is com.meltelin.android.dashboard.view.items.OfflineStatsItem }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The return type makes shown wait for the camera's details.
        return shown()
    }

    /**
     * Depth first, in child order; a hidden view hides its whole subtree. Buttons and chips are
     * TextViews, so their labels count.
     */
    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun shoot(screen: Activity, name: String) = shoot(screen.window.decorView, name)

    /** A PNG of [root]'s drawing: an activity's window, or a sheet's own window, which a PNG of the activity leaves out. */
    protected fun shoot(root: View, name: String) {
        // The root must be laid out: createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder is made if absent, and a screen of the same name is overwritten; PNG ignores
        // the quality of 100.
        File("target/home-screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

// A short screen, so scrolling takes tiles out of sight.
@Config(qualifiers = "w411dp-h480dp-port-xhdpi")
class RecycledTileTest : HomeCardsBase() {
    @Test
    fun longPressOnATileRecycledAfterScrollingOpensEditMode() {
        openHome()
        val list = sitesList()
        val adapter = list.adapter as GroupAdapter<*>
        // The first camera tile's position and its camera's id, to check the same tile afterwards.
        val first = position(list, "a camera tile") { it is CameraSitesItem }
        val camera = (adapter.getItem(first) as CameraSitesItem).camera.id

        // Scrolled out of sight the tile is detached; more than the owner's 5 s later it comes back.
        list.scrollToPosition(adapter.itemCount - 1)
        // A null view holder means no view is attached for that position any more.
        waitFor("the first tile scrolled away") { list.findViewHolderForAdapterPosition(first) == null }
        // Six seconds of main looper time pass while the tile is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        list.scrollToPosition(first)
        // Scrolling back binds a view holder for that position again.
        waitFor("the first tile back") { list.findViewHolderForAdapterPosition(first) != null }

        val tile = list.findViewHolderForAdapterPosition(first)!!.itemView
        // performLongClick returns true only if a long-click listener took it.
        assertTrue(tile.performLongClick())
        waitFor("edit mode") { activity.findViewById<View>(R.id.edit_mode_container).isShown }
        shoot(activity, "recycled-tile-edit-mode")
        // The item at that position is still the same camera.
        assertEquals(camera, (adapter.getItem(first) as CameraSitesItem).camera.id)
    }
}

class FavouritesTest : HomeCardsBase() {
    @Test
    fun homeShowsTheSeededFavouriteAndItsHeaderOpensTheFavourites() {
        openHome()
        val list = sitesList()
        // B1: the card menu's filter chip opens the sites filter, each group under its header, one under another.
        activity.findViewById<View>(R.id.card_menu_filter).performClick()
        val filter = shown<SitesFilterFragment>().requireView()
        // The two headers and their groups, in the order they are expected down the sheet.
        val groups = listOf(R.id.type_filter_radio_group_header, R.id.type_filter_group, R.id.status_radio_group_header, R.id.status_filter_group).map { filter.findViewById<View>(it) }
        // Heights above zero mean the sheet has been laid out, so the positions below are final.
        waitFor("the filter laid out") { groups.all { it.height > 0 } }
        // texts walks the tree in child order, so this checks the labels and their order.
        assertEquals(listOf("Device type", "All devices", "Cameras only", "Sensors only", "Status", "Show all", "Hide offline devices"), texts(filter))
        // Consecutive pairs: each view must end at or above where the next starts; a header
        // spanning 0 to 48 and a group starting at 48 pass.
        groups.zipWithNext().forEach { (above, below) -> assertTrue(above.bottom <= below.top) }
        shoot(filter.rootView, "sites-filter")
        filter.findViewById<View>(R.id.close_button).performClick()
        // Closed means no SitesFilterFragment is left anywhere in the fragment tree.
        waitFor("the filter closed") { find<SitesFilterFragment>() == null }
        // The Dock's sensor card shows whole reading rows: each holds its texts, none is cut by the card's edge.
        val card = list.findViewHolderForAdapterPosition(position(list, "the sensor card") { it is com.meltelin.android.sensor.adapter.SensorGraphCarouselItem })!!.itemView
        val graph = card.findViewById<View>(R.id.graph_container)
        val labels = card.findViewById<ViewGroup>(R.id.graph_text_container)
        // More than two children and no layout pending, so the rows' sizes and positions are
        // settled.
        waitFor("the sensor's readings laid out") { labels.childCount > 2 && !labels.isLayoutRequested }
        shoot(activity, "home-sensor-card")
        (1 until labels.childCount).map { labels.getChildAt(it) }.forEach {
            // Rows from the second child on: each row's bottom text ends within the row, and the
            // row lies wholly above the graph's bottom or wholly below it. With a graph 300 tall,
            // a row at 250 to 300 or at 300 to 350 passes; one at 280 to 320 fails.
            assertTrue("${it.top}..${it.bottom} in ${graph.height}", it.findViewById<View>(R.id.bottom_text).bottom <= it.height && (it.bottom <= graph.height || it.top >= graph.height))
        }
        // A touch on the card's expand arrow expands the card; a touch elsewhere on it opens the sensor's details.
        fun tap(view: View) {
            // The view's offset inside the card, from the two window positions.
            val at = IntArray(2).also(view::getLocationInWindow).zip(IntArray(2).also(card::getLocationInWindow)) { v, c -> v - c }
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // A down and an up at the view's centre, sent to the card so its own touch
                // handling decides what the touch hits.
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        tap(card.findViewById(R.id.arrow_container))
        // Expanded means the graph's height has become WRAP_CONTENT.
        waitFor({ "the card expanded, details ${find<SensorDetailsFragment>()}" }) { graph.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT }
        // The arrow expands the card without opening details.
        assertEquals(null, find<SensorDetailsFragment>())
        tap(card.findViewById(R.id.sensor_preview_name))
        shown<SensorDetailsFragment>()
        // The seed gives ada one favourite camera, Gate: Home lists it under its own header first.
        val header = position(list, "the favourites header") { it is HeaderSitesItem && it.cameraGroup.isFavorite }
        assertEquals("Favorite cameras", (list.adapter as GroupAdapter<*>).getItem(header).let { (it as HeaderSitesItem).headerText })
        // Home must have asked the backend for the favourites.
        assertTrue(requested("/camera/favorites/get").isNotEmpty())
        // The header's context menu opens the favourite cameras.
        list.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.context_menu).performClick()

        val favourites = shown<FavoriteCamerasFragment>()
        var shownTexts = emptyList<String>()
        // The texts are read afresh each pass; the last read goes in the failure message.
        waitFor({ "Gate among the favourites: $shownTexts" }) { shownTexts = texts(favourites.requireView()); "Gate" in shownTexts }
        shoot(activity, "favourites")
    }
}

class SitePreviewTest : HomeCardsBase() {
    @Test
    fun aSiteHeadersMenuOpensItsPreviewWithRenameShareAndItsCameras() {
        openHome()
        val list = sitesList()
        val office = position(list, "the Office header") { it is HeaderSitesItem && it.headerText == "Office" }
        // The Office header's context menu opens the site's preview.
        list.findViewHolderForAdapterPosition(office)!!.itemView.findViewById<View>(R.id.context_menu).performClick()

        val preview = shown<SitesPreviewFragment>()
        val settings = preview.requireView().findViewById<RecyclerView>(R.id.settings_list)
        var shownTexts = emptyList<String>()
        waitFor({ "the site row and the cameras: $shownTexts" }) {
            // Site and Office from the settings row, Share, and Lobby among the site's cameras.
            shownTexts = texts(preview.requireView()); shownTexts.containsAll(listOf("Site", "Office", "Share", "Lobby"))
        }
        shoot(activity, "site-preview")
        // Its one settings row renames the site; the devices can be reordered by their handles.
        assertTrue(preview.requireView().findViewById<View>(R.id.item_handle).isShown)
        // The first row of the settings list is the rename row; its holder is bound, as its text
        // was just read.
        settings.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for the rename dialog fragment to be added, not for its view.
        waitFor("the rename prompt") { find<GenericInputDialogFragment>() != null }
    }
}

class SiteOfflineCountTest : HomeCardsBase() {
    @Test
    fun aSitesOfflineCountTakesInTheCamerasListedAfterOneTheAppIsNotSent() {
        // The Office lists a camera the app is not sent ahead of its offline Front desk.
        val seed = State.loadDefaultSeed().apply {
            // first throws if the seed has no site-office group; the cameras and their sort order
            // are both replaced with the same three ids, cam-gone in the middle.
            getAsJsonArray("cameraGroups").map { it.asJsonObject }.first { it["cameraGroupId"].asString == "site-office" }.apply {
                add("cameras", JsonParser.parseString("""["cam-lobby", "cam-gone", "cam-desk"]"""))
                add("sortOrder", JsonParser.parseString("""["cam-lobby", "cam-gone", "cam-desk"]"""))
            }
        }
        // The changed seed starts the backend.
        openHome(seed = seed)
        val list = sitesList()
        val office = position(list, "the Office header") { it is HeaderSitesItem && it.headerText == "Office" }
        // Looked up afresh each time, as the header's holder can be rebound; null while it is not
        // bound.
        fun badge() = list.findViewHolderForAdapterPosition(office)?.itemView?.findViewById<TextView>(R.id.offline_status_text)
        // The badge reads 1: cam-desk is still counted though it is listed after cam-gone.
        waitFor({ "the Office's offline count: ${badge()?.isShown} ${badge()?.text}" }) { badge()?.isShown == true && badge()?.text.toString() == "1" }
        shoot(activity, "site-offline-count")
    }
}

class EmptyOrgAdminTest : HomeCardsBase() {
    @Test
    fun anAdminOfAnOrgWithoutDevicesIsAskedToAddACamera() {
        // A seeded admin of an organization with no devices.
        openHome("eve@empty.example", "ballast-2")
        val prompt = shown<FtueAdminEmptyFragment>()
        var shownTexts = emptyList<String>()
        // The admin's prompt offers Add camera.
        waitFor({ "the admin prompt: $shownTexts" }) { shownTexts = texts(prompt.requireView()); "Add camera" in shownTexts }
        shoot(activity, "empty-org-admin")
    }
}

class EmptyOrgMemberTest : HomeCardsBase() {
    @Test
    fun aMemberOfAnOrgWithoutDevicesIsAskedToCheckAgain() {
        // A seeded member of an organization with no devices.
        openHome("fay@empty.example", "ballast-3")
        val prompt = shown<FtueEmptyFragment>()
        var shownTexts = emptyList<String>()
        // The member's prompt offers Check again.
        waitFor({ "the member prompt: $shownTexts" }) { shownTexts = texts(prompt.requireView()); "Check again" in shownTexts }
        shoot(activity, "empty-org-member")
    }
}

class FloorPlansTest : HomeCardsBase() {
    @Test
    fun theFloorPlanPageDownloadsThePlanAndListsTheFloors() {
        // A second building, so the floor selector has a choice to offer.
        val seed = State.loadDefaultSeed().apply {
            // The building lists fl-shed, the floor points back at bld-shed and the plan at
            // fl-shed, so the three join up.
            getAsJsonArray("buildings").add(JsonParser.parseString("""{"buildingId": "bld-shed", "address": "2 Quay Road",
                "name": "Shed", "floors": ["fl-shed"], "organizationId": "org-harbor", "latitude": 37.791, "longitude": -122.391}"""))
            getAsJsonArray("floors").add(JsonParser.parseString("""{"floorId": "fl-shed", "name": "Loft", "sortOrder": 0, "buildingId": "bld-shed"}"""))
            getAsJsonArray("floorPlans").add(JsonParser.parseString("""{"floorPlanId": "fp-shed", "floorId": "fl-shed", "name": "Loft",
                "rotation": 0.0, "scale": 1.0, "bounds": {"east": -122.3905, "north": 37.7915, "south": 37.7905, "west": -122.3915},
                "modified": 1700000000}"""))
        }
        openHome(seed = seed)
        sitesList()
        // Home's card menu flips the card to the floor plans (its map is the host's: no Play services here).
        activity.findViewById<View>(R.id.card_menu_flip).performClick()
        // The flip shows the floor plans page.
        shown<FloorMainFragment>()
        waitFor("the floor plan chip") { activity.findViewById<View>(R.id.card_menu_map)?.isShown == true }
        activity.findViewById<View>(R.id.card_menu_map).performClick()

        shown<FloorPlanFragment>()
        waitFor({ "the plan's bounds: ${requested("/floor_plan")}" }) {
            // The bounds request must name fp-ground, the plan shown first.
            requested("/floor_plan/mobile_get_zip_and_bounds").any { "fp-ground" in it }
        }
        // The zip it names is downloaded and unpacked into the plan's folder, and the plan shows.
        val plan = File(RuntimeEnvironment.getApplication().filesDir, "floorplans/fp-ground")
        waitFor({ "the plan's tiles: ${plan.list()?.toList()}" }) {
            // Files present with plan.zip gone means the zip was unpacked and removed; the tile
            // view must also be shown.
            plan.list()?.let { it.isNotEmpty() && "plan.zip" !in it } == true && activity.findViewById<View>(R.id.tileview).isShown
        }
        shoot(activity, "floor-plan")

        // Opens the floor selection sheet.
        activity.findViewById<View>(R.id.card_menu_floor_plan_selection).performClick()
        val selection = shown<FloorSelectionFragment>()
        var shownTexts = emptyList<String>()
        waitFor({ "both floors to choose from: $shownTexts" }) {
            // A floor's name may sit inside a longer text, so this matches by substring.
            shownTexts = texts(selection.requireView()); shownTexts.any { "Ground" in it } && shownTexts.any { "Loft" in it }
        }
        shoot(activity, "floor-selection")
        // The sheet is a dialog with its own window, so it is captured from that window as well.
        shoot(selection.requireDialog().window!!.decorView, "floor-selection-sheet")
        // Every floor reads against the sheet, the chosen one (selected) as well as the others.
        val sheet = (selection.requireView() as com.google.android.material.card.MaterialCardView).cardBackgroundColor.defaultColor
        val floors = selection.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        (0 until floors.childCount).map { floors.getChildAt(it).findViewById<TextView>(R.id.check_text) }.forEach {
            // A contrast ratio of at least 3 to 1 between the text and the sheet;
            // calculateContrast needs an opaque background.
            assertTrue(it.text.toString(), androidx.core.graphics.ColorUtils.calculateContrast(it.currentTextColor, sheet) >= 3.0)
        }
    }
}

class CameraDetailsTest : HomeCardsBase() {
    @Test
    fun theOfflineCamerasDetailsLoadItsStats() {
        // The stats show with the developer panel's U2 flag on, as the details card reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(DeveloperPreferences.DEV_PREFERENCE_NAME, 0).edit()
            .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.dev_enable_u2_key), true).commit()
        // The flag is written with commit, which returns once written, before the app opens and
        // reads it.
        openHome()
        sitesList()
        val details = openOfflineCameraDetails()
        var shownTexts = emptyList<String>()
        waitFor({ "the details rows: $shownTexts" }) {
            // Front desk is the offline camera's name; Location and Serial number are detail rows.
            shownTexts = texts(details.requireView()); shownTexts.containsAll(listOf("Front desk", "Location", "Serial number"))
        }
        waitFor({ "the stats requests: $requests" }) {
            // Both stats requests must name cam-desk.
            requested("/camera/stats/get_sum").any { "cam-desk" in it } && requested("/library/object_stats").any { "cam-desk" in it }
        }
        assertTrue(details.requireView().findViewById<View>(R.id.stats_recycler_view).isShown)
        shoot(activity, "camera-details")
        // The offline notice ends above the timeline's time label: neither is drawn over the other.
        val notice = generateSequence(listOf(activity.window.decorView)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
            .flatten().first { it.id == R.id.offline_camera_description && it.isShown }
        // From the notice up through its parents, the first whose subtree holds a timestamp view
        // gives the timeline's time label.
        val time = generateSequence(notice) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.timestamp) }
        val noticeAt = IntArray(2).also { notice.getLocationOnScreen(it) }
        val timeAt = IntArray(2).also { time.getLocationOnScreen(it) }
        // Screen positions: the notice's bottom must not pass the label's top. A notice at 600
        // with height 80 ends at 680, so a label at 690 passes.
        assertTrue("notice ends at ${noticeAt[1] + notice.height}, time starts at ${timeAt[1]}", noticeAt[1] + notice.height <= timeAt[1])
    }
}

class FavouriteButtonTest : HomeCardsBase() {
    @Test
    fun theDetailsFavouriteButtonAddsTheCamera() {
        openHome()
        sitesList()
        openOfflineCameraDetails()
        waitFor("the favourite button") { activity.findViewById<View>(R.id.card_menu_favorite)?.isShown == true }
        activity.findViewById<View>(R.id.card_menu_favorite).performClick()
        // Waits for a favorites modify request naming cam-desk.
        waitFor({ "camera/favorites/modify: $requests" }) { requested("/camera/favorites/modify").any { "cam-desk" in it } }
        // The first modify request must also name the organization, org-harbor.
        assertTrue(requested("/camera/favorites/modify").first().contains("org-harbor"))
    }
}

class TroubleshootingTest : HomeCardsBase() {
    @Test
    fun theCamerasTroubleshootingListsItsRows() {
        openHome()
        sitesList()
        openOfflineCameraDetails()
        waitFor("the settings button") { activity.findViewById<View>(R.id.card_menu_camera_settings)?.isShown == true }
        // The settings button opens the camera's edit screen.
        activity.findViewById<View>(R.id.card_menu_camera_settings).performClick()
        // Its settings list ends with the Troubleshooting row.
        val edit = shown<EditCameraInformationFragment>()
        var rows: RecyclerView? = null
        waitFor("the camera's settings list") {
            // Breadth first over the edit screen's views, one level per step until a level is
            // empty, for a RecyclerView whose adapter holds the Troubleshooting row; repeated each
            // pass, as the list may fill later.
            rows = generateSequence(listOf(edit.requireView())) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
                .flatten().filterIsInstance<RecyclerView>().firstOrNull { list -> (list.adapter as? GroupAdapter<*>)?.let { a ->
                    (0 until a.itemCount).any { (a.getItem(it) as? CameraSettingsItem)?.topText == "Troubleshooting" } } == true }
            rows != null
        }
        // position then scrolls the row into view and waits for its holder.
        val row = position(rows!!, "the Troubleshooting row") { (it as? CameraSettingsItem)?.topText == "Troubleshooting" }
        rows!!.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        val trouble = shown<TroubleshootingFragment>()
        var shownTexts = emptyList<String>()
        waitFor({ "the troubleshooting rows: $shownTexts" }) {
            shownTexts = texts(trouble.requireView())
            // The camera's name, then the light guide's title and one of its rows.
            shownTexts.containsAll(listOf("Front desk", "What the camera's light means", "Flashing orange"))
        }
        shoot(activity, "troubleshooting")
    }
}
