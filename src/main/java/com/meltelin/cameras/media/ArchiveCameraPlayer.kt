/*
 * Plays a recorded video export through ExoPlayer. setArchive stores the export's time window and
 * asks ArchiveHelper for a playback URL; the callback calls setArchive again with start=false so
 * the fetched uri is used without another fetch. getVideoSource wraps whatever uri is current
 * through the source factory. A 403 from the data source starts a new fetch at the current
 * position. Times reported to the history interface are startMillis plus the player's offset, and
 * seekToTime subtracts startMillis again.
 */
package com.meltelin.cameras.media

import android.content.Context
import android.net.Uri
import android.util.Log
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.meltelin.cameras.helpers.ArchiveHelper
import com.meltelin.cameras.media.sources.ArchiveSourceFactory
import com.meltelin.cameras.overlays.HistoryCameraInterface
import com.meltelin.common.CalendarConsts
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.VideoExport
import com.meltelin.common.responses.VideoArchiveURLFail
import com.meltelin.common.responses.VideoArchiveURLSuccess
import java.io.IOException

class ArchiveCameraPlayer internal constructor(
        ctx: Context,
        exoFactory: ExoFactory,
        private val sourceFactory: ArchiveSourceFactory
) : CameraPlayer(exoFactory.create(ctx)), HistoryCameraInterface {
    override val videoType = StreamInfo.VideoType.ARCHIVE

    var videoExport: VideoExport? = null
        private set

    private var uri = Uri.EMPTY

    constructor(ctx: Context): this(ctx, BasicExoFactory, ArchiveSourceFactory(ctx))

    companion object {
        const val LOG_TAG = "ArchiveCameraPlayer"
        const val INVALID_TIME = -1L
    }

    /**
     * startBefore and endAfter are seconds, scaled by ONE_SECOND into startMillis and endMillis.
     * With start=true the body below runs twice: once now with an empty uri, then again from the
     * callback with the fetched uri. timeToStart is a player offset, while startAtTimestamp is an
     * absolute time in seconds.
     */
    fun setArchive(camera: Camera?, videoExport: VideoExport, start: Boolean = true, timeToStart: Long = INVALID_TIME, startAtTimestamp: Long = -1L) {
        // Compared before anything is assigned, so the branch below sees whether this call brings
        // a different camera.
        val cameraChanged = this.camera != camera
        this.videoExport = videoExport
        videoExport.startBefore.toLong().times(CalendarConsts.ONE_SECOND)
            .let { startMillis = it }
        videoExport.endAfter.toLong().times(CalendarConsts.ONE_SECOND)
            .let { endMillis = it }
        if (start) {
            // Cleared so that until the callback arrives, getVideoSource builds from Uri.EMPTY
            // rather than an earlier export's URL.
            uri = Uri.EMPTY
            // Fetch the archive URL, then set the archive again without refetching
            ArchiveHelper.getVideoArchiveURL(videoExport.videoExportId) {
                when (it) {
                    is VideoArchiveURLSuccess -> {
                        uri = Uri.parse(it.url)
                        Log.d(LOG_TAG, "Received uri: $uri")
                        setArchive(camera, videoExport, false, timeToStart, startAtTimestamp)
                    }
                    is VideoArchiveURLFail -> Log.e(LOG_TAG, "Error fetching video URL", it.throwable)
                }
            }
        }
        // If the camera is the same, invalidate() runs instead of reassigning it.
        if (cameraChanged)
            super.camera = camera
        else
            invalidate()
        if (timeToStart != INVALID_TIME)
            this.exoPlayer.seekTo(timeToStart)
        // INVALID_TIME and the default are both -1, so omitting the argument skips this seek.
        if (startAtTimestamp != INVALID_TIME)
            this.seekToTime(startAtTimestamp * CalendarConsts.ONE_SECOND)
    }

    override fun handleSourceError(ex: IOException): Boolean {
        // A 403 counts as handled (returns true) and triggers a new URL fetch that resumes at the
        // current player position; other errors go to the base class.
        if (ex is HttpDataSource.InvalidResponseCodeException && ex.responseCode == 403) {
            Log.d(LOG_TAG, "Received response 403, attempting to grab URL")
            // With no export set, nothing is refetched, yet true is still returned.
            this.videoExport?.let { setArchive(camera, it, true, this.exoPlayer.currentPosition) }
            return true
        }
        return super.handleSourceError(ex)
    }

    /**
     * Example: startMillis 60000 with the player at 15000 gives 75000.
     */
    override val currentTimeInMillis: Long get() =
        startMillis + exoPlayer.currentPosition

    override val previewImageUri: GlideUrl? get() =
            videoExport?.let { ArchiveHelper.getThumbnailUri(it.videoExportId) }

    override fun getVideoSource(camera: Camera): MediaSource =
            sourceFactory.createSource(ArchiveSourceFactory.StreamInfo(camera, uri))

    override val historyStartMillis: Long get() = startMillis

    override val historyEndMillis: Long get() = endMillis

    override val currentHistoryTimeInMillis: Long get() = currentTimeInMillis

    override fun seekToOffset(offset: Long) = exoPlayer.seekTo(offset)

    /**
     * The inverse of currentTimeInMillis: with startMillis 60000, seekToTime(75000) seeks to
     * offset 15000.
     */
    override fun seekToTime(timeMillis: Long) = seekToOffset(timeMillis - startMillis)

    override val historyCamera: Camera? get() = camera

    override fun historyPlay() = play()

    override fun historyPause() = pause()

    override val isHistoryPlaying: Boolean get() = isPlaying
}
