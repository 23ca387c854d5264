/*
 * Base for searchable Groupie items that holds a match score and a highlighted label; subclasses
 * supply the name to match and the TextView that shows it.
 */
package com.meltelin.android.search

import android.content.Context
import android.text.SpannableString
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import org.jetbrains.anko.runOnUiThread

abstract class Searchable<T : ViewBinding> : BindableItem<T>() {
    open val forceRemove: Boolean? = null
    var matchValue: Int = -1
    var spannableString: SpannableString? = null
    open val name: String
        get() = ""
    open val spannableTextView: TextView?
        get() = null

    open fun onSpannableStringReady(spannableString: SpannableString, context: Context?) {
        this.spannableString = spannableString
        // The text is stored even without a context; with a context, setText is posted to the UI
        // thread.
        context?.runOnUiThread {
            spannableTextView?.setText(spannableString)
        }
    }

    override fun toString(): String = ""
}
