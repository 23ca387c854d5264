/*
 * Shows DeveloperFragment in a plain AppCompatActivity and takes the FeatureFlagsFragment from its
 * container. It checks that the fun-animations preference starts true in the developer preferences
 * file. The list is laid out by hand so view holders exist, then the third row is clicked and the
 * preference must read false.
 */
package com.meltelin.android.developer

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.meltelin.android.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsFragmentTest {

    @Test
    fun aFlagSwitchedInTheDeveloperSheetIsStoredWhereDeveloperPreferencesReadsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = DeveloperFragment.newInstance()
        sheet.show(activity.supportFragmentManager, "developer")
        // Runs pending main-thread work so that show() commits and the child fragment is in its
        // container.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = sheet.childFragmentManager.findFragmentById(R.id.dev_fragment_container) as FeatureFlagsFragment

        // The list sits in the feature flags layout, under its back arrow.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The back arrow must be in the same view as the list.
        assertTrue(fragment.requireView().findViewById<android.view.View>(R.id.back_arrow) != null)
        val prefs = activity.getSharedPreferences(DeveloperPreferences.DEV_PREFERENCE_NAME, Context.MODE_PRIVATE)
        val key = activity.getString(R.string.dev_fun_animations_key)
        // The default false means the test passes only if true is actually stored.
        assertTrue(prefs.getBoolean(key, false))

        // Fun animations is the third flag and starts on.
        list.measure(0, 0)
        // Gives the list a size so it creates view holders for its first rows. Without this,
        // findViewHolderForAdapterPosition can return null.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // The default true means only a stored false passes.
        assertFalse(prefs.getBoolean(key, true))
    }
}
