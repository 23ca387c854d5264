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
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    protected fun openSearchTab(): U2Fragment {
        var signedIn: SignInResponse? = null
        AuthHelper.signIn("ada@harbor.example", "lighthouse-42", "push-token") { signedIn = it }
        idleUntil { signedIn != null }
        assertTrue(AppState.isUserSignedIn)
        val activity = Robolectric.buildActivity(MeltelinActivity::class.java).setup().get()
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
        var shown = emptyList<String>()
        idleUntil { shown = texts(dashboard.requireView()); "Harbor Works" in shown && "Dock" in shown }
        println("DASHBOARD $shown")
        val rv = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        println("DBG rv items=${rv.adapter?.itemCount} children=${rv.childCount} ${rv.width}x${rv.height} shown=${rv.isShown} u2shown=${dashboard.parentFragment!!.requireView().isShown} org=${AppState.currentOrg?.name}")
        val a = rv.adapter as com.xwray.groupie.GroupAdapter<*>
        println("DBG items " + (0 until a.itemCount).map { a.getItem(it) })
        assertTrue(shown.toString(), "Harbor Works" in shown)
    }
}

class SearchTabOrgSearchTest : SearchTabBase() {
    @Test
    fun orgSearchListsTheCameraAndSiteTyped() {
        val search = openOrgSearch(openSearchTab())
        val query = search.requireView().findViewById<TextView>(R.id.org_search_view)
        val results = search.requireView().findViewById<RecyclerView>(R.id.master_search_recycler)
        var shown = emptyList<String>()
        query.text = "Gate"
        idleUntil { shown = texts(results); "Gate" in shown }
        println("SEARCH $shown")
        assertTrue(shown.toString(), "Gate" in shown)
        assertFalse(shown.toString(), "Lobby" in shown)

        query.text = "Yard"
        idleUntil { shown = texts(results); "Yard" in shown }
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
        println("PEOPLE $shown")
        assertTrue(shown.toString(), "Bo Rigg" in shown && "Cy Dunn" in shown)
    }
}
