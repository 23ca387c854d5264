package com.meltelin.cameras.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.meltelin.cameras.R
import com.meltelin.cameras.comms.VideoAspectRatioEvent
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.isNullOrReleased
import com.meltelin.cameras.overlays.CameraOverlay
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.util.AspectRatio
import com.meltelin.cameras.util.getAspectRatio
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.primitive.px
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.ViewLifecycleOwner

import org.greenrobot.eventbus.EventBus
import kotlin.math.floor

/**
 * A custom view for displaying a camera's live feed.
 *
 * Responsible for setting up the player to accept the camera (video) data and keeping the live
 * thumbnail up to date.
 *
 * -------------
 * Common Arguments
 * -------------
 * - enableThumbnail(boolean): Whether to load the thumbnail image with glide.
 * - changeTextureViewVisibility(boolean): Whether to toggle the texture view's visibility (using invisible/visible)
 * - showTint(boolean): Whether to show a screen dimming tint over the view
 *
 * -------------
 * CameraPlayer Listener Arguments (Set before assigning the player)
 * -------------
 * - stopOnPlayerDisconnect(boolean): Stops the previous player when a different player is assigned if set to true.
 *
 * -------------
 * Other Observers
 * -------------
 * - enableStatusObserver(boolean): When enabled, the view will assist in showing the thumbnail image while the camera is
 *   processing, offline or updating.
 */
@Suppress("SetterBackingFieldAssignment")
open class CameraPlayerView : FrameLayout, StatusObserver<CameraStatus>, CameraPlayer.CameraChangeListener {

    companion object {
        private const val SCALE_DEFAULT = 1.00f
        private const val SCALE_CROP_SMALL = 1.10f
        private const val SCALE_CROP_MEDIUM = 1.15f
    }

    private val lifecycleOwner by lazy { ViewLifecycleOwner(this) }
    protected open val layoutRes: Int = R.layout.view_camera_player
    private val textureView: TextureView

    val frame: AspectRatioFrameLayout by lazy { findViewById<AspectRatioFrameLayout>(R.id.video_frame)!! }
    private val preview: ImageView by lazy { findViewById<ImageView>(R.id.video_latest_thumb)!! }
    private val tintedOverlay: View by lazy { findViewById<View>(R.id.tinted_overlay)!! }
    private val glide: RequestManager by lazy { Glide.with(this) }

    private var playbackOk = false
    private var stateOk = false
    var showThumbnailOnEveryBuffer = false
    private var initialThumbWasShown = false
    private var fitToZoom = false
    private var overlay: CameraOverlay? = null

    /**
     * Callback whenever a new player is assigned
     */
    private var onPlayerChanged: ((old: CameraPlayer?, new: CameraPlayer?) -> Unit)? = null

    /**
     * Update the aspect ratio when the video stream's dimensions change
     */
    var updateAspectRatioOnVideoChange = false

    /**
     * Disable or enable auto scaling for video
     */
    var isVideoCroppingEnabled = false
        set(value) {
            // Re-applies scaling right away from the current camera's aspect ratio. Nothing
            // happens if there is no player or camera yet.
            field = value
            player?.camera?.let {
                updateAspectRatio(it.getAspectRatio())
            }
        }

    /**
     * Update aspect ratio when the camera changes
     */
    var updateAspectRatioOnCameraChange = false

    /**
     * Automatically play the player when the camera state is online/ready
     */
    var autoPlayOnStateChange = false

    /**
     * Wrapped player assigned to this view
     */
    var player: CameraPlayer? = null
        set(value) {
            initialThumbWasShown = false
            if (field != value) {
                if (stopOnPlayerDisconnect) {
                    field?.stop()
                }
                field?.removeCameraChangeListener(this)
                field?.removePlaybackStateListener(previewUpdater)
                field?.removeVideoChangeListener(videoChangeListener)
                // Runs before the field changes, so the callback sees the outgoing player as old
                // and the incoming one as new.
                onPlayerChanged?.invoke(field, value)
                field = value
            }
            // By this point the field already holds the new value, so this binds the texture view
            // to the incoming player.
            field?.setTextureView(textureView)
            value?.addCameraChangeListener(this)
            value?.addPlaybackStateListener(previewUpdater)
            value?.addVideoChangeListener(videoChangeListener)
        }

    /**
     * Property used to identify the owner in posted video aspect ratio events.
     */
    var playerOwner: String? = null

