/*
 * Plays a camera's recorded history between a start time and an end time. setCamera stores that
 * window and then either assigns the camera or calls invalidate(). getVideoSource and the preview
 * thumbnail are both built from the camera and the stored window. The HistoryCameraInterface
 * members delegate to the base player. seekToTime turns an absolute time into a player offset by
 * subtracting startMillis.
 */
package com.meltelin.cameras.media

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.source.MediaSource
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.sources.HistorySourceFactory
import com.meltelin.cameras.overlays.HistoryCameraInterface
import com.meltelin.common.models.cameras.Camera

open class HistoryCameraPlayer internal constructor(
        ctx: Context,
        exoFactory: ExoFactory,
        private val sourceFactory: HistorySourceFactory
) : CameraPlayer(exoFactory.create(ctx)), HistoryCameraInterface {
    override val videoType = StreamInfo.VideoType.HISTORY

    constructor(ctx: Context) : this(ctx, BasicExoFactory, HistorySourceFactory(ctx))

    interface Host : CameraPlayer.Host<HistoryCameraPlayer>

    /**
     * False whenever no camera is set.
     */
    override val isVHistory get() = camera?.hasVHistory ?: false

    fun setCamera(camera: Camera?, startMillis: Long?, endMillis: Long?) {
        val cameraChanged = this.camera != camera
        // A null bound is stored as -1 and passed unchanged to the source factory and the
        // thumbnail helper.
        this.startMillis = startMillis ?: -1
        this.endMillis = endMillis ?: -1
        // An unchanged camera still calls invalidate(), so a new window on the same camera goes
        // through the base class.
        if (cameraChanged)
            super.camera = camera
        else
            invalidate()
    }

    /**
     * Clears the whole base-class listener list, including listeners this class did not add.
     */
    fun removeAllPlaybackListeners() {
        playbackStateListeners.clear()
    }

    override val previewImageUri: GlideUrl? get() =
            camera?.let { CameraHelper.getThumbnailUri(it, startMillis, endMillis) }

    override fun getVideoSource(camera: Camera): MediaSource {
        return sourceFactory.createSource(HistorySourceFactory.StreamInfo(camera, startMillis, endMillis))
    }

    override val historyStartMillis: Long get() = startMillis

    override val historyEndMillis: Long get() = endMillis

    override val currentHistoryTimeInMillis: Long get() = currentTimeInMillis

    override fun seekToOffset(offset: Long) = exoPlayer.seekTo(offset)

    /**
     * Example: with startMillis 60000, seekToTime(90000) seeks the player to offset 30000.
     */
    override fun seekToTime(timeMillis: Long) = seekToOffset(timeMillis - startMillis)

    override val historyCamera: Camera? get() = camera

    override fun historyPlay() = play()

    override fun historyPause() = pause()

    override val isHistoryPlaying: Boolean get() = isPlaying
}
