/*
 * Opens Settings from the bottom navigation, finds the Push Notifications entry in the drawer list
 * by its item text, taps it, and checks the layout of the first push-settings row. Both waits poll
 * with idleUntil, because items are bound and fragments attached only after the main looper runs.
 */
package com.meltelin.android.settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import com.meltelin.android.navigation.items.SettingsMainItem
import com.meltelin.android.search.SearchTabBase
import com.meltelin.android.settings.view.PushNotificationsFragment
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertTrue
import org.junit.Test

/** J1 as a user opens it: Settings, Push Notifications; each row reads its title above its description. */
class PushNotificationsScreenTest : SearchTabBase() {
    @Test
    fun pushSettingsRowsReadTitleAboveDescription() {
        val activity = openShell()
        activity.getBottomNavigationView().selectedItemId = R.id.settings
        val items = activity.getBinding().drawerRecyclerView
        var push: View? = null
        idleUntil {
            val adapter = items.adapter as? GroupAdapter<*>
            // The entry is found by its text in the adapter, then by its view holder, which exists
            // only once that row is laid out.
            val at = adapter?.let { a -> (0 until a.itemCount).firstOrNull { (a.getItem(it) as? SettingsMainItem)?.text == "Push Notifications" } }
            push = at?.let { items.findViewHolderForAdapterPosition(it)?.itemView }
            push != null
        }
        push!!.performClick()
        var rows: RecyclerView? = null
        idleUntil {
            // The wait needs a first row with a filled description, so the layout checks run on
            // real content.
            rows = activity.supportFragmentManager.fragments.filterIsInstance<PushNotificationsFragment>().singleOrNull()
                ?.view?.findViewById(R.id.recycler_view)
            (rows?.childCount ?: 0) > 0 && rows!!.getChildAt(0).findViewById<TextView>(R.id.summary).text.isNotEmpty()
        }
        shoot(rows!!, "push-notifications")
        val row = rows!!.getChildAt(0)
        val title = row.findViewById<TextView>(R.id.title)
        val summary = row.findViewById<TextView>(R.id.summary)
        assertTrue("the description is drawn over the title", summary.top >= title.bottom)
        // Keeping a row under half the list's height catches rows stretched to fill the list.
        assertTrue("a row is as tall as the list", row.height < rows!!.height / 2)
    }
}
