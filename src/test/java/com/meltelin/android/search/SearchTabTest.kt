/*
 * UI tests for the Search tab that drive the real app under Robolectric against a local
 * BackendStandIn server, and check both the screen and the server's stored records. SearchTabBase
 * owns that server and a set of helpers. The helpers open the shell signed in, reach the
 * dashboard, org search and Find people by clicking as a user would, and poll the main looper
 * until the UI settles. They also read what is shown: visible texts, rows, background colours,
 * pixels and a 3:1 contrast check. Each subclass holds one test, opens the tab through these
 * helpers, then asserts on views, on screenshots written to disk and on the server state.
 */
package com.meltelin.android.search

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.dashboard.view.OrgDashboardFragment
import com.meltelin.android.camera.people.view.ProfileFragment
import com.meltelin.android.identity.view.DeleteIdentityFragment
import com.meltelin.android.identity.view.IdentityFilterFragment
import com.meltelin.android.identity.view.IdentitySortFragment
import com.meltelin.android.search.view.FindPeopleFragment
import com.meltelin.android.search.view.OrgSearchResultFragment
import com.meltelin.android.search.view.OrgSearchFragment
import com.meltelin.android.search.view.U2Fragment
import com.meltelin.android.search.view.VisualSearchResultFragment
import com.meltelin.android.camera.people.view.SearchPeopleHistoryFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import com.meltelin.backend.BackendStandIn
import com.meltelin.common.network.BackendHost
import com.meltelin.testing.AppStartRunner
import com.meltelin.testing.launchSignedIn
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The Search tab as the app opens it: signed in as the seeded admin, the shell's Search tab.
 * One class a job: each class runs in its own JVM, and the app's start (ML Kit's) runs once a JVM.
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MeltelinApp::class, qualifiers = "w411dp-h891dp-port-xhdpi")
abstract class SearchTabBase {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server with its own
     * state. It is declared before the init block, so it is already running when the block reads
     * its URL.
     */
    protected val backend = BackendStandIn().also { it.start() }

