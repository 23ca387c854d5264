/*
 * Shortcuts from a fragment to its hosting activity's action bar, to its application context, and
 * to window focus listeners registered on the fragment's view tree.
 */
package com.meltelin.common.extensions.context

import android.content.Context
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Null when the fragment is not attached or its activity is not an AppCompatActivity.
 */
val Fragment.supportActionBar: ActionBar? get() = (activity as? AppCompatActivity)?.supportActionBar

/**
 * Returns the application context of the fragment's required context.
 */
fun Fragment.requireApplicationContext(): Context = requireContext().applicationContext

/**
 * Registers nothing and returns null when the fragment has no view, such as before its view is
 * created.
 */
fun Fragment.addOnWindowFocusChangeListener(callback: (hasFocus: Boolean) -> Unit) = view?.viewTreeObserver?.addOnWindowFocusChangeListener(callback)

/**
 * Like adding, does nothing and returns null when the fragment has no view.
 */
fun Fragment.removeOnWindowFocusChangeListener(callback: (hasFocus: Boolean) -> Unit) = view?.viewTreeObserver?.removeOnWindowFocusChangeListener(callback)