    /**
     * Stops the previous player when a different player is assigned
     */
    var stopOnPlayerDisconnect = true

    /**
     * Whether to cross fade the thumbnail when transitioning back to the video feed
     */
    var crossFadeThumbnail = true

    /**
     * Whether to send network calls for thumbnail images
     */
    var enableThumbnail = true
        set(value) {
            // Acts only on a real change. Turning it on loads a thumbnail and turning it off
            // cancels any pending load.
            if (field != value) {
                field = value
                if (value) {
                    refreshThumbnail()
                } else {
                    cancelGlideDownload()
                }
            }
        }

    /**
     * Whether to display the opacity mask while buffering
     */
    var showTint = true
        set(value) {
            // The early return matters during construction: the default already matches, so
            // tintedOverlay is not looked up before the layout is inflated.
            if (field == value) {
                return
            }
            field = value
            tintedOverlay.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Whether to convert the thumbnail to greyscale when shown while the camera is offline
     */
    var showOfflineColorFilter = true

    /**
     * Property that allows the TextureView visibility to be altered (goes invisible while the thumbnail is shown)
     */
    var changeTextureViewVisibility = false

    /**
     * Shows or hides the thumbnail based on the current playback state changes
     */
    private val previewUpdater = object : CameraPlayer.PlaybackStateListener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Only READY counts as good playback. The thumbnail is hidden only when the camera
            // status (stateOk) is also playable.
            playbackOk = playbackState == Player.STATE_READY
            when (playbackState) {
                Player.STATE_READY -> if (stateOk && !manuallyHideThumbnail) hideThumbnail()
                Player.STATE_BUFFERING, Player.STATE_IDLE, Player.STATE_ENDED -> {
                    // && binds tighter than ||. This reads showThumbnailOnEveryBuffer ||
                    // (!initialThumbWasShown && !manuallyUpdateThumbnail), so by default only the
                    // first buffer after a player or camera change shows the thumbnail. It is
                    // shown untinted.
                    if (showThumbnailOnEveryBuffer || !initialThumbWasShown && !manuallyUpdateThumbnail) {
                        showThumbnail(false)
                    }
                }
            }
        }
    }

    /**
     * Auto update the video aspect ratio on stream change
     */
    private val videoChangeListener = object : CameraPlayer.OnVideoChangeListener {
        override fun onAspectRatioChange(width: Int, height: Int) {
            if (updateAspectRatioOnVideoChange) {
                updateAspectRatio(AspectRatio(width, height))
            }
        }
    }

    val previewView get() = preview

    /**
     * Get the thumbnail view bitmap
     */
    val previewBitmap: Bitmap? get() = (preview.drawable as? BitmapDrawable)?.bitmap

    /**
     * When true, does not hide the thumbnail view when playback is OK
     */
    var manuallyHideThumbnail = false

    /**
     * Whether or not the thumbnail view is visible
     */
    val isThumbnailVisible get() = preview.visibility == View.VISIBLE

    /**
     * When true, the thumbnail is only refreshed when forced
     */
    var manuallyUpdateThumbnail = false

    /**
     * Get the current bitmap being displayed on the camera video view
     */
    fun getBitmap(): Bitmap? = textureView.bitmap

    /**
     * Cancel any pending glide download that occurs when requesting for latest preview
     */
    fun cancelGlideDownload() {
        // Clearing the target also stops an earlier request from overwriting a newer image.
        glide.clear(preview)
    }

    /**
     * Immediately loads and replaces the thumbnail
     *
     * Note: If currently set to manually update the thumbnail, the update will only happen when forced
     */
    fun refreshThumbnail(force: Boolean = false) {
        if (!enableThumbnail) {
            return
        }

        // Ignore thumbnail update if the view is manually updating
        if (manuallyUpdateThumbnail && !force) {
            return
        }

        // Cancel first so a slower earlier request can't land after this one.
        cancelGlideDownload()
        glide.load(player?.previewImageUri).cameraPreviewCacheInvalidation().into(preview)
    }

    fun loadThumbnail(uri: GlideUrl) {
        // Unlike refreshThumbnail, this loads the given URL directly and ignores enableThumbnail
        // and manuallyUpdateThumbnail.
        glide.load(uri).cameraPreviewCacheInvalidation().centerCrop().into(preview)
    }

    /**
     * Set a callback invoked with the old and new player before a new player is assigned
     */
    fun setOnPlayerChangedListener(listener: ((old: CameraPlayer?, new: CameraPlayer?) -> Unit)?) {
        onPlayerChanged = listener
    }

    /**
     * Assign an optional overlay view that contains smaller ui elements not necessarily tied to a camera.
     */
    fun setOverlay(overlay: CameraOverlay?) {
        if (this.overlay == overlay) {
            return
        }

        // The old overlay is detached even when the new one is null. The new one attaches now only
        // if already attached to a window; otherwise onAttachedToWindow does it.
        this.overlay?.detach()
        this.overlay = overlay
        if (isAttachedToWindow && overlay != null) {
            overlay!!.attach(this)
        }
    }

    /**
     * Whether the given overlay is the one assigned to this view
     */
    fun isOverlayAttached(overlay: CameraOverlay?): Boolean {
        // Reference identity, whereas setOverlay compares with ==.
        return this.overlay === overlay
    }

    /**
     * Get the current overlay
     */
    fun getCameraOverlay() = overlay

    /**
     * Whether to observe the camera's status to show and hide the thumbnail
     */
    var enableStatusObserver = true

    override fun onStatusChanged(status: CameraStatus) {
        stateOk = status.state.isPlayable()
        // Both flags must be good before the thumbnail is hidden. Whichever of status or playback
        // arrives last does the hiding.
        if (status.state.isPlayable()) {
            if (playbackOk && !manuallyHideThumbnail) {
                hideThumbnail()
            }

            // Handle being paused or stopped previously
            if (autoPlayOnStateChange && !player.isNullOrReleased() && player?.isPlaying.isTrue().not()) {
                // Restarts only a player that exists, is not released and is not already playing.
                player?.play()
            }
        } else {
            // A non-playable state shows the thumbnail with the tint setting. It turns greyscale
            // only when the camera is also offline.
            showThumbnail(showTint, status.isOnline)
        }
    }

    /**
     * Responds when the camera state changes and when the player state changes
     *
     * Be aware that a camera will be null when this updates in the case where a camera is not present yet or the
     * camera is going to be changed soon.
     */
    override fun onCameraChanged(player: CameraPlayer, camera: Camera?) {
        // Clear the flag before replaying the current playback state, so the thumbnail can be
        // shown again for the new camera.
        initialThumbWasShown = false

        // Show the appropriate initial thumbnail depending on the state of the player
        previewUpdater.onPlaybackStateChanged(player.playerState)

        if (enableStatusObserver) {
            // Drop any earlier subscription first, so this view only observes the current camera.
            // With a null camera nothing is observed afterwards.
            CameraStatusAggregator.removeObserver(this)
        }

        if (!manuallyUpdateThumbnail) {
            preview.setVisibleIf(camera != null)
        }

        // Set the aspect ratio of the camera if enabled (this stops the video from being distorted)
        camera?.let {
            if (updateAspectRatioOnCameraChange) {
                frame.setAspectRatio(it.getAspectRatio().ratio)
            }
            refreshThumbnail()
            if (enableStatusObserver) {
                CameraStatusAggregator.observe(it.id, this, lifecycleOwner)
            } else {
                // Since the status aggregator handles this usually
                stateOk = true
            }
        }
    }

    /**
     * Update the aspect ratio of the video feed
     */
    open fun updateAspectRatio(aspectRatio: AspectRatio) {
        // Undo any earlier crop scale, so that turning cropping off restores the full frame.
        if (!isVideoCroppingEnabled) {
            scaleX = SCALE_DEFAULT
            scaleY = SCALE_DEFAULT
            frame.setAspectRatio(aspectRatio.ratio)
            return
        }

        // Only a strictly wider stream counts as landscape. A square stream (width == height)
        // takes the portrait branch.
        if (aspectRatio.width > aspectRatio.height) {
            // The event is posted only when playerOwner is set, so views without an owner stay
            // silent.
            playerOwner?.let {
                EventBus.getDefault().post(VideoAspectRatioEvent(
                    VideoAspectRatioEvent.Type.LANDSCAPE,
                    it
                ))
            }

            // Scale the landscape camera up into a viewable size
            if (aspectRatio.ratio < 1.50) {
                // Scales this whole view, not just the frame, around its pivot. For example, 1.10
                // enlarges it by 10%.
                scaleX = SCALE_CROP_SMALL
                scaleY = SCALE_CROP_SMALL
                (frame.layoutParams as? MarginLayoutParams)?.bottomMargin = 0
            } else {
                // Landscape streams at or above the 1.50 ratio threshold use the larger 1.15 scale
                // and a bottom margin.
                scaleX = SCALE_CROP_MEDIUM
                scaleY = SCALE_CROP_MEDIUM
                (frame.layoutParams as? MarginLayoutParams)?.bottomMargin = 20.px
            }
        } else {
            // No bottom margin for portrait and square cameras
            (frame.layoutParams as? MarginLayoutParams)?.bottomMargin = 0

            // Portrait and square cameras use the small crop scale
            scaleX = SCALE_CROP_SMALL
            scaleY = SCALE_CROP_SMALL

            playerOwner?.let {
                EventBus.getDefault().post(VideoAspectRatioEvent(
                    VideoAspectRatioEvent.Type.PORTRAIT,
                    it
                ))
            }
        }

        frame.setAspectRatio(aspectRatio.ratio)
    }

    /**
     * Hides the thumbnail and tint, cross fading if enabled
     */
    fun hideThumbnail() {
        crossFadeThumbnail.applyTrue {
            // Must run before the visibility changes below, so those changes are animated as a
            // cross fade.
            TransitionManager.beginDelayedTransition(preview.parent as ViewGroup)
        }

        if (changeTextureViewVisibility) {
            textureView.visibility = View.VISIBLE
        }
        preview.visibility = View.GONE
        tintedOverlay.visibility = View.GONE
    }

    /**
     * Shows the thumbnail, optionally with the tint, in greyscale when offline
     */
    fun showThumbnail(showTint: Boolean, isOnline: Boolean = true) {
        // Add greyscale color filter for offline cameras
        if (!isOnline && showOfflineColorFilter) {
            val grayscaleMatrix = ColorMatrix().apply {
                setSaturation(0f)
            }
            val filter = ColorMatrixColorFilter(grayscaleMatrix)
            preview.colorFilter = filter
        } else {
            // Clear any earlier greyscale, so an online camera never keeps the offline look.
            preview.colorFilter = null
        }

        if (changeTextureViewVisibility) {
            textureView.visibility = View.INVISIBLE
        }
        preview.visibility = View.VISIBLE
        tintedOverlay.setVisibleIf(showTint)
        // Marks the first thumbnail as shown, so later buffering states skip it unless
        // showThumbnailOnEveryBuffer is set.
        initialThumbWasShown = true
    }

    /**
     * Custom constructor to obtain our textured view
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        // The texture view receives this view's attributes, so XML attributes apply to it too.
        textureView = TextureView(ctx, attrs)
        updateAspectRatioOnCameraChange = true
        updateAspectRatioOnVideoChange = true
        // These assignments run before inflation and match the defaults, so their setters return
        // early. Changing a default to false would make showTint touch the overlay before it
        // exists.
        enableThumbnail = true
        showTint = true

        // The lazy view lookups (frame, preview, tintedOverlay) only work after this inflate.
        inflate(context, layoutRes, this)

        // Load extra attributes
        context.theme.obtainStyledAttributes(attrs, R.styleable.CameraPlayerView, 0, 0).apply {
            autoPlayOnStateChange = getBoolean(R.styleable.CameraPlayerView_autoPlayOnStateChange, false)
            fitToZoom = getBoolean(R.styleable.CameraPlayerView_fitToZoom, false)
        }

        // Fill the frame with the texture view
        textureView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Add the texture view inside the frame so that the frame is used to set the aspect ratio of the views
        // Ensure the view is at the back of this layout
        // NOTE: index must be zero for TextureView to layout properly as the first child
        if (fitToZoom) {
            // Zoom the video to fill the frame
            frame.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }

        frame.addView(textureView, 0)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Always match the texture view visibility
        textureView.visibility = visibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach is deferred to a later message on the view's handler, after the attach pass
        // completes.
        post {
            overlay?.attach(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaches immediately, while the attach above is posted. An overlay set between the two
        // is attached only once the post runs.
        overlay?.detach(this)
    }
}

private const val CACHE_INVALIDATE_FREQ_MILLIS = 300_000.0

/**
 * The signature key changes once per 300,000 ms window, so Glide serves a cached preview for at
 * most five minutes.
 */
fun <T> RequestBuilder<T>.cameraPreviewCacheInvalidation(): RequestBuilder<T> = this
    .apply(
        RequestOptions()
            .signature(ObjectKey(floor(System.currentTimeMillis() / CACHE_INVALIDATE_FREQ_MILLIS)))
    )
