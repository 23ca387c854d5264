/*
 * Tests the Find People request path at two levels without a backend. The first test edits an
 * IdentityListRequestManager's filter and sort the way the chips do. It then reads what
 * getNamedPeopleRequest builds: which fields carry over, that forceHasName overrides an unnamed
 * choice, and that people of interest sets both hasName and isAlert. The second test shows
 * IdentitySortFragment inside a SortHost and records each sort the sheet reports, so that close
 * reports nothing and apply reports the pick once.
 */
package com.meltelin.android.search

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meltelin.android.R
import com.meltelin.android.identity.model.IdentityFilterListener
import com.meltelin.android.identity.model.IdentityFilterOption
import com.meltelin.android.identity.model.update
import com.meltelin.android.identity.view.IdentitySortFragment
import com.meltelin.core_infra.identity.model.IdentityOrderOption
import com.meltelin.core_infra.identity.model.IdentitySortOption
import com.meltelin.core_infra.identity.model.update
import com.meltelin.core_infra.identity.repository.IdentityListRequestManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * Find People: the filter and sort chips edit the request manager, and the named list is asked for
 * through getNamedPeopleRequest.
 */
@RunWith(RobolectricTestRunner::class)
class FindPeopleRequestTest {

    @Test
    fun filterAndSortChoicesShapeTheNamedPeopleRequest() {
        val manager = IdentityListRequestManager(RuntimeEnvironment.getApplication().resources, organizationId = "org-1")
        // isHidden is switched on first, so the false asserted below shows the request does not
        // copy the filter's isHidden.
        manager.filter!!.isHidden = true
        manager.filter!!.update(IdentityFilterOption.UNNAMED_PEOPLE)
        manager.sort!!.update(IdentitySortOption.NAME)
        manager.sort!!.update(IdentityOrderOption.ASCENDING)

        // An "unnamed" choice is kept; hidden people are never asked for; sort carries over.
        val unnamed = manager.getNamedPeopleRequest().getIdentityListRequest()
        assertEquals("org-1", unnamed.organizationId)
        assertEquals(false, unnamed.filter?.hasName)
        assertEquals(false, unnamed.filter?.isHidden)
        assertEquals("name", unnamed.sort?.field)
        assertEquals("asc", unnamed.sort?.sortDirection)
        // The first load forces named people whatever the chip says.
        assertEquals(true, manager.getNamedPeopleRequest(forceHasName = true).filter?.hasName)

        // The same manager is reused, so it keeps the chosen filter between calls and the next
        // request reflects the change.
        manager.filter!!.update(IdentityFilterOption.PEOPLE_OF_INTEREST)
        val interest = manager.getNamedPeopleRequest().filter!!
        assertEquals(true, interest.hasName)
        assertEquals(true, interest.isAlert)
    }

    /** Find People's place for the sort sheet: it notes each sort it is told to load. */
    class SortHost : Fragment(), IdentityFilterListener {
        /**
         * Each onSortOptionChanged appends one pair, so a repeated report would appear as a second
         * entry.
         */
        val loaded = mutableListOf<Pair<IdentitySortOption, IdentityOrderOption>>()
        /**
         * The filter callbacks and the sort dismiss callback record nothing; only a loaded sort
         * counts.
         */
        override fun onFilterOptionChanged(filterOption: IdentityFilterOption, forceUpdate: Boolean) {}
        override fun onFilterOptionDismiss(filterOption: IdentityFilterOption) {}
        override fun onSortOptionChanged(sortOption: IdentitySortOption, orderOption: IdentityOrderOption, forceUpdate: Boolean) {
            loaded += sortOption to orderOption
        }
        override fun onSortOptionDismiss(sortOption: IdentitySortOption, orderOption: IdentityOrderOption) {}
    }

    @Test
    fun theSortSheetLoadsAPickedOrderOnlyOnApplyAndOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = SortHost()
        // commitNow adds the host immediately, so its childFragmentManager can show the sheet
        // straight away.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        // Shows a new sheet preset to NAME ascending, picks descending and taps the given button.
        // The looper is idled after show so the sheet's view exists, and after the tap so any
        // callback has run.
        fun pickDescendingThenTap(button: Int) {
            IdentitySortFragment.newInstance(IdentitySortOption.NAME, IdentityOrderOption.ASCENDING).show(host.childFragmentManager, "sort")
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = host.childFragmentManager.findFragmentByTag("sort")!!.requireView()
            sheet.findViewById<View>(R.id.radio_button_descending).performClick()
            sheet.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Close runs first; had it reported the pick, the list after apply would hold two entries
        // instead of one.
        pickDescendingThenTap(R.id.close_button)
        assertEquals(emptyList<Any>(), host.loaded)
        pickDescendingThenTap(R.id.apply_button)
        assertEquals(listOf(IdentitySortOption.NAME to IdentityOrderOption.DESCENDING), host.loaded)
    }
}
