/*
 * Plays a camera's live stream through an ExoPlayer and registers itself with
 * LiveCameraPlayerManager on creation. Setting the camera or the quality restarts a
 * LocalConnectionHelper. The helper is created only when the camera has an id, and for
 * HIGH_VSTREAM only when the camera is localHDCapable. When the helper reports ready through
 * onLocalReady, the player stores the auth token and prepares a new source. That source carries
 * the helper's lanBaseUrl and the token. A 403 from the source restarts the helper, and release
 * stops it.
 */
package com.meltelin.cameras.media

import android.content.Context
import android.util.Log
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.mp4sock.LocalConnectionHelper
import com.meltelin.cameras.media.mp4sock.LocalConnectionHelperFactory
import com.meltelin.cameras.media.sources.LiveSourceFactory
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.playback.LivePlaybackManager
import com.meltelin.cameras.status.getStatus
import com.meltelin.common.CalendarConsts
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.models.cameras.Camera
import java.io.IOException
import java.net.HttpURLConnection

class LiveCameraPlayer(
    ctx: Context,
    exoFactory: ExoFactory,
    private val sourceFactoryProvider: () -> LiveSourceFactory,
    private val localConnectionHelperFactory: LocalConnectionHelperFactory,
    tag: String? = null
) : CameraPlayer(
    exoFactory.create(ctx)
) {

    interface Host : CameraPlayer.Host<LiveCameraPlayer>

    /**
     * Convenience constructor that builds a fresh LiveSourceFactory on each getVideoSource call
     * and uses the LocalConnectionHelperFactory object.
     */
    constructor(ctx: Context, exoFactory: ExoFactory, tag: String? = null)
            : this(ctx, exoFactory, {LiveSourceFactory(ctx)}, LocalConnectionHelperFactory, tag)

    companion object {
        // LiveExoFactory passes these four values to DefaultLoadControl, so playback starts, or
        // resumes after a stall, with only 100 ms buffered.
        const val BUFFER_FOR_PLAYBACK_MS: Int = 100
        const val BUFFER_FOR_REBUFFER_PLAYBACK_MS = 100
        const val MIN_BUFFER_MS = 2000
        const val MAX_BUFFER_MS = 50000
        // Possible values for tag, which play() passes to LivePlaybackManager.isPlaybackEnabled.
        const val TAG_SITES_VIEW = "sites-camera-player"
        const val TAG_SITES_VIEW_OFFSCREEN = "sites-camera-player-offscreen"

        private const val LOG_TAG = "LiveCameraPlayer"
    }


    override val videoType = StreamInfo.VideoType.LIVE

    var tag: String? = tag
        internal set

    private val qualityListeners = HashSet<QualityChangedListener>()

    var quality: StreamQuality = StreamQuality.STANDARD_VSTREAM
        set(value) {
            // The whole block runs only on a real change, so assigning the current quality neither
            // invalidates nor notifies. The local flags are cleared before the helper restarts for
            // the new quality.
            if (field != value) {
                field = value
                invalidate()
                qualityListeners.forEach { it.onQualityChanged(value) }
                isLocal = false
                useSystemTime = false
                stopLocalConnectionHelper()
                startLocalConnectionHelper(camera, value)
            }
        }

    init {
        LiveCameraPlayerManager.registerNewLiveCameraPlayer(this)
    }

    override val isVStream: Boolean
        get() = quality == StreamQuality.STANDARD_VSTREAM || quality == StreamQuality.HIGH_VSTREAM

    override val resolution
        get() = quality.resolution

    override var camera: Camera?
        get() = super.camera
        set(newValue) {
            // Read through the getter before super is updated, so the comparison sees the previous
            // camera.
            val oldValue = camera
            super.camera = newValue
            // When the same camera is set again, the running helper and its token are kept.
            if (newValue == oldValue) {
                return
            }
            stopLocalConnectionHelper()
            startLocalConnectionHelper(newValue, quality)
        }

    /**
     * With updateNow, the new listener gets the current quality at once. Because the listeners are
     * held in a HashSet, adding the same listener twice registers it once.
     */
    fun addQualityChangedListener(listener: QualityChangedListener, updateNow: Boolean = false) {
        qualityListeners += listener
        if (updateNow) {
            listener.onQualityChanged(quality)
        }
    }

    fun removeQualityChangedListener(listener: QualityChangedListener) {
        qualityListeners -= listener
    }

    interface QualityChangedListener {
        fun onQualityChanged(newQuality: StreamQuality)
    }

    private var localConnectionHelper: LocalConnectionHelper? = null
    private var localStreamAuthToken: String? = null

    /**
     * Dropping the token as well means no later source is built with a stale local auth.
     */
    private fun stopLocalConnectionHelper() {
        localConnectionHelper?.stop()
        localConnectionHelper = null
        localStreamAuthToken = null
    }

    private fun startLocalConnectionHelper(camera: Camera?, quality: StreamQuality) {
        // STANDARD_VSTREAM always qualifies. HIGH_VSTREAM qualifies only when localHDCapable is
        // true, so null counts as not capable. A null camera or id starts nothing.
        if ((camera?.localHDCapable.isTrue && quality == StreamQuality.HIGH_VSTREAM)
            || quality == StreamQuality.STANDARD_VSTREAM) {
            camera?.id?.let { cameraUid ->
                localConnectionHelper = localConnectionHelperFactory.create(cameraUid, this::onLocalReady)

                localConnectionHelper?.start()
            }
        }
    }

    override fun handleSourceError(ex: IOException): Boolean {
        // The superclass handler always runs first. Its result is returned only when the error is
        // not a 403.
        val handled = super.handleSourceError(ex)

        // A 403 is taken as a rejected local session: the token is dropped and a new helper is
        // started. The error is reported as handled even if no helper could be created.
        if (ex is HttpDataSource.InvalidResponseCodeException
            && ex.responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
            Log.d(LOG_TAG, "Received response 403, attempting to restart local playback")
            stopLocalConnectionHelper()
            camera?.let {
                startLocalConnectionHelper(it, quality)
            }
            return true
        }

        return handled
    }

    override fun play() {

        val camera = camera
        if(camera != null) {
            // An offline status only logs a warning. Playback is still attempted below.
            val status = camera.getStatus()
            if (status != null && ! status.isOnline) {
                Log.w(LOG_TAG, "Offline camera ${this.camera?.id} should not be played")
            }
        }

        if (LivePlaybackManager.isPlaybackEnabled(tag)) {
            super.play()
            // After play starts, the player seeks to the window's default position, which for a
            // live stream is near the live edge.
            exoPlayer.seekToDefaultPosition()
        } else {
            Log.d(LOG_TAG, "Play was requested, but is globally disabled for tag $tag")
        }
    }

    override fun release() {
        super.release()
        LiveCameraPlayerManager.notifyReleased(this)
        // The manager is notified after the superclass releases, and the helper is stopped last.
        stopLocalConnectionHelper()
    }

    override val previewImageUri: GlideUrl?
        get() = camera?.let { CameraHelper.getLatestThumbnailUri(it) }

    override fun getVideoSource(camera: Camera): MediaSource {
        val sourceFactory = sourceFactoryProvider()
        return sourceFactory.createSource(
            LiveSourceFactory.StreamInfo(
                camera = camera,
                baseUrl = localConnectionHelper?.lanBaseUrl,
                quality = quality,
                localAuth = localStreamAuthToken,
                isLocalCallback = { Log.d(LOG_TAG, camera.name + " - isLocal: $it")
                    isLocal = it.isLocal
                    useSystemTime = it.useSystemTime}
            )
        )
    }

    override val currentTimeInMillis: Long
        get() {
            // With useSystemTime, the time is the wall clock minus CalendarConsts.ONE_SECOND
            // rather than the superclass value.
            return if(useSystemTime)  { System.currentTimeMillis() - CalendarConsts.ONE_SECOND } else {
                super.currentTimeInMillis
            }
        }

    private fun onLocalReady(auth: String) {
        Log.d(LOG_TAG, "localReady: $camera")
        // The helper is stopped once it is ready but is not cleared, so getVideoSource can still
        // use its base URL. If the camera is null, the token is kept and nothing is prepared.
        localConnectionHelper?.stop()
        localStreamAuthToken = auth
        camera?.let {
            exoPlayer.prepare(getVideoSource(it))
        }
    }
}
