package com.meltelin.android.install.helper

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * A one-time code typed one character per cell (a BackSpaceEditText2 each). A code pasted or
 * typed into one cell is spread over that cell and the ones after it.
 */
class SerialNumberEditText2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val CELL_COUNT = 6
    }

    private val cells: List<BackSpaceEditText2>
    private var listener: SerialNumberChangeListener? = null
    private var settingText = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        cells = (0 until CELL_COUNT).map { index ->
            val position = when (index) {
                0 -> Position.START
                CELL_COUNT - 1 -> Position.END
                else -> Position.MIDDLE
            }
            BackSpaceEditText2(context, null, android.R.attr.editTextStyle, position).also { addView(it) }
        }
        cells.forEachIndexed { index, cell ->
            cell.forwardView = cells.getOrNull(index + 1)
            cell.backwardView = cells.getOrNull(index - 1)
            // Spread after the cell's own change has finished.
            cell.setTextCallback = { text -> post { fill(index, text) } }
            cell.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    cell.handleBackground()
                    // More than one character is spread over the cells first (fill reports then).
                    if (!settingText && (s?.length ?: 0) <= 1) listener?.onTextChanged(textContent)
                }
            })
        }
    }

    /**
     * The cells' characters in order; setting it fills the cells from the first and empties the
     * rest, and the listener hears once.
     */
    var textContent: String
        get() = cells.joinToString("") { it.text?.toString().orEmpty() }
        set(value) = fill(0, value)

    fun setOnChangedListener(listener: SerialNumberChangeListener?) {
        this.listener = listener
    }

    private fun fill(from: Int, text: String) {
        settingText = true
        cells.drop(from).forEachIndexed { i, cell ->
            cell.setText(text.getOrNull(i)?.toString() ?: "")
        }
        settingText = false
        listener?.onTextChanged(textContent)
    }
}
