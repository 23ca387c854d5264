/*
 * Builds a progressive ExoPlayer media source that plays the single URI held in a StreamInfo,
 * reading it through the data source factory inherited from SourceFactory. The base class gets the
 * application context rather than the caller's own context.
 */
package com.meltelin.cameras.media.sources

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.meltelin.common.models.cameras.Camera

/**
 * Factory for creating progressive archived streams.
 */
open class ArchiveSourceFactory(ctx: Context) :
    SourceFactory<ArchiveSourceFactory.StreamInfo>(ctx.applicationContext) {

    /**
     * Carries the camera that SourceFactory.StreamInfo requires and the archive URI; only the URI
     * is used when the source is built.
     */
    data class StreamInfo(
        override val camera: Camera,
        val uri: Uri
    ) : SourceFactory.StreamInfo

    /**
     * A new progressive factory is created on each call, so sources built here share no factory
     * state.
     */
    override fun createSource(streamInfo: StreamInfo): MediaSource =
        ProgressiveMediaSource.Factory(getDataSourceFactory())
            .createMediaSource(MediaItem.fromUri(streamInfo.uri))
}
