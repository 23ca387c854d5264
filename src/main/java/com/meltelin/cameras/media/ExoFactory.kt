/*
 * Creates ExoPlayer instances, so players can take an injected factory.
 */
package com.meltelin.cameras.media

import android.content.Context
import com.google.android.exoplayer2.SimpleExoPlayer

interface ExoFactory {
    fun create(ctx: Context): SimpleExoPlayer
}
