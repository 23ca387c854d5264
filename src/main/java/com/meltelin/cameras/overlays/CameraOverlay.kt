/*
 * Base class for overlays that add optional views onto a CameraPlayerView and mirror the player
 * that view shows. attach puts the overlay on one view at a time, creates its two overlay views
 * through the onCreate hooks, and subscribes to the view's player changes. handleChange then moves
 * the state, camera and quality listeners from the old player to the new one, and calls the
 * protected on*Changed hooks only when a value differs from the cached copy. detach undoes all of
 * this and clears every cached field, so a later attach compares against nothing stale. Subclasses
 * that override the hooks must call super so the cache stays current.
 */
package com.meltelin.cameras.overlays

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.views.CameraPlayerView
import com.meltelin.common.models.cameras.Camera

private const val TAG = "Overlay"

/**
 * An overlay for a [CameraPlayerView].
 */
abstract class CameraOverlay(
    protected val logTag: String = TAG
) {

    /**
     * Non-null only while attached; detach resets it, and attach compares against it to skip
     * re-attaching to the same view.
     */
    protected var cameraPlayerView: CameraPlayerView? = null
    /**
     * Follows the attached view, so it is null whenever the overlay is detached.
     */
    protected val context: Context?
        get() = cameraPlayerView?.context

    private var frameOverlayView: View? = null
    private var viewOverlayView: View? = null
    /**
     * Cached copies of the last values passed to the hooks; handleChange and the listeners compare
     * against them to suppress repeat notifications, and detach nulls them all.
     */
    private var player: CameraPlayer? = null
    private var camera: Camera? = null
    private var state: @CameraPlayer.PlayerState Int? = null
    private var quality: StreamQuality? = null

    /**
     * Each hook is synchronized on the overlay, the same monitor handleChange holds, so calls from
     * handleChange re-enter it while listener calls from other threads wait for it.
     */
    @Synchronized
    protected open fun onPlayerChanged(newPlayer: CameraPlayer?) {
        Log.v(logTag, "[${camera?.name}] Player changed. Is now null: ${newPlayer == null}")
        player = newPlayer
    }

    @Synchronized
    protected open fun onPlayerStateChanged(newState: @CameraPlayer.PlayerState Int) {
        Log.v(logTag, "[${camera?.name}] Player state changed. State is now: ${CameraPlayer.playerStateToString(newState)}")
        state = newState
    }

    @Synchronized
    protected open fun onCameraChanged(newCamera: Camera?) {
        Log.v(logTag, "[${camera?.name}] Camera changed. Camera is now: $newCamera")
        camera = newCamera
    }

    @Synchronized
    protected open fun onQualityChanged(newQuality: StreamQuality) {
        Log.v(logTag, "[${camera?.name}] Playback quality changed. It is now: $newQuality")
        quality = newQuality
    }

    /**
     * Attaching to the view already held logs a warning and does nothing; attaching to a different
     * view first detaches from the current one.
     */
    internal fun attach(view: CameraPlayerView) {
        Log.d(logTag, "Attaching to view: $view")

        if (cameraPlayerView == view) {
            Log.w(logTag, "Overlay was already attached to that view")
            return
        }

        cameraPlayerView?.let { detach(it) }

        // onAttach runs before the overlay views are created and added to the view.
        onAttach(view)

        // Views are created only when the field is null; detach nulls both fields, so each attach
        // builds fresh views from the hooks.
        viewOverlayView = viewOverlayView ?: run {
            val overlayView = onCreateViewOverlayView(LayoutInflater.from(view.context), view)
            Log.v(TAG, "[${camera?.name}] Inflating view overlay view")
            overlayView
        }

        frameOverlayView = frameOverlayView ?: run {
            val overlayView = onCreateFrameOverlayView(LayoutInflater.from(view.context), view)
            Log.v(TAG, "[${camera?.name}] Inflating frame overlay view")
            overlayView
        }

        if (cameraPlayerView != view) {
            cameraPlayerView?.let { parent ->
                frameOverlayView?.let {
                    parent.frame.removeView(it)
                }
                viewOverlayView?.let {
                    parent.removeView(it)
                }
            }

            // The view overlay goes onto the CameraPlayerView itself, the frame overlay onto its
            // frame child.
            viewOverlayView?.let {
                view.addView(it)
            }
            frameOverlayView?.let {
                view.frame.addView(it)
            }

            cameraPlayerView = view

            // Replaces any listener already set on the view, so later player swaps on that view
            // are routed through handleChange.
            view.setOnPlayerChangedListener { oldPlayer, newPlayer ->
                handleChange(oldPlayer, newPlayer)
            }
        }

        // Syncs with whatever player the view already holds; the cached player is null on a first
        // attach or after a detach, so no stale player is unregistered.
        handleChange(player, view.player)
    }

    internal fun detach(
        from: CameraPlayerView? = cameraPlayerView
    ) {
        // With no view to detach from, only a warning is logged.
        from?.let {
            Log.d(logTag, "Detaching from view: $from")

            // onDetach runs while the overlay views are still in place and the cached values are
            // still intact.
            onDetach()
            it.setOnPlayerChangedListener(null)

            frameOverlayView?.let { frameOverlay ->
                it.frame.removeView(frameOverlay)
                frameOverlayView = null
            }

            viewOverlayView?.let { viewOverlay ->
                it.removeView(viewOverlay)
                viewOverlayView = null
            }

            // Both arguments are the same player; distinct() in removePlayerListeners collapses
            // them into one pass.
            removePlayerListeners(
                player,
                player
            )

            cameraPlayerView = null
            frameOverlayView = null
            viewOverlayView = null

            player = null
            camera = null
            state = null
            quality = null
        } ?: Log.w(logTag, "Detach was called, but there is no view to detach from")
    }

    /**
     * Listener for changes in the camera player's playback state.
     */
    private val stateListener = object : CameraPlayer.PlaybackStateListener {
        // Only a state different from the cached one reaches onPlayerStateChanged; for example,
        // cached 3 and new 3 is ignored, while a null cache always passes.
        override fun onPlaybackStateChanged(newState: @CameraPlayer.PlayerState Int) {
            state.let {
                if (it == null || it != newState) {
                    onPlayerStateChanged(newState)
                }
            }
        }
    }

    /**
     * Listener for changes to the camera associated with the player.
     */
    private val cameraChangedListener = object: CameraPlayer.CameraChangeListener {
        // The player argument is ignored; only the camera is compared with the cached one.
        override fun onCameraChanged(player: CameraPlayer, newCamera: Camera?) {
            if (camera != newCamera) {
                onCameraChanged(newCamera)
            }
        }
    }

    /**
     * Registered only on LiveCameraPlayer instances; the qualified call reaches the overlay's hook
     * rather than this listener's own method of the same name.
     */
    private val qualityListener = object: LiveCameraPlayer.QualityChangedListener {
        override fun onQualityChanged(newQuality: StreamQuality) {
            if (quality != newQuality) {
                this@CameraOverlay.onQualityChanged(newQuality)
            }
        }
    }

    /**
     * Reads the new player's camera, state and quality first, moves the three listeners to that
     * player, then fires only the hooks whose value differs from the cache.
     */
    @Synchronized
    private fun handleChange(oldPlayer: CameraPlayer?, newPlayer: CameraPlayer?) {
        Log.v(logTag, "Handling change started")

        val camera = newPlayer?.camera
        // With no player, the state falls back to the value 4, so the state hook still receives a
        // value.
        val playbackState = newPlayer?.playerState ?: 4
        val quality = (newPlayer as? LiveCameraPlayer)?.quality

        // Removes listeners from both the cached player and the one the view reports as old; if
        // they are the same object, distinct() handles it once.
        removePlayerListeners(player, oldPlayer)

        // Registered with updateNow = false; the checks below compare and report the values read
        // above.
        newPlayer?.addPlaybackStateListener(stateListener, updateNow = false)
        newPlayer?.addCameraChangeListener(cameraChangedListener, updateNow = false)

        (newPlayer as? LiveCameraPlayer)?.addQualityChangedListener(
            qualityListener,
            updateNow = false
        )

        if (player != newPlayer) {
            onPlayerChanged(newPlayer)
        }

        // Compares the cached field with the local value read from the new player.
        if (this.camera != camera) {
            onCameraChanged(camera)
        }

        // A null cached state, as on first attach or after detach, always triggers the hook.
        if (state == null || state != playbackState) {
            onPlayerStateChanged(playbackState)
        }

        // A null quality, as for a player that is not a LiveCameraPlayer, never reaches the hook,
        // so the previous quality stays cached.
        if (this.quality != quality && quality != null) {
            onQualityChanged(quality)
        }

        Log.v(logTag, "Handling change finished")
    }

    /**
     * Null entries are skipped and duplicates removed; quality listener removal applies only to
     * LiveCameraPlayer instances.
     */
    private fun removePlayerListeners(vararg players: CameraPlayer?) {
        players.distinct().forEach {
            it?.removePlaybackStateListener(stateListener)
            it?.removeCameraChangeListener(cameraChangedListener)
            (it as? LiveCameraPlayer)?.removeQualityChangedListener(qualityListener)
        }
    }


    /**
     * Called when the overlay is attached to a [CameraPlayerView].
     *
     * @param view The view the overlay is being attached to
     */
    protected open fun onAttach(view: CameraPlayerView) { }

    /**
     * Called when the overlay is detached from a [CameraPlayerView].
     */
    protected open fun onDetach() { }

    /**
     * Creates the view that will be used as the frame overlay (overlay for the
     * [FrameLayout][android.widget.FrameLayout] of the view). Return `null` if the overlay has no
     * view.
     *
     * @param inflater - [LayoutInflater] use to inflate the view
     * @param parent - Parent view used as the root for the returned view
     */
    protected open fun onCreateFrameOverlayView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): View? = null

    /**
     * Creates the view that will be used as the view overlay (overlay for the
     * [CameraPlayerView]). Return `null` if the overlay has no view.
     *
     * @param inflater - [LayoutInflater] use to inflate the view
     * @param parent - Parent view used as the root for the returned view
     */
    protected open fun onCreateViewOverlayView(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): View? = null
}
