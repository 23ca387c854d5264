package com.meltelin.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.meltelin.android.search.SearchTabBase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * L2: from the start (the runner hands the app the sticky connectivity broadcast a device would),
 * the status poller asks camera/short_status again and again, so a camera that goes offline in
 * the stand-in shows offline on Home.
 */
class ShortStatusPollingTest : SearchTabBase() {
    /** The offline marks shown over Home's camera tiles. */
    private fun offlineMarks(view: View): Int = when {
        view.id == R.id.offline_view_group && view.visibility == View.VISIBLE && (view.parent as View).isShown -> 1
        view is ViewGroup -> (0 until view.childCount).sumOf { offlineMarks(view.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun aCameraGoingOfflineShowsOfflineOnHome() {
        val home = openShell().window.decorView
        // The seed: Front desk is offline; Gate, the first camera on Home, is online.
        idleUntil { offlineMarks(home) > 0 }
        val before = offlineMarks(home)
        shoot(home, "home-before")

        record("cameraStatus", "cameraId", "cam-gate").addProperty("isOnline", false)
        idleUntil { offlineMarks(home) > before }
        shoot(home, "home-gate-offline")
        assertTrue("Gate is not shown offline", offlineMarks(home) > before)
    }
}
