/*
 * Shows the people filter bottom sheet inside a Robolectric activity, clicks chips, presses apply,
 * and checks the state delivered to the host's listener. That state is then copied into a
 * PeopleRequestManager, whose request body shows which filters are sent. The test runs the sheet
 * twice. The first pass has the gender feature on and picks female and backpack. The second pass
 * starts from that result with gender off and clicks backpack again, which unchecks it.
 */
package com.meltelin.android.camera

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.meltelin.android.R
import com.meltelin.android.camera.people.view.filter.FilterablePeopleFilter
import com.meltelin.android.camera.people.view.filter.Gender
import com.meltelin.android.camera.people.view.filter.PeopleFilterBottomSheet
import com.meltelin.android.camera.people.view.filter.PeopleFilterState
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import com.jakewharton.threetenabp.AndroidThreeTen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** C3: the people filter sheet's choices in the person_attributes request. */
@RunWith(RobolectricTestRunner::class)
class PeopleFilterTest {
    /**
     * Receives the sheet's applied state through the listener, so the test can read it after the
     * apply click.
     */
    class HostActivity : AppCompatActivity(), PeopleFilterBottomSheet.PeopleFilterListener {
        var applied: PeopleFilterState? = null
        override fun onApplyChanges(peopleFilterState: PeopleFilterState) {
            applied = peopleFilterState
        }
    }

    /** Shows the sheet over [state], clicks [chips] in turn and applies. */
    private fun applyInSheet(state: PeopleFilterState, genderEnabled: Boolean, vararg chips: Int): Pair<PeopleFilterState?, View> {
        // setup() takes the activity through create, start and resume so that it can host a
        // fragment.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        FilterablePeopleFilter().showBottomSheet(activity.supportFragmentManager, state, genderEnabled)
        // Runs pending main-thread work so the sheet's fragment and view exist before the lookup
        // by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentByTag("people-filter")!!.requireView()
        // Chips are clicked in the given order, and a second click on the same chip toggles it
        // back.
        chips.forEach { view.findViewById<View>(it).performClick() }
        view.findViewById<View>(R.id.apply_button).performClick()
        return activity.applied to view
    }

    @Test
    fun genderAndBackpackChosenInTheSheetGoIntoTheRequestAndAnUncheckedBackpackIsNoFilter() {
        AndroidThreeTen.init(RuntimeEnvironment.getApplication())
        val manager = PeopleRequestManager(RuntimeEnvironment.getApplication().resources)
        val given = PeopleFilterState()
        // Starting from the default state, female and backpack are chosen.
        val (applied, _) = applyInSheet(given, true, R.id.appears_female, R.id.backpack_chip)
        assertEquals(PeopleFilterState(backpack = true, gender = Gender.FEMALE), applied)
        // The sheet works on a copy.
        assertEquals(PeopleFilterState(), given)

        // The applied state is written into the manager, and the body is then built from it.
        applied!!.copyStateTo(manager)
        val body = manager.getPeopleRequestBody()
        assertEquals("female", body.genderFilter!!.value)
        assertEquals(true, body.backpackFilter!!.value)
        // Colours that were never chosen stay null in the body.
        assertNull(body.upperColorFilter)
        assertNull(body.lowerColorFilter)

        // Without the gender feature the gender chips are hidden; unchecking the backpack clears it.
        val (again, view) = applyInSheet(applied, false, R.id.backpack_chip)
        assertEquals(View.GONE, view.findViewById<View>(R.id.gender_chip_group).visibility)
        // An unchecked backpack becomes null rather than false, so the body carries no backpack
        // filter.
        assertNull(again!!.backpack)
        again.copyStateTo(manager)
        assertNull(manager.getPeopleRequestBody().backpackFilter)
    }
}
