package com.meltelin.cameras.media

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import androidx.annotation.IntDef
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.DummySurface
import com.google.android.exoplayer2.video.VideoListener
import com.meltelin.common.AppState
import com.meltelin.common.models.User
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.organization.Organization
import java.io.IOException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * [CameraPlayer] is a class which allows playing a single [Camera] at a time.
 * A [CameraPlayer] can no longer be used after it has been released.
 */
abstract class CameraPlayer(
    protected val exoPlayer: SimpleExoPlayer
) {

    companion object {
        /**
         * Returned by getCurrentTimeInMillis when no HLS media playlist is available.
         */
        const val INVALID_PLAYBACK_TIMESTAMP = -1L

        /**
         * Returns a readable name for the given [Player] playback state.
         */
        fun playerStateToString(state: Int): String {
            // Any value outside the four Player states maps to "STATE_UNKNOWN".
            return when (state) {
                Player.STATE_IDLE -> "STATE_IDLE"
                Player.STATE_BUFFERING -> "STATE_BUFFERING"
                Player.STATE_READY -> "STATE_READY"
                Player.STATE_ENDED -> "STATE_ENDED"
                else -> "STATE_UNKNOWN"
            }
        }
    }

    /**
     * This interface provides a mechanism for a view to expose the [CameraPlayer] that it
     * is currently using to render streams.
     */
    interface Host<T : CameraPlayer> {
        val cameraPlayer: T
    }

    var streamId: UUID? = null
    private var streamInfo: StreamInfo? = null
    var streamStateListener: StreamStateListener? = null

    /**
     * Get whether or not this [CameraPlayer] has an audio track configured
     *
     * @return true if there is an audio track, false otherwise
     */
    var hasAudio: Boolean = false
        private set

    /**
     * Get size of the video
     */
    open val resolution: String? = null

    /**
     * Get whether or not the VStream should be initiated
     */
    open val isVStream: Boolean = false

    /**
     * Get whether or not the VHistory should be used as a fallback
     */
    open val isVHistory: Boolean = false

    /**
     * Allows determining whether this [CameraPlayer] is playing from local streams.
     *
     * **Note:** a value of `false` means that playback *may* still be using local streams for playback,
     * though a `true` value denotes a strong confidence that the media is being played locally.
     */
    var isLocal: Boolean = false
        internal set(value) {
            // Listeners hear only actual changes; assigning the same value is silent.
            val changed = field != value
            field = value
            if (changed) {
                localPlaybackListener.forEach { it.isLocal(field) }
            }
        }

    var useSystemTime: Boolean = false
        internal set

    /**
     * Allows determining whether this [CameraPlayer] is in the middle of a buffer operation.
     */
    val isBuffering: Boolean
        get() = playerState == Player.STATE_BUFFERING

    private var reportStreamPlaying: Boolean = false
    private var reported: Boolean = false
    private var playbackStallStart: Long? = null
    private var playbackStallEnd: Long? = null

    /**
     * Gets the previewImageURI of currently playing camera.
     */
    abstract val previewImageUri: GlideUrl?

    /**
     * Returns the playback state of the [exoPlayer].
     */
    val playerState: Int
        get() = exoPlayer.playbackState

    /**
     * Stays -1 until a subclass sets it.
     */
    var startMillis: Long = -1L
        protected set

    var endMillis: Long = -1L
        protected set

    /**
     * Allows setting a [CameraChangeListener] that will be notified each time the playing camera
     * changes.
     *
     * By default, the new listener will be notified immediately with the current camera reference.
     *
     * @param listener the listener to register.
     * @param updateNow if `true`, the [CameraChangeListener] will immediately receive
     * the current [Camera] state.
     */
    fun addCameraChangeListener(listener: CameraChangeListener, updateNow: Boolean = true) {
        cameraChangeListeners.add(listener)
        if (updateNow) {
            // With updateNow, the listener receives the current camera immediately, which may be
            // null.
            listener.onCameraChanged(this, camera)
        }
    }

    /**
     * Removes a registered [CameraPlayer.CameraChangeListener] from this [CameraPlayer].
     */
    fun removeCameraChangeListener(listener: CameraChangeListener): Boolean {
        return cameraChangeListeners.remove(listener)
    }

    /**
     * Allows setting a [OnVideoChangeListener] that will be notified when the VideoAspectRatio is changed
     */
    fun addVideoChangeListener(listener: OnVideoChangeListener) {
        // videoListenerLock is also held in onVideoSizeChanged, so adding or removing never
        // overlaps a notification.
        synchronized(videoListenerLock) {
            videoChangeListener.add(listener)
        }
    }

    /**
     * Allows removing a [OnVideoChangeListener] that will be notified when the VideoAspectRatio is changed
     */
    fun removeVideoChangeListener(listener: OnVideoChangeListener) {
        synchronized(videoListenerLock) {
            videoChangeListener.remove(listener)
        }
    }

    /**
     * Set [LocalPlaybackListener] allowing to detecting if player is playing local, or server content.
     *
     * @param updateNow if `true`, the [LocalPlaybackListener] will immediately receive
     * the current [isLocal] state.
     */
    fun addLocalPlaybackListener(listener: LocalPlaybackListener, updateNow: Boolean = true) {
        localPlaybackListener.add(listener)
        if (updateNow) {
            // With updateNow, the listener receives the current isLocal immediately.
            listener.isLocal(isLocal)
        }
    }

    /**
     * Remove [LocalPlaybackListener] from this [CameraPlayer]
     */
    fun removeLocalPlaybackListener(listener: LocalPlaybackListener): Boolean {
        return localPlaybackListener.remove(listener)
    }

    /**
     * Allows setting a [PlaybackStateListener] that will be notified with the new playback state
     * each time the state of the [exoPlayer] changes.
     *
     * By default, the new listener will be notified immediately with the current state of the
     * [exoPlayer].
     *
     * @param updateNow if `true`, the [PlaybackStateListener] will immediately receive
     * a state change notification.
     */
    fun addPlaybackStateListener(listener: PlaybackStateListener, updateNow: Boolean = true) {
        playbackStateListeners.add(listener)
        if (updateNow) {
            // This delivers the raw exoPlayer state at once, bypassing the 500 ms aggregation.
            listener.onPlaybackStateChanged(exoPlayer.playbackState)
        }
    }

    /**
     * Removes a registered [PlaybackStateListener] from this [CameraPlayer].
     */
    fun removePlaybackStateListener(listener: PlaybackStateListener): Boolean {
        return playbackStateListeners.remove(listener)
    }

    /**
     * Starts playback. If the playback state has been invalidated, a new media source
     * for the current camera is prepared first.
     */
    open fun play() {
        // Throws IllegalStateException once released.
        check(!isReleased) {
            "CameraPlayer has been released - it cannot be played again!"
        }

        // Check that the playback state is still valid:
        if (!playbackStateIsValid) {
            // Without a camera, play() returns before touching playWhenReady or any of the flags.
            val mediaSource = videoSource ?: return
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
        }

        // Only set the playWhenReady flag when it is not already set:
        if (!exoPlayer.playWhenReady) {
            exoPlayer.playWhenReady = true
        }

        // Toggle internal flags
        isPlaying = true
        isPaused = false
        isStopped = false
        playbackStateIsValid = true
    }

    /**
     * Pauses the current player
     */
    open fun pause() {
        // No-op, if the player is currently stopped
        if (isStopped) return

        exoPlayer.playWhenReady = false

        // Toggle internal flags
        isPlaying = false
        isPaused = true
        isStopped = false
    }

    /**
     * Stops the current player and invalidates the playback state.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun stop() {
        // No-op, if the player is currently released
        if (isReleased) return

        // Otherwise stop the current player
        exoPlayer.stop()

        // Toggle internal flags
        isPlaying = false
        isPaused = false
        isStopped = true
        // isPlaying was cleared just above, so this invalidate never re-prepares. The next play()
        // does.
        invalidate()
    }

    /**
     * Releases the associated [exoPlayer] and any internal listeners. This is used when disposing
     * of this instance and should only be called once. If you just want to stop the player
     * use the [stop] method.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun release() {
        // Once released, stop() is a no-op. The player count is decremented only on the first
        // release.
        stop()
        if (!isReleased) {
            // Decrease the player count so we know how many are in the system
            cameraPlayerCount -= 1
            Log.d("CameraPlayer", "CameraPlayer released. Total Players: $cameraPlayerCount")
        }

        // Update the internal state
        exoPlayer.removeListener(playerErrorHandler)
        // The listeners are detached before exoPlayer.release(), so no callback reaches this
        // instance afterwards.
        exoPlayer.removeListener(playbackStateAggregator)
        exoPlayer.removeListener(audioListener)
        exoPlayer.release()
        resetStreamAnalytics(false)
        isReleased = true
    }

    /**
     * Invalidates the current playback state and prepares a new media source if
     * the player is playing.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun invalidate() {
        // Analytics and the report flags are reset before anything is prepared. The next
        // BUFFERING/READY pair is then reported against the new stream.
        resetStreamAnalytics(true)
        reported = false
        reportStreamPlaying = false
        onStreamStopped()
        playbackStateIsValid = false
        // While not playing, playbackStateIsValid stays false, so the next play() prepares the
        // source.
        if (isPlaying) { // Only prepare again when we are playing
            val mediaSource = videoSource
            if (mediaSource != null) {
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.prepare()
                // The state is marked valid only if a source was actually set. Without a camera,
                // the next play() retries.
                playbackStateIsValid = true
            }
        }
    }

    /**
     * The [MediaSource] for the current [camera], or `null` if there is no camera.
     */
    private val videoSource: MediaSource?
        get() = camera?.let { getVideoSource(it) }

    /**
     * Creates the [MediaSource] to use for this [CameraPlayer].
     *
     * @param camera the [Camera] instance which is currently used for playback
     */
    protected abstract fun getVideoSource(camera: Camera): MediaSource?

    /**
     * Removes the current surface, surface view or texture view from the internal exoplayer.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun clearAndRemoveSurface() {
        exoPlayer.clearVideoSurface()
        exoPlayer.setVideoSurfaceView(null)
        exoPlayer.setVideoTextureView(null)
    }

    /**
     * Allows setting the textureView to be used for video rendering. Any previously set
     * video surface is cleared.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setTextureView(textureView: TextureView) {
        // The plain surface is cleared first so that only the texture view remains attached.
        exoPlayer.setVideoSurface(null)
        exoPlayer.setVideoTextureView(textureView)
    }

    /**
     * Sets the given [DummySurface] as the video surface in place of any texture view,
     * and stops playing when ready.
     *
     * @param dummy [DummySurface] to render to
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setDummySurface(dummy: DummySurface) {
        exoPlayer.setVideoTextureView(null)
        exoPlayer.setVideoSurface(dummy)
        // playWhenReady is turned off, but isPlaying/isPaused are not updated.
        exoPlayer.playWhenReady = false
    }

    /**
     * Updates the camera played by this player. Nothing happens if the camera is unchanged.
     * Otherwise the change listeners are notified and the player is stopped when the new
     * camera is `null`, or invalidated otherwise.
     *
     * @param camera the new [Camera] to switch to
     */
    open var camera: Camera? = null
    set(camera) {
        // Compared with Camera's equals. Setting the same camera twice neither notifies listeners
        // nor restarts the stream.
        if (camera == this.camera) {
            return // No-op here
        }

        // Update the internal state
        field = camera

        // Notify the change listeners
        cameraChangeListeners.forEach { it.onCameraChanged(this, camera) }

        // Stop the current player if we don't have a new camera
        // Otherwise invalidate the streams with the new camera:
        if (camera == null) {
            // A null camera leaves the player stopped. Playing again requires a non-null camera.
            stop()
        } else {
            invalidate()
        }
    }

    /**
     * Returns the current playback position, or [INVALID_PLAYBACK_TIMESTAMP] if the
     * current manifest is not an HLS manifest with a media playlist.
     *
     * @return Current playback position in Unix time milliseconds.
     */
    open val currentTimeInMillis: Long get() {
        val hlsManifest: HlsManifest? = (exoPlayer.currentManifest as? HlsManifest)
        val mediaPlaylist: HlsMediaPlaylist? = hlsManifest?.mediaPlaylist
        mediaPlaylist?.let {
            // startTimeUs is in microseconds, so it is divided down to milliseconds before the
            // player position is added. For example, 5_000_000 µs becomes 5_000 ms, and with a
            // position of 1_200 ms the result is 6_200.
            return (it.startTimeUs / 1000) + exoPlayer.currentPosition
        }
        return INVALID_PLAYBACK_TIMESTAMP
    }

    /**
     * Provides a method in subclasses of [CameraPlayer] to monitor [IOException]
     * emitted by the [exoPlayer]. By default, a stream interruption is recorded.
     *
     * @param ex the [IOException] emitted by the player
     * @return the result reported back to the [PlayerErrorHandler]
     */
    protected open fun handleSourceError(ex: IOException): Boolean {
        addStreamInterruption("handleSourceError")
        return false
    }

    /**
     * Provides a method in subclasses of [CameraPlayer] to monitor [Exception]
     * emitted by the renderers of the [exoPlayer]. By default, a stream interruption is recorded.
     *
     * @param ex the [Exception] emitted by the player
     * @return the result reported back to the [PlayerErrorHandler]
     */
    protected open fun handleRendererError(ex: Exception): Boolean {
        addStreamInterruption("handleRendererError")
        return false
    }

    /**
     * Callback which is invoked when the player starts buffering a stream that has not
     * been reported as playing yet.
     */
    @Synchronized
    protected open fun onStreamOpened() {
        // By default, we go to the stopped state
        onStreamStopped()
    }

    /**
     * Callback which is invoked when the camera stream is ready after being opened.
     */
    @Synchronized
    protected open fun onStreamPlaying() {
        // Without a StreamInfo, neither the play timestamp nor the PLAYING event is recorded.
        streamInfo?.apply {
            streamPlayMs = System.currentTimeMillis()
            streamStateListener?.onStreamStateChanged(StreamInfo.StreamState.PLAYING, this)
        }
    }

    /**
     * Callback which is invoked when the camera stream stops being available.
     */
    @Synchronized
    protected open fun onStreamStopped() {

    }

    /**
     * Enable/disable playback volume for current player.
     * @param enabled whether playback volume is enabled.
     */
    fun enableVolume(enabled: Boolean) {
        if (enabled) {
            exoPlayer.volume = 1f
        } else {
            exoPlayer.volume = 0f
        }
    }

    /**
     * Get current volume for this player.
     * @return whether playback volume is enabled.
     */
    fun isVolumeEnabled(): Boolean {
        // Only a volume of exactly 1f counts as enabled, matching what enableVolume sets.
        return (exoPlayer.volume == 1f)
    }

    /**
     * This listener tracks changes to the playback state performed by the wrapped [exoPlayer].
     */
    private inner class PlaybackStateAggregator(private val notifyDelayMs: Long) : Player.EventListener {

        /**
         * Notifications are always posted to the main looper, whatever thread the state change
         * came from.
         */
        private val handler = Handler(Looper.getMainLooper())
        var lastState: Int = -1

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Serializes state handling with the @Synchronized stream callbacks invoked from it.
            synchronized(listenerLock) {
                // Publish state change
                when(playbackState) {
                    Player.STATE_BUFFERING -> {
                        // The stall start is stamped only once a streamId exists, so there are no
                        // stalls before the first analytics stream has been created.
                        streamId?.let { playbackStallStart = System.currentTimeMillis() }

                        // Only the first BUFFERING after an invalidate arms reportStreamPlaying.
                        // The READY that follows then fires onStreamPlaying exactly once.
                        if (!reported) {
                            reportStreamPlaying = true
                            onStreamOpened()
                        }
                    }
                    Player.STATE_READY -> {
                        // Any READY after the first report is treated as the end of a stall. If no
                        // stall start is pending, addStreamInterruption does nothing.
                        if (reportStreamPlaying && !reported) {
                            reported = true
                            this@CameraPlayer.onStreamPlaying()
                        } else {
                            addStreamInterruption("Player.STATE_READY")
                        }
                    }
                    Player.STATE_ENDED -> {
                        addStreamInterruption("Player.STATE_ENDED")
                    }
                }

                // Remove any pending calls and schedule a new notify call to mainThread
                lastState = playbackState
                // Dropping every pending post means only the newest state can reach the listeners.
                // Each state must stay unchanged for notifyDelayMs before it is published. For
                // example, BUFFERING followed 200 ms later by READY publishes only READY, 500 ms
                // after READY arrived.
                handler.removeCallbacksAndMessages(null)
                scheduleNotify(playbackState)
            }
        }

        private fun scheduleNotify(state: Int) {
            handler.postDelayed({
                // Second guard: a posted runnable whose state has since been replaced by a newer
                // one does nothing.
                if (lastState == state) {

                    // Notify final state change
                    playbackStateListeners.forEach { it.onPlaybackStateChanged(state) }
                }
            }, notifyDelayMs)
        }
    }

    private fun addStreamInterruption(playbackStallEndedFrom: String) {
        // A stall is reported at most once: the start is cleared before the listener is called.
        // Without a StreamInfo, the stall is dropped silently.
        playbackStallStart?.let { start ->
            playbackStallStart = null // Reset the playbackStallStart value

            streamInfo?.apply {
                streamStateListener?.onStreamStateChanged(StreamInfo.StreamState.STALLED, this,
                    StreamInterruption(playbackStallEndedFrom, start, System.currentTimeMillis(), this))
            }
        }
    }

    /**
     * The type of video (for example live or history) played by this [CameraPlayer].
     */
    abstract val videoType: StreamInfo.VideoType

    private fun generateStreamAnalytics(
        camera: Camera? = this.camera,
        user: User? = AppState.currentUser,
        org: Organization? = AppState.currentOrg
    ): StreamAnalytics? {

        org?.let { mOrg ->
            camera?.let { mCamera ->
                user?.let { mUser ->
                    val isLive = this.videoType == StreamInfo.VideoType.LIVE
                    val isHistory = this.videoType == StreamInfo.VideoType.HISTORY
                    // Analytics are built for history playback, and for live playback only when
                    // isVStream is true. Live playback without VStream yields null.
                    if (!isLive || this.isVStream) {
                        return StreamAnalytics(
                            mOrg.name ?: "unknown",
                            mUser.id,
                            mCamera.id,
                            mCamera.getModelOrNull()?.displayName ?: "unknown",
                            mCamera.releaseChannel,
                            mCamera.version,
                            mCamera.isLocal,
                            this.videoType,
                            0,
                            playerQuality = this.resolution,
                            isVHistory = if (isHistory) this.isVHistory else null,
                            isVStream = if (isLive) this.isVStream else null
                        )
                    }
                }
            }
        }

        return null
    }

    /**
     * streamInfo is cleared first. If no analytics can be built (org, camera or user missing, or
     * live without VStream), streamInfo stays null and streamId keeps its previous value.
     */
    private fun resetStreamAnalytics(recreate: Boolean = false) {
        // Reset the streamStartTimestamp to the new time
        streamInfo = null

        // Account for initial keyframe request
        playbackStallStart = System.currentTimeMillis()
        playbackStallEnd = null

        if (!recreate) return

        // Generate a new StreamAnalytics instance after each playback stop
        generateStreamAnalytics()?.let {
            streamId = UUID.randomUUID()
            streamInfo = StreamInfo(streamId!!, it, System.currentTimeMillis())
        } ?: run {
            Log.e("CameraPlayer", "Could not generate a StreamAnalytics model!")
        }
    }


    /**
     * This listener is notified about errors that occur during playback and forwards them
     * to [handleSourceError] and [handleRendererError].
     */
    private val playerErrorHandler = PlayerErrorHandler(
        this,
        this@CameraPlayer::handleSourceError,
        this@CameraPlayer::handleRendererError
    )

    /**
     * Aggregates updates to the playback state, so listeners are only notified once a state
     * has not changed for the notify delay.
     */
    private val playbackStateAggregator = PlaybackStateAggregator(notifyDelayMs = 500)

    /**
     * This listener is notified about any changes regarding the audio capabilities
     * of the played back media stream.
     */
    private val audioListener: Player.EventListener = object : Player.EventListener {

        override fun onTracksChanged(tracks: TrackGroupArray, selections: TrackSelectionArray) {

            // Recomputed from scratch on every track change. It becomes true if any format's MIME
            // type contains "audio".
            hasAudio = false  // resetting hasAudio

            for (index in 0 until tracks.length) {
                val trackGroup = tracks[index]

                loop@ for (formatIndex in 0 until trackGroup.length) {

                    val trackFormat = trackGroup.getFormat(formatIndex)

                    trackFormat.sampleMimeType?.let { mimeType ->
                        if (mimeType.contains("audio")) {
                            hasAudio = true
                            // This exits only the inner format loop. The outer loop still visits
                            // the remaining track groups.
                            break@loop
                        }
                    }
                }
            }
        }
    }

    /**
     * Specifies whether the media source prepared on the [exoPlayer] is still valid.
     * This value is set to false each time the playback state is invalidated.
     *
     * If playback is requested with an invalidated state, a new media source is prepared.
     */
    private var playbackStateIsValid: Boolean = true

    /**
     * Specifies whether the current player state is playing or not.
     */
    var isPlaying: Boolean = false
        private set

    var isPaused: Boolean = false
        private set

    /**
     * A new player counts as stopped, so pause() is a no-op until play() is called.
     */
    var isStopped: Boolean = true
        private set

    var isReleased: Boolean = false
        private set

    // Stores the currently registered callbacks
    private val cameraChangeListeners = hashSetOf<CameraChangeListener>()
    /**
     * This set is backed by a ConcurrentHashMap, so it can be iterated on the main-thread handler
     * while listeners are added or removed elsewhere. The other listener sets are plain HashSets.
     */
    internal val playbackStateListeners: MutableSet<PlaybackStateListener> =
        Collections.newSetFromMap(ConcurrentHashMap<PlaybackStateListener, Boolean>())
    private val videoChangeListener = hashSetOf<OnVideoChangeListener>()
    private val localPlaybackListener = hashSetOf<LocalPlaybackListener>()
    private val videoListenerLock = Any()

    /**
     * Guards the handling of playback state changes in [PlaybackStateAggregator].
     */
    private val listenerLock = Any()

    init {
        exoPlayer.addListener(playerErrorHandler)
        exoPlayer.addListener(playbackStateAggregator)
        exoPlayer.addListener(audioListener)
        exoPlayer.addVideoListener(object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                synchronized(videoListenerLock) {
                    Log.d("CameraPlayer", "onVideoSizeChanged - width: $width, height: $height")
                    videoChangeListener.forEach { it.onAspectRatioChange(width, height) }
                }
            }
        })
        // Every player starts muted.
        exoPlayer.volume = 0f

        // Increase the player count so we know how many are in the system
        cameraPlayerCount += 1
        Log.d("CameraPlayer", "New CameraPlayer created. Total Players: $cameraPlayerCount")
    }

    /**
     * Allows a listener for the camera change event.
     */
    interface CameraChangeListener {
        fun onCameraChanged(player: CameraPlayer, camera: Camera?)
    }

    /**
     * Marks an Int that holds one of the [Player] playback states.
     */
    @Target(AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Player.STATE_IDLE, Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_ENDED)
    annotation class PlayerState

    /**
     * Allows a listener for the playback state.
     */
    interface PlaybackStateListener {
        fun onPlaybackStateChanged(@Player.State playbackState: Int)
    }

    /**
     * Allows a listener for Video Change event triggered when VideoAspectRatio value is changed
     */
    interface OnVideoChangeListener {
        fun onAspectRatioChange(width: Int, height: Int)
    }

    interface LocalPlaybackListener {
        fun isLocal(enabled: Boolean)
    }


    interface StreamStateListener {
        fun onStreamStateChanged(streamState: StreamInfo.StreamState, streamInfo: StreamInfo, streamInterruption: StreamInterruption? = null)
    }

}
