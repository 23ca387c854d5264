package com.meltelin.cameras.media

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.source.MediaSource
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.sources.HistorySourceFactory
import com.meltelin.cameras.overlays.HistoryCameraInterface
import com.meltelin.common.models.cameras.Camera

/**
 * Plays recorded history for a camera between its start and end millis.
 */
open class HistoryCameraPlayer internal constructor(
        ctx: Context,
        exoFactory: ExoFactory,
        private val sourceFactory: HistorySourceFactory
) : CameraPlayer(exoFactory.create(ctx)), HistoryCameraInterface {
    override val videoType = StreamInfo.VideoType.HISTORY

    constructor(ctx: Context) : this(ctx, BasicExoFactory, HistorySourceFactory(ctx))

    interface Host : CameraPlayer.Host<HistoryCameraPlayer>

    override fun isVHistory() = getCamera()?.hasVHistory ?: false

    /**
     * Null bounds are stored as -1; an unchanged camera is invalidated so the new window takes
     * effect.
     */
    fun setCamera(camera: Camera?, startMillis: Long?, endMillis: Long?) {
        val cameraChanged = getCamera() != camera
        setStartMillis(startMillis ?: -1)
        setEndMillis(endMillis ?: -1)
        if (cameraChanged)
            super.setCamera(camera)
        else
            invalidate()
    }

    fun removeAllPlaybackListeners() {
        // Drops every listener, including ones other callers added.
        getPlaybackStateListeners().clear()
    }

    override fun getPreviewImageUri(): GlideUrl? =
            getCamera()?.let { CameraHelper.getThumbnailUri(it, getStartMillis(), getEndMillis()) }

    override fun getVideoSource(camera: Camera): MediaSource {
        return sourceFactory.createSource(HistorySourceFactory.StreamInfo(camera, getStartMillis(), getEndMillis()))
    }

    override fun getHistoryStartMillis(): Long = getStartMillis()

    override fun getHistoryEndMillis(): Long = getEndMillis()

    override fun getCurrentHistoryTimeInMillis(): Long = getCurrentTimeInMillis()

    override fun seekToOffset(offset: Long) = getExoPlayer().seekTo(offset)

    /**
     * E.g. time 5000 with start 2000 seeks to offset 3000.
     */
    override fun seekToTime(timeMillis: Long) = seekToOffset(timeMillis - getStartMillis())

    override fun getHistoryCamera(): Camera? = getCamera()

    override fun historyPlay() = play()

    override fun historyPause() = pause()

    override fun isHistoryPlaying(): Boolean = isPlaying()
}
