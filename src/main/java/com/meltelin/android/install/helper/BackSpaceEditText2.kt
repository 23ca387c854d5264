/*
 * A single-character serial-number entry cell meant to sit in a row with neighbouring cells linked
 * through forwardView and backwardView. Input is uppercased and stripped to letters and digits.
 * Once the cell holds one character, focus moves forward. Backspace clears the cell, or moves
 * focus back if it is already empty. Text longer than one character, such as a paste, goes to
 * setTextCallback instead. The background drawable depends on the cell's position and whether it
 * is empty, and a V cell shows a fixed "V" and takes no input.
 */
package com.meltelin.android.install.helper

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatEditText
import com.meltelin.android.R

internal class BackSpaceEditText2 : AppCompatEditText {
    /**
     * Fixed at construction. Every public constructor passes MIDDLE, so START, END and V come only
     * from the internal constructor.
     */
    private val position: Position
    var forwardView: View? = null
    var backwardView: View? = null
    var setTextCallback: ((String) -> Unit)? = null

    var isError: Boolean = false
        set(value) {
            field = value
            handleBackground()
        }

    constructor(context: Context) : this(context, null, defStyle = android.R.attr.editTextStyle, position = Position.MIDDLE)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context = context,
        attrs = attrs,
        defStyle = android.R.attr.editTextStyle,
        position = Position.MIDDLE
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(
        context = context,
        attrs = attrs,
        defStyle = defStyle,
        position = Position.MIDDLE
    )

    internal constructor(context: Context, attrs: AttributeSet?, defStyle: Int, position: Position) : super(context, attrs, defStyle) {
        this.position = position

        setHighlightColor(Color.TRANSPARENT)
        // Selecting the whole text on focus lets a new keystroke replace the existing character.
        setSelectAllOnFocus(true)
        filters = arrayOf(
            InputFilter.AllCaps(),
            // Keeps only letters and digits of the entered text
            InputFilter { source, start, end, _, _, _ ->
                val builder = StringBuilder()
                for (i in start until end) {
                    val c = source[i]
                    if (c.isLetterOrDigit()) {
                        builder.append(c)
                    }
                }
                // Returning null keeps the source as typed; otherwise the cleaned string replaces
                // it. For example, a paste of "ab-1" becomes "AB-1" after AllCaps and then "AB1"
                // here.
                return@InputFilter if (builder.length == end - start) null else builder.toString()
            })
        gravity = Gravity.CENTER
        isCursorVisible = true
        // setTextCursorDrawable exists only from API 29, so older devices keep their default
        // cursor.
        if (Build.VERSION.SDK_INT >= 29) {
            setTextCursorDrawable(R.color.transparent)
        }
        // Sets the background on the first layout pass; the listener then removes itself, so it
        // runs once.
        viewTreeObserver.addOnGlobalLayoutListener(backgroundResourceLayoutListener)
        setTextColor(Color.BLACK)

        // The V cell is a fixed, non-editable marker rather than an input.
        if (position == Position.V) {
            this.setText("V")
            this.isFocusable = false
            this.isEnabled = false
            this.setOnKeyListener(null)
        } else {
            isFocusable = true
            isFocusableInTouchMode = true
            // On key down only DEL is consumed, which suppresses the default deletion. The
            // matching key up then reaches onKeyUp, which clears the cell or moves focus back.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) onKeyUp(keyCode, event) else keyCode == KeyEvent.KEYCODE_DEL
            }
        }
    }

    internal val backgroundResourceLayoutListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                handleBackground()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    fun handleBackground() {
        // START and V share the start-edge drawables, END has its own, and MIDDLE uses the plain
        // pair.
        val (entryRes, noEntryRes) = when (position) {
            Position.START, Position.V -> R.drawable.bg_start_serial_number_edittext_large to R.drawable.bg_start_serial_number_edittext_empty_large
            Position.END -> R.drawable.bg_end_serial_number_edittext_large to R.drawable.bg_end_serial_number_edittext_empty_large
            else -> R.drawable.bg_serial_number_edittext_large to R.drawable.bg_serial_number_edittext_empty_large
        }
        // Blank text, including whitespace only, selects the empty-state drawable.
        val res = if (this.text.isNullOrBlank()) noEntryRes else entryRes
        setBackgroundResource(res)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                // DEL is always reported as handled, whether it moved focus or cleared text.
                if (text.isNullOrEmpty()) backwardView?.requestFocus()
                else {
                    text?.clear()
                }
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (text != null) {
            // One character fills the cell, so focus passes to the next cell, if one is set.
            if (text.length == 1) {
                clearFocus()
                (forwardView)?.requestFocus()
            }

            // Multi-character text is not split across cells here; the callback receives the whole
            // string.
            if (text.length > 1) setTextCallback?.invoke(text.toString())
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
