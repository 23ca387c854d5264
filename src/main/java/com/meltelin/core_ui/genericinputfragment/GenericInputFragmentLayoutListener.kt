/*
 * Does one-time setup after the input view's first layout: it unregisters itself, focuses the
 * view, shows the keyboard on a later pass and notifies the fragment's listener.
 */
package com.meltelin.core_ui.genericinputfragment

import android.view.View

import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard

class GenericInputFragmentLayoutListener(private val fragment: GenericInputFragment) :
        View.OnLayoutChangeListener {

    override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        // Removed first so later layout passes don't repeat the focus and keyboard steps.
        view.removeOnLayoutChangeListener(this)

        view.requestFocus()
        view.post {
            fragment.requireActivity().showImplicitKeyboard()
        }
        fragment.listener?.doOnLayout()
    }
}
