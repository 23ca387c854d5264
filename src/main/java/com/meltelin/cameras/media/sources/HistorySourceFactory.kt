/*
 * Builds an ExoPlayer HLS media source for a camera's recorded footage over a time range.
 * StreamInfo holds the camera and the range. createSource turns them into a playlist URI through
 * VideoPlaybackHelper.getHistoryUri and passes that URI to the HLS factory, which reads through
 * the base class's data source factory.
 */
package com.meltelin.cameras.media.sources

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.meltelin.cameras.helpers.VideoPlaybackHelper
import com.meltelin.common.models.cameras.Camera

/**
 * Factory for creating historical HLS streams.
 */
open class HistorySourceFactory(ctx: Context) :
    SourceFactory<HistorySourceFactory.StreamInfo>(ctx.applicationContext) {

    /**
     * startMillis and endMillis go to getHistoryUri unchanged and in that order; nothing here
     * checks that start comes before end.
     */
    data class StreamInfo(
        override val camera: Camera,
        val startMillis: Long,
        val endMillis: Long
    ) : SourceFactory.StreamInfo

    /**
     * Chunkless preparation lets the HLS source prepare from playlist information without first
     * downloading media segments.
     */
    override fun createSource(streamInfo: StreamInfo): MediaSource =
        HlsMediaSource.Factory(getDataSourceFactory())
            .setAllowChunklessPreparation(true)
            .createMediaSource(
                MediaItem.fromUri(
                    VideoPlaybackHelper.getHistoryUri(
                        streamInfo.camera,
                        streamInfo.startMillis,
                        streamInfo.endMillis
                    )
                )
            )
}
