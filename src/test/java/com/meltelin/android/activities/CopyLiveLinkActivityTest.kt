/*
 * Checks, under Robolectric, that starting CopyLiveLinkActivity with the intent from
 * getLabeledIntent puts the given link on the system clipboard, as the first item of the primary
 * clip, and that the activity then finishes.
 */
package com.meltelin.android.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CopyLiveLinkActivityTest {

    @Test
    fun theSharedLiveLinkIsCopiedAndTheActivityCloses() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(CopyLiveLinkActivity.getLabeledIntent(context, "https://live.example/c/1"))

        // Only create() is driven, so the copy and the finish must both happen during creation; no
        // start or resume runs.
        val activity = Robolectric.buildActivity(CopyLiveLinkActivity::class.java, intent).create().get()

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://live.example/c/1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(activity.isFinishing)
    }
}
