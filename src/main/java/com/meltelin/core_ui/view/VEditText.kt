package com.meltelin.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that reports the back key pressed while the keyboard is up.
 */
open class VEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface VEditTextCallback {
        fun onKeyCodeBack()
    }

    var editTextCallback: VEditTextCallback? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            editTextCallback?.onKeyCodeBack()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
