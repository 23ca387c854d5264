/*
 * A one-character box for entering a single code character, chained to its neighbouring boxes
 * through forwardView and backwardView. Typing a character moves focus forward, and delete either
 * clears the box or, if it is already empty, moves focus back. Input passes a one-character limit,
 * upper-casing and then the code type's validator. The background drawable depends on the position
 * and on whether the box is empty. A box in position V shows fixed text and takes no input.
 */
package com.meltelin.android.install.view

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.VisibleForTesting
import com.meltelin.android.R
import com.meltelin.core_ui.view.VEditText

internal class BackSpaceEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
    private val position: Position = Position.MIDDLE,
    private val codeType: SerialNumberEditText.CodeType = SerialNumberEditText.CodeType.Device
) : VEditText(context, attrs, defStyleAttr) {

    // Declared before init so the delegate exists when the listener is registered there
    @VisibleForTesting
    internal val backgroundResourceLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        // Runs handleBackground once, after the first global layout, and then unregisters itself
        // so that later layouts do not call it again.
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                handleBackground()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    init {
        highlightColor = Color.TRANSPARENT
        setSelectAllOnFocus(true)
        // The filters run in order, so LengthFilter caps the text at one character and AllCaps
        // upper-cases it before the code type's validator sees it.
        filters = arrayOf(
            InputFilter.LengthFilter(1),
            InputFilter.AllCaps(),
            InputFilter { source, _, _, _, _, _ ->
                return@InputFilter codeType.validStringFunction(source.toString())
            }
        )
        gravity = Gravity.CENTER
        isCursorVisible = false
        viewTreeObserver.addOnGlobalLayoutListener(backgroundResourceLayoutListener)
        setTextColor(Color.BLACK)

        // A V box shows its enum name as fixed text and cannot take focus, clicks or keyboard
        // input.
        if (position == Position.V) {
            setText(position.toString())
            isFocusable = false
            isClickable = false
            inputType = InputType.TYPE_NULL
            isCursorVisible = false
            setOnKeyListener(null)
        } else {
            isFocusable = true
            isFocusableInTouchMode = true
            // Down events for delete are consumed so that the default deletion does not run; the
            // up event goes to onKeyUp, which chooses between clearing the box and stepping back.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) onKeyUp(keyCode, event) else keyCode == KeyEvent.KEYCODE_DEL
            }
        }
    }

    /**
     * Chooses the drawable pair by position, with V sharing the START pair, then uses the empty
     * variant when the text is null or blank.
     */
    fun handleBackground() {
        val (enabledResource, disabledResource) = when (position) {
            Position.START, Position.V -> R.drawable.bg_start_serial_number_edittext to R.drawable.bg_start_serial_number_edittext_empty
            Position.MIDDLE -> R.drawable.bg_serial_number_edittext to R.drawable.bg_serial_number_edittext_empty
            Position.END -> R.drawable.bg_end_serial_number_edittext to R.drawable.bg_end_serial_number_edittext_empty
        }

        setBackgroundResource(
            when (text.isNullOrBlank()) {
                false -> enabledResource
                else -> disabledResource
            }
        )
    }

    var forwardView: View? = null
    var backwardView: View? = null

    /**
     * Delete on an empty box moves focus to backwardView; otherwise it clears the single
     * character. In both cases the event is reported as handled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (text.isNullOrEmpty()) {
                backwardView?.requestFocus()
            } else {
                text?.clear()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Once the box holds its one character, focus jumps to forwardView; when no forwardView is
        // set, focus stays in this box.
        if (text?.length == 1 && forwardView != null) {
            clearFocus()
            forwardView?.requestFocus()
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