    /**
     * Publishes the server URL as a system property when the instance is built, before any test
     * method opens the app.
     */
    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    /**
     * Clears the property and stops the server after each test, so the next test's instance starts
     * from a fresh server and a fresh URL.
     */
    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    /**
     * Alternates 50 ms of main-looper time with a 20 ms real sleep, so posted UI work and
     * background network replies can both progress. It returns as soon as the condition holds.
     * After 20 s it gives up without failing, which is why callers re-check the same condition
     * with an assert.
     */
    protected fun idleUntil(done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Switching the bottom navigation and idling the looper commits the tab's fragment. The cast
     * then throws if no fragment carries U2Fragment.FRAGMENT_TAG.
     */
    protected fun openSearchTab(): U2Fragment {
        val activity = openShell()
        activity.getBottomNavigationView().selectedItemId = R.id.search
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(U2Fragment.FRAGMENT_TAG) as U2Fragment
    }

    /** Signs in, then reopens the app through the launcher: the shell on its Home tab. */
    protected fun openShell(email: String = "ada@harbor.example", password: String = "lighthouse-42"): MeltelinActivity {
        // Sets shell before returning, so tests can reach the controller afterwards. Reading shell
        // before any call here throws, because it is lateinit.
        shell = launchSignedIn(email, password) { _, done -> idleUntil(done) }
        return shell.get()
    }

    /** The shell [openShell] started, to hand it intents as the system does. */
    protected lateinit var shell: ActivityController<MeltelinActivity>

    /** Opens org-wide search from the dashboard's search field, as a user does. */
    protected fun openOrgSearch(host: U2Fragment): OrgSearchFragment {
        // Clicking the dashboard's search field adds OrgSearchFragment to the host's child manager
        // under its simple class name, and the cast fails if it is missing.
        dashboard(host).requireView().findViewById<View>(R.id.org_stats_search_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.findFragmentByTag(OrgSearchFragment::class.java.simpleName) as OrgSearchFragment
    }

    /**
     * Throws through the !! if the dashboard fragment has not been added to the host yet.
     */
    protected fun dashboard(host: U2Fragment) =
        host.childFragmentManager.findFragmentByTag(OrgDashboardFragment::class.java.simpleName)!!

    /** Opens Find people from org-wide search's options, as a user does. */
    protected fun openFindPeople(host: U2Fragment): FindPeopleFragment {
        // The option rows are bound asynchronously, so the code waits for the row tagged "Find
        // people" before clicking it.
        val options = openOrgSearch(host).requireView().findViewById<RecyclerView>(R.id.master_search_recycler)
        idleUntil { options.findViewWithTag<View>("Find people") != null }
        options.findViewWithTag<View>("Find people").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.findFragmentByTag(FindPeopleFragment::class.java.simpleName) as FindPeopleFragment
    }

    /** The shown row of [list] that reads [text]. */
    protected fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }

    /** The stand-in's record [key] whose [idKey] is [id], as it holds it now. */
    protected fun record(key: String, idKey: String, id: String): com.google.gson.JsonObject {
        // Reads the server's live state on every call, so polling on it sees writes the app makes.
        // first throws if no record matches.
        return backend.state().array(key).map { it.asJsonObject }.first { it.get(idKey).asString == id }
    }

    /** Writes a PNG of [view]'s window to target/search-screens/[name].png, to look at. */
    protected fun shoot(view: View, name: String) {
        // Draws the whole window, not just the view. coerceAtLeast(1) avoids createBitmap throwing
        // on a window that has not been laid out and still has zero size.
        val root = view.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file lands under the working directory of the test run.
        File("target/search-screens").apply { mkdirs() }.resolve("$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** The colour drawn behind [view]: its own or its nearest ancestor's plain colour background (a bar's fill too). */
    protected fun colourBehind(view: View): Int =
        generateSequence(view) { it.parent as? View }.firstNotNullOf {
            (it.background as? android.graphics.drawable.ColorDrawable)?.color
                ?: (it.background as? com.google.android.material.shape.MaterialShapeDrawable)?.fillColor?.defaultColor
        }

    /** The pixels [view] draws by itself. */
    protected fun pixels(view: View): IntArray {
        // The view must have a non-zero laid-out size, because createBitmap rejects zero width or
        // height. Only this view's own drawing is captured, not what lies beneath it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    }

    /** Whether [colour] reads against [ground]: contrast at least 3. */
    protected fun reads(colour: Int, ground: Int) = androidx.core.graphics.ColorUtils.calculateContrast(colour, ground) >= 3.0

    /** The texts a user sees in a view tree. */
    protected fun texts(view: View): List<String> = when {
        // Hidden subtrees yield nothing. EditText extends TextView, so typed text counts. Children
        // are visited in child order, which lets tests read row order from the result.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

class SearchTabTest : SearchTabBase() {
    @Test
    fun dashboardIsTheHomeAndShowsTheOrgsNumbers() {
        // Texts load asynchronously, so the snapshot is retaken on each poll, and the final assert
        // prints the last snapshot on failure.
        val dashboard = dashboard(openSearchTab())
        // The seed: 5 cameras in 3 sites, one of them (cam-desk) offline; the count runs up to its number.
        val expected = listOf("Harbor Works", "4 cameras online", "1 offline", "3 sites")
        var shown = emptyList<String>()
        idleUntil { shown = texts(dashboard.requireView()); shown.containsAll(expected) }
        assertTrue(shown.toString(), shown.containsAll(expected))
        // The org's name and its online count are drawn in light cyans: they read on the row's ground.
        shoot(dashboard.requireView(), "dashboard-online")
        // Each colour pair is printed in hex so a failure shows which text fell below the 3:1
        // ratio.
        for (text in listOf(R.id.org_text, R.id.cameras_online_text).map { dashboard.requireView().findViewById<TextView>(it) }) {
            assertTrue("${text.text} ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(colourBehind(text))}", reads(text.currentTextColor, colourBehind(text)))
        }
    }
}

class SearchTabOrgSearchTest : SearchTabBase() {
    @Test
    fun orgSearchListsTheCameraAndSiteTyped() {
        val search = openOrgSearch(openSearchTab())
        val query = search.requireView().findViewById<TextView>(R.id.org_search_view)
        val results = search.requireView().findViewById<RecyclerView>(R.id.master_search_recycler)
        // The listed names, whether or not the row is on screen.
        val listed = { (results.adapter as GroupAdapter<*>).let { a -> (0 until a.itemCount).mapNotNull { (a.getItem(it) as? Searchable<*>)?.name } } }
        var shown = emptyList<String>()
        // Setting the text triggers the search. The test then polls until the filtered list
        // includes the matching name and leaves out the other seeded site.
        query.text = "Gate"
        idleUntil { shown = listed(); "Gate" in shown }
        assertTrue(shown.toString(), "Gate" in shown)
        assertFalse(shown.toString(), "Lobby" in shown)
        // The typed letters are drawn white: the row's name reads against the screen behind it.
        idleUntil { row(results, "Gate") != null }
        shoot(results, "org-search-gate")
        val name = row(results, "Gate")!!.findViewById<TextView>(R.id.camera_searchable_camera_name)
        val behind = colourBehind(name)
        // Typed letters may be coloured by ForegroundColorSpans inside the text, so every span
        // colour plus the base text colour must reach 3:1 against the row's ground.
        val colours = (name.text as? android.text.Spanned)?.let { t -> t.getSpans(0, t.length, android.text.style.ForegroundColorSpan::class.java).map { it.foregroundColor } }.orEmpty() + name.currentTextColor
        assertTrue(colours.toString(), colours.all { androidx.core.graphics.ColorUtils.calculateContrast(it, behind) >= 3.0 })
        // The typed text and the back arrow read on the bar.
        val bar = colourBehind(query)
        // The arrow's view is mostly transparent. Taking the pixel with the highest alpha (ushr 24
        // gives 0–255) picks the arrow's ink rather than empty space.
        val ink = pixels(search.requireView().findViewById(R.id.org_search_back_arrow)).maxBy { it ushr 24 }
        assertTrue("text ${Integer.toHexString(query.currentTextColor)} arrow ${Integer.toHexString(ink)} bar ${Integer.toHexString(bar)}",
            reads(query.currentTextColor, bar) && reads(ink, bar))

        // A new query replaces the earlier results, so the earlier match must drop out of the
        // list.
        query.text = "Yard"
        idleUntil { shown = listed(); "Yard" in shown }
        assertTrue(shown.toString(), "Yard" in shown)
        assertFalse(shown.toString(), "Gate" in shown)
    }
}

class SearchTabFindPeopleTest : SearchTabBase() {
    @Test
    fun findPeopleListsTheSeededPeople() {
        val host = openSearchTab()
        val options = openOrgSearch(host).requireView().findViewById<RecyclerView>(R.id.master_search_recycler)
        idleUntil { options.findViewWithTag<View>("Find people") != null }
        options.findViewWithTag<View>("Find people").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val findPeople = host.childFragmentManager.findFragmentByTag(FindPeopleFragment::class.java.simpleName)!!
        val list = findPeople.requireView().findViewById<RecyclerView>(R.id.identity_list_recycler)
        var shown = emptyList<String>()
        // Both seeded people must appear in the same snapshot before the loop stops.
        idleUntil { shown = texts(list); "Bo Rigg" in shown && "Cy Dunn" in shown }
        assertTrue(shown.toString(), "Bo Rigg" in shown && "Cy Dunn" in shown)
    }
}

class SearchTabIdentityFilterTest : SearchTabBase() {
    @Test
    fun aSortAndAFilterPickedInTheirSheetsReloadTheList() {
        val host = openSearchTab()
        val findPeople = openFindPeople(host)
        val list = findPeople.requireView().findViewById<RecyclerView>(R.id.identity_list_recycler)
        idleUntil { "Bo Rigg" in texts(list) }
        shoot(list, "find-people")
        val chips = findPeople.requireView().findViewById<View>(R.id.identity_list_chip_group)

        // By name, ascending at first: Bo Rigg before Cy Dunn; descending turns them round.
        chips.findViewWithTag<View>(R.string.people_sort_options_tag).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sort sheet is looked up in Find people's own child manager by its tag, so the cast
        // fails if it opens anywhere else.
        val sort = findPeople.childFragmentManager.findFragmentByTag("identity_sort") as IdentitySortFragment
        sort.requireView().findViewById<View>(R.id.radio_button_descending).performClick()
        shoot(sort.requireView(), "identity-sort")
        sort.requireView().findViewById<View>(R.id.apply_button).performClick()
        var order = emptyList<String>()
        // Only the two seeded names are kept, so other rows do not affect the order check. texts
        // walks rows top to bottom, so descending gives the reversed pair.
        idleUntil { order = texts(list).filter { it == "Bo Rigg" || it == "Cy Dunn" }; order == listOf("Cy Dunn", "Bo Rigg") }
        assertEquals(listOf("Cy Dunn", "Bo Rigg"), order)

        chips.findViewWithTag<View>(R.string.people_filter_options_tag).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter sheet is a separate child fragment and is opened after the sort is applied,
        // so both settings are active on the reloaded list.
        val sheet = findPeople.childFragmentManager.findFragmentByTag("identity_filter") as IdentityFilterFragment
        sheet.requireView().findViewById<View>(R.id.radio_button_people_of_interest).performClick()
        shoot(sheet.requireView(), "identity-filter")
        sheet.requireView().findViewById<View>(R.id.apply_button).performClick()
        // The seed: Cy Dunn is the one person of interest.
        var shown = emptyList<String>()
        idleUntil { shown = texts(list); "Cy Dunn" in shown && "Bo Rigg" !in shown }
        shoot(list, "find-people-of-interest")
        assertTrue(shown.toString(), "Cy Dunn" in shown && "Bo Rigg" !in shown)
    }
}

class SearchTabProfileTest : SearchTabBase() {
    @Test
    fun aPersonsProfileRenamesMarksAndDeletesThem() {
        val host = openSearchTab()
        val list = openFindPeople(host).requireView().findViewById<RecyclerView>(R.id.identity_list_recycler)
        idleUntil { row(list, "Bo Rigg") != null }
        row(list, "Bo Rigg")!!.performClick()
        var profile: ProfileFragment? = null
        idleUntil {
            // The profile sits inside an OrgSearchResultFragment tagged "profile_result", and both
            // lookups run on every poll because either level may still be missing.
            profile = (host.childFragmentManager.findFragmentByTag("profile_result") as? OrgSearchResultFragment)
                ?.childFragmentManager?.findFragmentByTag("ProfileFragment") as? ProfileFragment
            profile?.view != null
        }
        val view = profile!!.requireView()
        shoot(view, "profile")

        val name = view.findViewById<EditText>(R.id.identity_name_header)
        name.setText("Bo Riggs")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The answer is handled on the main thread: while it does not run, the header keeps its spinner.
        val spinner = name.compoundDrawables[2]
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        // Waits on the server record with plain sleeps and never idles the looper, so main-thread
        // work cannot run. If the header's drawable changes anyway, it was changed from another
        // thread. The extra second gives such a change time to happen.
        while (record("identities", "personId", "p-bo").get("name").asString != "Bo Riggs" && System.nanoTime() < deadline) Thread.sleep(20)
        Thread.sleep(1000)
        assertTrue("the rename's answer touched the header off the main thread", name.compoundDrawables[2] === spinner)
        // Only now is the looper idled, which lets the queued main-thread handling of the answer
        // run.
        idleUntil { record("identities", "personId", "p-bo").get("name").asString == "Bo Riggs" }
        assertTrue(record("identities", "personId", "p-bo").get("name").asString == "Bo Riggs")

        view.findViewWithTag<View>(R.string.poi_toggle_tag).performClick()
        idleUntil { record("identities", "personId", "p-bo").get("isAlert").asBoolean }
        assertTrue(record("identities", "personId", "p-bo").get("isAlert").asBoolean)
        // The selected chip's cyan word reads on the chip's own ground.
        val poi = view.findViewWithTag<com.google.android.material.chip.Chip>(R.string.poi_toggle_tag)
        idleUntil { poi.isSelected }
        shoot(view, "profile-marked")
        // Uses the most frequent fully opaque pixel as the chip's ground, because reads needs an
        // opaque ground and the chip's edges are partly transparent.
        val chipGround = pixels(poi).filter { it ushr 24 == 0xFF }.groupingBy { it }.eachCount().maxBy { it.value }.key
        assertTrue("${poi.text} ${Integer.toHexString(poi.currentTextColor)} on ${Integer.toHexString(chipGround)}",
            poi.isShown && poi.text.toString() == "Person of interest" && reads(poi.currentTextColor, chipGround))

        view.findViewWithTag<View>(R.string.delete_poi_tag).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that exactly one delete confirmation was added to the profile's
        // child manager.
        val confirm = profile!!.childFragmentManager.fragments.filterIsInstance<DeleteIdentityFragment>().single()
        shoot(confirm.requireView(), "profile-delete")
        confirm.requireView().findViewById<View>(R.id.delete_button).performClick()
        // Deleting hides the record on the server, checked through its isHidden flag, rather than
        // removing it.
        idleUntil { record("identities", "personId", "p-bo").get("isHidden").asBoolean }
        assertTrue(record("identities", "personId", "p-bo").get("isHidden").asBoolean)
    }
}

class SearchTabVisualSearchTest : SearchTabBase() {
    @Test
    fun viewHistoryOpensTheOrgsPeopleAndVehicles() {
        val host = openSearchTab()
        // "3 sites" only appears once the dashboard's data has loaded, so waiting for it lets the
        // dashboard screenshot show real numbers.
        idleUntil { "3 sites" in texts(dashboard(host).requireView()) }
        shoot(dashboard(host).requireView(), "dashboard")
        val options = openOrgSearch(host).requireView().findViewById<RecyclerView>(R.id.master_search_recycler)
        idleUntil { options.findViewWithTag<View>("View history") != null }
        shoot(options, "org-search")
        options.findViewWithTag<View>("View history").performClick()
        var results: VisualSearchResultFragment? = null
        idleUntil {
            // The results fragment is nested one level inside OrgSearchResultFragment, so each
            // poll searches both managers until the inner view exists.
            results = (host.childFragmentManager.findFragmentByTag(OrgSearchResultFragment::class.java.simpleName) as? OrgSearchResultFragment)
                ?.childFragmentManager?.findFragmentByTag(VisualSearchResultFragment.FRAGMENT_TAG) as? VisualSearchResultFragment
            results?.view != null
        }
        val tabs = results!!.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The history tab's fragment is created inside the results' own child manager, and the
        // code waits until its view exists before the screenshot.
        idleUntil { results!!.childFragmentManager.fragments.any { it is SearchPeopleHistoryFragment && it.view != null } }
        shoot(tabs, "visual-search")
        assertEquals(2, tabs.tabCount)
        assertTrue(results!!.childFragmentManager.fragments.any { it is SearchPeopleHistoryFragment && it.isResumed })
    }
}
