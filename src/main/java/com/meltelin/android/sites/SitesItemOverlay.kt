/*
 * Drives the overlay drawn over a camera preview in the sites list: a loading animation, an
 * offline group and an audio indicator. onCreateViewOverlayView inflates the layout and keeps
 * references to those views, then the player-state, camera and status callbacks update them. The
 * overlay also registers itself as a local-playback listener on whichever player is current, and
 * onDetach drops the camera and player.
 */
package com.meltelin.android.sites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.Group

import com.airbnb.lottie.LottieAnimationView
import com.meltelin.android.R
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.overlays.StatusAwareOverlay
import com.meltelin.cameras.status.isOnline
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.isTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.extensions.view.setVisibleIfNot
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus

private const val TAG = "SitesItemOverlay"

class SitesItemOverlay : StatusAwareOverlay(TAG), CameraPlayer.LocalPlaybackListener {

    private var loading: LottieAnimationView? = null

    private var offlineViewGroup: Group? = null
    private var audioIcon: ImageView? = null

    private var camera: Camera? = null

    /**
     * Last value the player reported through isLocal; reset to false on detach.
     */
    private var isLocalPlayback = false

    private var player: CameraPlayer? = null

    /**
     * The offline group and audio icon start hidden until a status or a camera with live audio
     * arrives; the loading view keeps its layout visibility.
     */
    override fun onCreateViewOverlayView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.overlay_sites_item, parent, false).apply {
            loading = findViewById(R.id.preview_loading)

            // get reference to the offline_view_group
            offlineViewGroup = findViewById(R.id.offline_view_group)
            // set visibility to GONE
            offlineViewGroup?.visibility = View.GONE

            // get reference to the audioIcon
            audioIcon = findViewById(R.id.audio_indicator_icon)
            audioIcon?.visibility = View.GONE
        }
    }

    /**
     * Resets state so a reattached overlay has no camera or player until the callbacks supply them
     * again.
     */
    override fun onDetach() {
        super.onDetach()
        loading = null
        camera = null
        player = null
        isLocalPlayback = false
    }

    /**
     * Unregisters from the old player before switching, so isLocal callbacks come only from the
     * current one; a null player leaves none registered.
     */
    override fun onPlayerChanged(newPlayer: CameraPlayer?) {
        this.player?.removeLocalPlaybackListener(this)
        super.onPlayerChanged(newPlayer)
        this.player = newPlayer?.apply {
            addLocalPlaybackListener(this@SitesItemOverlay)
        }
    }

    override fun isLocal(enabled: Boolean) {
        isLocalPlayback = enabled
    }

    override fun onPlayerStateChanged(newState: Int) {
        super.onPlayerStateChanged(newState)
        // The loading spinner is only shown in state 2, and only for an online camera
        when (newState) {
            // Reads the camera saved by onCameraChanged, so the result depends on that call having
            // come first.
            2 -> loading.setVisibleIf(camera.isOnline())
            // Any state other than 1 to 4 leaves the spinner's visibility unchanged.
            1, 3, 4 ->
                loading?.visibility = View.GONE
        }
    }

    override fun onCameraChanged(newCamera: Camera?) {
        super.onCameraChanged(newCamera)
        // Kept so later player-state changes can check whether this camera is online.
        this.camera = newCamera
        // if camera has live audio show the audio icon
        audioIcon.setVisibleIf(newCamera?.hasLiveAudio.isTrue())
    }

    override fun onStatusChanged(newStatus: CameraStatus) {
        super.onStatusChanged(newStatus)
        // The offline group shows whenever the status state isn't playable and hides again once it
        // is.
        offlineViewGroup?.setVisibleIfNot(newStatus.state.isPlayable())
    }
}
