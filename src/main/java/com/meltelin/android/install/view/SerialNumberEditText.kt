package com.meltelin.android.install.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.meltelin.android.R
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.view.VEditText

/**
 * A code typed one character per box (a BackSpaceEditText each), the boxes grouped with dashes
 * between them as the code type says (app:codeType: device, order or delete).
 *
 * Its text is the boxes' characters with the dashes, an empty box read as a space; an order code
 * starts with a fixed V box, e.g. "V00-0000-0000".
 */
class SerialNumberEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * length counts every box, the V box too; a dash goes before each box index in dashIndices.
     */
    enum class CodeType(
        val length: Int,
        val dashIndices: List<Int>,
        val validStringFunction: (String) -> String,
        val startsWithV: Boolean = false
    ) {
        Device(12, listOf(4, 8), NonAlphaNumReplacer),
        Order(11, listOf(3, 7), AlphaNumericFilter, startsWithV = true),
        Delete(4, emptyList(), DigitFilter)
    }

    companion object {
        private val nonAlphaNum = Regex("[^A-Za-z0-9]")

        /**
         * Keeps only ASCII letters and digits: "ABCD-1234-efgh" gives "ABCD1234efgh".
         */
        fun replaceAllNonAlphaNum(str: String): String = str.replace(nonAlphaNum, "")
    }

    val codeType: CodeType

    private val boxes: List<BackSpaceEditText>
    private var listener: SerialNumberChangeListener? = null
    private var settingText = false
    private var lastReportedFocus = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SerialNumberEditText)
        codeType = CodeType.values()[typedArray.getInt(R.styleable.SerialNumberEditText_codeType, 0)]
        typedArray.recycle()

        boxes = (0 until codeType.length).map { index ->
            val position = when {
                index == 0 && codeType.startsWithV -> Position.V
                index == 0 || index in codeType.dashIndices -> Position.START
                index == codeType.length - 1 || index + 1 in codeType.dashIndices -> Position.END
                else -> Position.MIDDLE
            }
            if (index in codeType.dashIndices) {
                addView(TextView(context).apply { text = "-" })
            }
            BackSpaceEditText(context, position = position, codeType = codeType).also { addView(it) }
        }
        val editable = editableBoxes()
        editable.forEachIndexed { i, box ->
            box.forwardView = editable.getOrNull(i + 1)
            box.backwardView = editable.getOrNull(i - 1)
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    box.handleBackground()
                    if (!settingText) listener?.onTextChanged(text)
                }
            })
            box.setOnFocusChangeListener { _, _ ->
                // Focus passing from one box to the next leaves the group for a moment: the
                // group's own listener hears only when the group as a whole gains or loses it.
                post { reportFocus() }
            }
        }
    }

    /**
     * The boxes' characters with the dashes, an empty box as a space.
     */
    val text: String
        get() = buildString {
            boxes.forEachIndexed { index, box ->
                if (index in codeType.dashIndices) append('-')
                append(box.text?.firstOrNull() ?: ' ')
            }
        }

    fun setOnChangedListener(listener: SerialNumberChangeListener?) {
        this.listener = listener
    }

    fun setEditTextCallback(callback: VEditText.VEditTextCallback?) {
        boxes.forEach { it.editTextCallback = callback }
    }

    /**
     * Fills the boxes one character each from [text] (dashes skipped; the V box keeps its V);
     * "" empties them. The listener hears once, after the last box.
     */
    fun setText(text: String) {
        val characters = codeType.validStringFunction(text)
            .let { if (codeType.startsWithV) it.removePrefix("V") else it }
        settingText = true
        editableBoxes().forEachIndexed { i, box ->
            box.setText(characters.getOrNull(i)?.toString() ?: "")
        }
        settingText = false
        listener?.onTextChanged(this.text)
    }

    /**
     * Focuses the first box that takes input and shows the keyboard for it.
     */
    fun requestFirstFocus(activity: Activity) {
        editableBoxes().firstOrNull()?.requestFocus()
        activity.showImplicitKeyboard()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editableBoxes().forEach { it.isEnabled = enabled }
    }

    private fun editableBoxes() = if (codeType.startsWithV) boxes.drop(1) else boxes

    private fun reportFocus() {
        val focused = hasFocus()
        if (focused != lastReportedFocus) {
            lastReportedFocus = focused
            onFocusChangeListener?.onFocusChange(this, focused)
        }
    }
}
