/*
 * Extends the Material text input layout so that a changed error message scrolls the nearest
 * enclosing ScrollView and NestedScrollView to this field, and a null error also turns the error
 * area off.
 */
package com.meltelin.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewParent
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView

import com.google.android.material.textfield.TextInputLayout
import com.meltelin.common.extensions.view.scrollDownTo

class SmartTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TextInputLayout(context, attrs, defStyle) {

    /**
     * Each ancestor search runs once, on first access inside the delayed scroll, and its result is
     * kept afterwards.
     */
    private val scrollView: ScrollView? by lazy {
        var parent: ViewParent? = this.parent
        while (parent != null && parent !is ScrollView) {
            parent = parent.parent
        }
        parent as? ScrollView
    }

    private val nestedScrollView: NestedScrollView? by lazy {
        var parent: ViewParent? = this.parent
        while (parent != null && parent !is NestedScrollView) {
            parent = parent.parent
        }
        parent as? NestedScrollView
    }

    private fun scrollIfNeeded() {
        // Both containers are tried, so a field nested inside each kind scrolls both.
        postDelayed(
            {
                scrollView?.scrollDownTo(this)
                nestedScrollView?.scrollDownTo(this)
            },
            160L
        )
    }

    override fun setError(value: CharSequence?) {
        // The comparison runs before super changes the error, so setting the same message again,
        // or null when no error is shown, causes no scroll.
        val errorEnabledChanged = error != value
        super.setError(value)
        if (value == null) {
            isErrorEnabled = false
        }
        if (errorEnabledChanged) {
            scrollIfNeeded()
        }
    }
}
