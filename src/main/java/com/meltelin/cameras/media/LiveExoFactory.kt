/*
 * Builds the SimpleExoPlayer used for live playback, with the buffer limits from LiveCameraPlayer.
 * No back buffer is kept, so media that has already played is not retained for seeking back.
 */
package com.meltelin.cameras.media

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer

object LiveExoFactory : ExoFactory {
    override fun create(ctx: Context): SimpleExoPlayer {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                LiveCameraPlayer.MIN_BUFFER_MS,
                LiveCameraPlayer.MAX_BUFFER_MS,
                LiveCameraPlayer.BUFFER_FOR_PLAYBACK_MS,
                LiveCameraPlayer.BUFFER_FOR_REBUFFER_PLAYBACK_MS
            )
            .setBackBuffer(0, false)
            .createDefaultLoadControl()
        val simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            ctx,
            DefaultRenderersFactory(ctx),
            trackSelector,
            loadControl)

        return simpleExoPlayer
    }
}
