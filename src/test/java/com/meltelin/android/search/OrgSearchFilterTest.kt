/*
 * Exercises OrgSearchAdapter's filtering without an activity, along with how its searchable rows
 * handle being rebound. The adapter is given people, camera and site groups through
 * updateItemsWithFilter with storeResult set. filter then runs a pattern and signals completion
 * through a callback, which the helper waits for. shown lists each item's toString; the expected
 * lists show this is empty for headers and the name for rows. Camera statuses are offered as
 * online before the items are built.
 */
package com.meltelin.android.search

import android.content.Context
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.meltelin.android.R
import com.meltelin.android.search.adapter.OrgSearchAdapter
import com.meltelin.android.search.adapter.SearchSection
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** G4: typing in org search keeps the cameras and sites whose names match, with counts and highlights. */
@RunWith(RobolectricTestRunner::class)
class OrgSearchFilterTest {
    /**
     * The adapter needs only a context, which is taken from the Robolectric application.
     */
    private val adapter = OrgSearchAdapter(object : GroupAdapterContextProvider {
        override val providerContext: Context = RuntimeEnvironment.getApplication()
    })

    private fun filter(pattern: String?) {
        var done = false
        adapter.filter(pattern) { done = true }
        val deadline = System.currentTimeMillis() + 20_000
        // Idles the main looper so posted work runs, sleeps between passes and stops at a
        // 20-second deadline; assertTrue fails if the callback never came.
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done)
    }

    private fun shown() = (0 until adapter.itemCount).map { adapter.getItem(it).toString() }

    /**
     * searchableArray is indexed by the section's index, and the cast expects the header built in
     * the groups below.
     */
    private fun header(section: SearchSection) = adapter.searchableArray[section.index].expandableItem as ExpandableHeaderSearchable

    @Test
    fun matchingNamesStayWithTheirSectionCountsAndHighlights() {
        CameraStatusAggregator.offerStatus(listOf(CameraStatus("c1", isOnline = true), CameraStatus("c2", isOnline = true)), saveToRepo = false)
        val lobbyDoor = CameraSearchable(Camera(id = "c1", name = "Front lobby"))
        adapter.updateItemsWithFilter(arrayOf(
            SearchExpandableGroup(ExpandableHeaderSearchable(section = SearchSection.PEOPLE_SECTION), SearchSection.PEOPLE_SECTION, true),
            SearchExpandableGroup(ExpandableHeaderSearchable(section = SearchSection.CAMERAS_SECTION), SearchSection.CAMERAS_SECTION, true)
                .apply { addAll(listOf(lobbyDoor, CameraSearchable(Camera(id = "c2", name = "Dock")))) },
            SearchExpandableGroup(ExpandableHeaderSearchable(section = SearchSection.SITES_SECTION), SearchSection.SITES_SECTION, true)
                .apply { add(SiteSearchable(CameraGroup(id = "s1", name = "Lobby"))) },
        ), storeResult = true)
        filter(null)
        // With a null pattern everything shows: people header, cameras header, two cameras, sites
        // header, one site.
        assertEquals(listOf("", "", "Front lobby", "Dock", "", "Lobby"), shown())

        // The pattern "LOB" is upper case yet keeps "Front lobby" and "Lobby", so matching ignores
        // case.
        filter("LOB")
        // Headers are never results; they show how many of their section matched.
        assertEquals(listOf("", "", "Front lobby", "", "Lobby"), shown())
        // Zero people, one camera ("Front lobby") and one site ("Lobby") matched.
        assertEquals(listOf(0, 1, 1), SearchSection.values().map { header(it).itemCount })
        val span = lobbyDoor.spannableString!!.let { it.getSpans(0, it.length, ForegroundColorSpan::class.java).single().let { s -> it.getSpanStart(s) to it.getSpanEnd(s) } }
        // In "Front lobby" the match starts after "Front " at index 6 and ends, exclusive, at 9,
        // covering the three letters "lob".
        assertEquals(6 to 9, span)

        // Clearing the pattern brings every item back.
        filter("")
        assertEquals(listOf("", "", "Front lobby", "Dock", "", "Lobby"), shown())
    }

    @Test
    fun aHighlightArrivingAfterItsRowWasReusedLeavesTheOtherItemsName() {
        CameraStatusAggregator.offerStatus(listOf(CameraStatus("c1", isOnline = true), CameraStatus("c2", isOnline = true)), saveToRepo = false)
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Binds one holder to first, unbinds it, binds it to second, and only then delivers
        // first's highlighted name, returning the label the caller picks.
        fun <B : ViewBinding> reused(first: Searchable<B>, second: Searchable<B>, label: (View) -> TextView): TextView {
            // The row scrolls off and its view is bound again for the next item; then the filter's
            // highlight for the first item arrives.
            val holder = first.createViewHolder(inflater.inflate(first.layout, FrameLayout(inflater.context), false))
            first.bind(holder, 0)
            first.unbind(holder)
            second.bind(holder, 0)
            // This spannable carries no span; only whether a late delivery for first overwrites
            // second's text is checked.
            first.onSpannableStringReady(SpannableString(first.name), inflater.context)
            // Idling lets any update the delivery posts to the view run before the label is read.
            shadowOf(Looper.getMainLooper()).idle()
            return label(holder.itemView)
        }
        assertEquals("Dock", reused(SiteSearchable(CameraGroup(id = "s1", name = "Lobby")), SiteSearchable(CameraGroup(id = "s2", name = "Dock"))) {
            it.findViewById(R.id.site_searchable_label)
        }.text.toString())
        assertEquals("Dock", reused(CameraSearchable(Camera(id = "c1", name = "Front lobby")), CameraSearchable(Camera(id = "c2", name = "Dock"))) {
            it.findViewById(R.id.camera_searchable_camera_name)
        }.text.toString())
    }
}
