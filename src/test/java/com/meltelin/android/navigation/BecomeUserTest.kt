package com.meltelin.android.navigation

import android.os.Looper
import android.widget.EditText
import com.meltelin.android.R
import com.meltelin.android.search.SearchTabBase
import com.meltelin.common.AppState
import com.meltelin.common.superuser.AdminActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import com.meltelin.common.R as CommonR

/** K2: a super user becomes another user from the drawer's become button, by their email. */
class BecomeUserTest : SearchTabBase() {
    @Test
    fun aSuperUserBecomesAnotherUser() {
        val activity = openShell("root@harbor.example", "keel-31")
        activity.getBottomNavigationView().selectedItemId = R.id.settings
        val become = activity.getBinding().becomeButton
        idleUntil { become.isShown }
        shoot(activity.window.decorView, "drawer-become")
        become.performClick()
        // The click's work is posted to the main looper, so the looper is drained before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AdminActivity::class.java.name, started.component?.className)
        // Robolectric records started activities but does not launch them, so AdminActivity is
        // built here from the captured intent.
        val admin = Robolectric.buildActivity(AdminActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        admin.findViewById<EditText>(CommonR.id.become_input).setText("new@harbor.example")
        admin.findViewById<android.view.View>(CommonR.id.become_btn).performClick()
        idleUntil { AppState.currentAuth?.email == "new@harbor.example" }
        shoot(admin.window.decorView, "admin-become")
        assertTrue(AppState.isBecome)
        assertEquals("u-new", AppState.currentAuth?.userId)
        // Back in the shell, the app loads the new user's data.
        admin.finish()
        idleUntil { AppState.currentUser?.email == "new@harbor.example" }
        assertEquals("Noa Newell", AppState.currentUser?.name)
    }
}
