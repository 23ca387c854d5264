package com.meltelin.android.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.MeltelinActivity
import com.meltelin.android.MeltelinApp
import com.meltelin.android.R
import com.meltelin.android.dashboard.view.OrgDashboardFragment
import com.meltelin.android.login.AuthActivity
import com.meltelin.android.search.view.FindPeopleFragment
import com.meltelin.android.search.view.OrgSearchFragment
import com.meltelin.android.search.view.U2Fragment
import com.meltelin.backend.BackendStandIn
import com.meltelin.common.AppState
import com.meltelin.common.helpers.AuthHelper
import com.meltelin.common.isUserSignedIn
import com.meltelin.common.network.BackendHost
import com.meltelin.common.responses.SignInResponse
import com.meltelin.testing.AppStartRunner
import com.xwray.groupie.GroupAdapter
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The Search tab as the app opens it: signed in as the seeded admin, the shell's Search tab.
 * One class a job: each class runs in its own JVM, and the app's start (ML Kit's) runs once a JVM.
 */
@RunWith(AppStartRunner::class)
@Config(application = MeltelinApp::class)
abstract class SearchTabBase {
    private val backend = BackendStandIn().also { it.start() }

    init {
        System.setProperty(BackendHost.PROPERTY, backend.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendHost.PROPERTY)
        backend.stop()
    }

    protected fun idleUntil(done: () -> Boolean) {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    protected fun openSearchTab(): U2Fragment {
        var signedIn: SignInResponse? = null
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = it }
        idleUntil { signedIn != null }
        assertTrue(AppState.isUserSignedIn)
        // The app reopened while signed in: the launcher loads the app data, then starts the shell.
        val app = RuntimeEnvironment.getApplication()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil { shadowOf(auth).peekNextStartedActivity()?.component?.className == MeltelinActivity::class.java.name }
        val activity = Robolectric.buildActivity(MeltelinActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        activity.getBottomNavigationView().selectedItemId = R.id.search
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(U2Fragment.FRAGMENT_TAG) as U2Fragment
    }

    /** Opens org-wide search from the dashboard's search field, as a user does. */
    protected fun openOrgSearch(host: U2Fragment): OrgSearchFragment {
        dashboard(host).requireView().findViewById<View>(R.id.org_stats_search_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.findFragmentByTag(OrgSearchFragment::class.java.simpleName) as OrgSearchFragment
    }

    protected fun dashboard(host: U2Fragment) =
        host.childFragmentManager.findFragmentByTag(OrgDashboardFragment::class.java.simpleName)!!

    /** The texts a user sees in a view tree. */
    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

class SearchTabTest : SearchTabBase() {
    @Test
    fun dashboardIsTheHomeAndShowsTheOrgsNumbers() {
        val dashboard = dashboard(openSearchTab())
        // The seed: 5 cameras in 3 sites, one of them (cam-desk) offline; the count runs up to its number.
        val expected = listOf("Harbor Works", "4 cameras online", "1 offline", "3 sites")
        var shown = emptyList<String>()
        idleUntil { shown = texts(dashboard.requireView()); shown.containsAll(expected) }
        assertTrue(shown.toString(), shown.containsAll(expected))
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
        query.text = "Gate"
        idleUntil { shown = listed(); "Gate" in shown }
        assertTrue(shown.toString(), "Gate" in shown)
        assertFalse(shown.toString(), "Lobby" in shown)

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
        idleUntil { shown = texts(list); "Bo Rigg" in shown && "Cy Dunn" in shown }
        assertTrue(shown.toString(), "Bo Rigg" in shown && "Cy Dunn" in shown)
    }
}
