/*
 * Default ExoFactory: builds a SimpleExoPlayer for the context, using the shared track selector.
 */
package com.meltelin.cameras.media

import android.content.Context
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer

object BasicExoFactory : ExoFactory {
    override fun create(ctx: Context): SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(ctx, trackSelector)
}
