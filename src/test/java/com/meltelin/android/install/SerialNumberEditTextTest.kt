/*
 * Exercises SerialNumberEditText, a row of one-character boxes shaped by its codeType attribute,
 * through its text, its change listener and its key handling. Each test builds the view from an
 * attribute set, as inflating a layout would, and checks the combined text that the view reports.
 * The last test only checks that GlideApp hands back the app's GlideRequests type.
 */
package com.meltelin.android.install

import android.app.Activity
import android.view.KeyEvent
import android.widget.EditText
import com.meltelin.android.GlideApp
import com.meltelin.android.GlideRequests
import com.meltelin.android.R
import com.meltelin.android.install.view.SerialNumberChangeListener
import com.meltelin.android.install.view.SerialNumberEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The code entry boxes of the install and delete screens, and the Glide requests their thumbnails use. */
@RunWith(RobolectricTestRunner::class)
class SerialNumberEditTextTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only codeType is set, so all other attributes keep their defaults.
     */
    private fun entry(codeType: String) = SerialNumberEditText(
        context, Robolectric.buildAttributeSet().addAttribute(R.attr.codeType, codeType).build())

    @Test
    fun anOrderCodeReadsWithItsFixedVAndDashesAndEmptyBoxesAsSpaces() {
        val order = entry("order")
        val heard = mutableListOf<String>()
        order.setOnChangedListener(object : SerialNumberChangeListener {
            override fun onTextChanged(after: String) { heard.add(after) }
        })

        // Given without the fixed V, the code reaches the listener with the V added and the dashes
        // kept, and one setText call yields exactly one callback.
        order.setText("00-0000-0000")
        assertEquals(listOf("V00-0000-0000"), heard)
        // The text holds one place for each code character plus one for each dash.
        assertEquals(
            SerialNumberEditText.CodeType.Order.length + SerialNumberEditText.CodeType.Order.dashIndices.size,
            order.text.length)

        order.setText("")
        // Cleared boxes read as spaces while the fixed V and the dashes stay in place; the delete
        // type has no fixed parts and reads back exactly as typed.
        assertEquals("V  -    -    ", order.text)
        assertEquals("1234", entry("delete").apply { setText("1234") }.text)
    }

    @Test
    fun oneDeleteOnAFilledBoxClearsItAndKeepsTheFocusThere() {
        val entry = entry("delete").apply { setText("1234") }
        // Attaching the view to an activity lets its boxes take focus.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(entry)
        val boxes = (0 until entry.childCount).map { entry.getChildAt(it) }.filterIsInstance<EditText>()
        boxes[1].requestFocus()

        // One press of delete: the key goes down, then up.
        boxes[1].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        boxes[1].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        // Only the focused second box is cleared to a space, and the focus stays in that box
        // instead of moving back to the first one.
        assertEquals("1 34", entry.text)
        assertTrue(boxes[1].isFocused)
    }

    @Test
    fun glideHandsOutTheAppsRequestManagers() {
        assertTrue(GlideApp.with(context) is GlideRequests)
    }
}
