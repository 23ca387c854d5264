package com.meltelin.android.timeline

import android.view.View

/**
 * Replaces the view's own inset handling and returns the insets unchanged.
 */
internal val InsetsPassthroughListener = View.OnApplyWindowInsetsListener { _, insets ->
    /**
     * Allow the insets to pass through to children
     */
    insets
}
