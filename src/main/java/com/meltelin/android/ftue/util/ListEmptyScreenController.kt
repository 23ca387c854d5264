/*
 * Switches a list's empty-state overlay between loading, full no-results, simple no-results and
 * hidden. It finds its child views by id and fills in the texts once, at construction. Each on*
 * call records its State in lastState and sets the visibility of every view it touches. The
 * disablePlaceHolders flag keeps the three placeholder images hidden in every state.
 */
package com.meltelin.android.ftue.util

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.textview.MaterialTextView
import com.meltelin.android.R
import com.meltelin.android.util.DebouncingOnClickListener

class ListEmptyScreenController(
    private val logTag: String,
    private val parentView: View,
    headlineText: CharSequence,
    messageText: CharSequence,
    simpleText: CharSequence,
    private val onTextClicked: (() -> Unit)? = null,
) {
    /**
     * Each value matches the on* method that last ran.
     */
    enum class State {
        LOADING, NO_RESULTS, SIMPLE_NO_RESULTS, COMPLETE
    }

    /**
     * The fields are declared non-null, so a layout missing any of these ids throws while the
     * controller is being built.
     */
    private val placeHolder1: View = parentView.findViewById<ImageView>(R.id.placeholder_1)
    private val placeHolder2: View = parentView.findViewById<ImageView>(R.id.placeholder_2)
    private val placeHolder3: View = parentView.findViewById<ImageView>(R.id.placeholder_3)

    private val loadingGroup: View = parentView.findViewById<Group>(R.id.loading_group)
    private val emptyHeadline: TextView = parentView.findViewById<MaterialTextView>(R.id.empty_headline)
    private val emptyText: TextView = parentView.findViewById<MaterialTextView>(R.id.empty_text)
    private val simpleEmptyText: TextView = parentView.findViewById<MaterialTextView>(R.id.simple_empty_text)

    var lastState: State? = null
        private set
    /**
     * Setting true hides all placeholders at once. Setting false does not show them again; the
     * next onNoResults or onSimpleNoResults call does.
     */
    var disablePlaceHolders: Boolean = false
        set(value) {
            field = value
            if (value) {
                hidePlaceHolders(true)
            }
        }

    init {
        emptyHeadline.text = headlineText
        emptyText.text = messageText
        // The message text only becomes clickable when a callback is supplied, and the debouncing
        // wrapper filters out rapid repeat taps.
        if (onTextClicked != null) {
            emptyText.setOnClickListener(DebouncingOnClickListener {
                onTextClicked.invoke()
            })
        }
        simpleEmptyText.text = simpleText
    }

    fun onLoading() {
        Log.d(logTag, "ListEmptyScreenController - onLoading()")
        lastState = State.LOADING
        parentView.visibility = View.VISIBLE
        // When placeholders are disabled, the setter has already hidden them, so they are left
        // alone here.
        if (!disablePlaceHolders) {
            hidePlaceHolders(true) // disable all the placeholders
        }
        loadingGroup.visibility = View.VISIBLE
        emptyHeadline.visibility = View.GONE
        emptyText.visibility = View.GONE
        simpleEmptyText.visibility = View.GONE
    }

    fun onNoResults(hideText: Boolean) {
        Log.d(logTag, "ListEmptyScreenController - onNoResults()")
        lastState = State.NO_RESULTS
        parentView.visibility = View.VISIBLE
        // With hideText true, placeholder 1 appears in place of the headline and message, so the
        // screen shows all three placeholders and no text. With hideText false, placeholders 2 and
        // 3 appear together with the headline and message.
        if (hideText) {
            if (!disablePlaceHolders) {
                placeHolder1.visibility = View.VISIBLE
            }
            emptyHeadline.visibility = View.GONE
            emptyText.visibility = View.GONE
        } else {
            if (!disablePlaceHolders) {
                placeHolder1.visibility = View.GONE
            }
            emptyHeadline.visibility = View.VISIBLE
            emptyText.visibility = View.VISIBLE
        }
        if (!disablePlaceHolders) {
            placeHolder2.visibility = View.VISIBLE
        }
        if (!disablePlaceHolders) {
            placeHolder3.visibility = View.VISIBLE
        }
        loadingGroup.visibility = View.GONE
        simpleEmptyText.visibility = View.GONE
    }

    fun onSimpleNoResults() {
        Log.d(logTag, "ListEmptyScreenController - onSimpleNoResults()")
        lastState = State.SIMPLE_NO_RESULTS
        parentView.visibility = View.VISIBLE
        if (!disablePlaceHolders) {
            hidePlaceHolders(false)
        }
        loadingGroup.visibility = View.GONE
        emptyHeadline.visibility = View.GONE
        emptyText.visibility = View.GONE
        simpleEmptyText.visibility = View.VISIBLE
    }

    /**
     * Only the parent is hidden. The children keep their last visibility until the next state call
     * sets them again.
     */
    fun onComplete() {
        Log.d(logTag, "ListEmptyScreenController - onComplete()")
        lastState = State.COMPLETE
        parentView.visibility = View.GONE
    }

    /**
     * This helper does not check disablePlaceHolders, so callers must check it first.
     */
    private fun hidePlaceHolders(hide: Boolean) {
        placeHolder1.visibility = if (hide) View.GONE else View.VISIBLE
        placeHolder2.visibility = if (hide) View.GONE else View.VISIBLE
        placeHolder3.visibility = if (hide) View.GONE else View.VISIBLE
    }
}
