/*
 * Covers two drill-downs from the org dashboard in the Search tab. SiteDashboardTest finds the
 * Office SiteStatsItem in the dashboard's GroupAdapter and scrolls it into view so that a view
 * holder exists. It clicks that row and reads the SiteDashboardFragment that the host's child
 * fragment manager holds under its class's simple name. OfflineStatsTest waits for the count
 * button to read "1 offline", clicks it, and polls the child fragments for an OfflineStatsFragment
 * listing the camera and its site.
 */
package com.meltelin.android.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.dashboard.view.OfflineStatsFragment
import com.meltelin.android.dashboard.view.SiteDashboardFragment
import com.meltelin.android.dashboard.view.items.SiteStatsItem
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** G2: the org dashboard's Office row opens that site's dashboard, with its one camera offline (cam-desk). */
class SiteDashboardTest : SearchTabBase() {
    @Test
    fun aSiteRowOpensTheSitesDashboard() {
        val host = openSearchTab()
        val list = dashboard(host).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as GroupAdapter<*>
        // This is a lambda so each call searches the adapter again, because items arrive after
        // loading and a position read once could be missing.
        val office = { (0 until adapter.itemCount).firstOrNull { (adapter.getItem(it) as? SiteStatsItem)?.site?.name == "Office" } }
        idleUntil { office() != null }
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // first and the holder is then polled for.
        list.scrollToPosition(office()!!)
        idleUntil { list.findViewHolderForAdapterPosition(office()!!) != null }
        list.findViewHolderForAdapterPosition(office()!!)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val site = host.childFragmentManager.findFragmentByTag(SiteDashboardFragment::class.java.simpleName)!!
        val offline = { site.view?.findViewById<TextView>(R.id.camera_count_button) }
        idleUntil { offline()?.isShown == true && "Office" in texts(site.requireView()) }
        shoot(site.requireView(), "site-dashboard")
        assertTrue(texts(site.requireView()).toString(), "Office" in texts(site.requireView()))
        assertEquals("1", offline()!!.text.toString())
    }
}

/** G3: the org dashboard's offline count opens the offline report, listing cam-desk at Office. */
class OfflineStatsTest : SearchTabBase() {
    @Test
    fun theOfflineCountOpensTheOfflineReport() {
        val host = openSearchTab()
        val board = dashboard(host).requireView()
        idleUntil { board.findViewById<View>(R.id.camera_count_button)?.isShown == true && "1 offline" in texts(board) }
        board.findViewById<View>(R.id.camera_count_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var report: OfflineStatsFragment? = null
        var shown = emptyList<String>()
        // report and shown are reassigned on each pass, so the screenshot and assertion use the
        // last pass's values.
        idleUntil {
            report = host.childFragmentManager.fragments.filterIsInstance<OfflineStatsFragment>().firstOrNull()
            shown = report?.view?.let { texts(it) } ?: emptyList()
            "Front desk" in shown
        }
        shoot(report!!.requireView(), "offline-stats")
        assertTrue(shown.toString(), "Front desk" in shown && "Office" in shown)
    }
}
