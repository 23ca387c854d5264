/*
 * Hands every source or renderer playback error to onRestartPlayback and tells HistoryCameraPlayer
 * the error was handled. It returns true even when no callback is set, in which case the error is
 * swallowed.
 */
package com.meltelin.android.timeline

import android.content.Context

import com.meltelin.cameras.media.HistoryCameraPlayer

import java.io.IOException

class TimelineHistoryCameraPlayer(
    context: Context,
    var onRestartPlayback: ((Exception) -> Unit)? = null
) : HistoryCameraPlayer(
    context
) {
    override fun handleSourceError(ex: IOException): Boolean {
        return handleError(ex)
    }

    override fun handleRendererError(ex: Exception): Boolean {
        return handleError(ex)
    }

    private fun handleError(ex: Exception): Boolean {
        // Let the listener restart playback
        onRestartPlayback?.invoke(ex)

        // Report the error as handled
        return true
    }
}
