/*
 * Hosts the floor plan test screens, starting with the picker fragment. When a key comes back
 * through onTestSelected, the activity swaps in the matching test fragment on the back stack. Back
 * presses pop those test fragments, first notifying the top one if it implements FragmentCallback.
 * The activity itself only closes once the back stack is empty.
 */
package com.meltelin.android.floorplans.test

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meltelin.android.R
import com.meltelin.android.widget.VKActivity
import com.meltelin.common.util.FragmentCallback

/**
 * An activity for testing floormap components such as the server test
 * and the circle cross test
 */
class FloorPlanTesterActivity : VKActivity(), FloorPlanTestPickerFragment.TestPickerCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic)
        title = "Floor Plan Test"
        // The picker is added only on a fresh start, because after recreation the fragment manager
        // restores it and adding it again would stack a second picker.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, FloorPlanTestPickerFragment())
                .commit()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The last fragment in the manager's list is notified before it is popped.
            val callback = supportFragmentManager.fragments.lastOrNull() as? FragmentCallback
            callback?.onBackPressed()
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onTestSelected(testType: String) {
        // Unknown keys map to null, so no transaction runs.
        val fragment: Fragment? = when (testType) {
            FloorPlanTestPickerFragment.SERVER_TEST_ITEM -> ServerTestFragment()
            FloorPlanTestPickerFragment.CIRCLE_CROSS_TEST_ITEM -> CircleCrossTestFragment()
            else -> null
        }
        fragment?.let {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.fragment_container, it)
                // Recording the replace lets Back pop the test and return to the picker.
                addToBackStack(null)
                commit()
            }
        }
    }
}
