/*
 * Shows one camera as a live-preview tile in a sites list and keeps it in step with that camera's
 * status, edit-mode selection and stream quality. onBind fills the views from a CameraSitesItem
 * and registers the holder with CameraStatusAggregator and the stream-quality manager. Status
 * updates then drive playback, the offline view and the name colour. Player stream-state events
 * are forwarded to the item's own listener. onRecycled undoes each registration and hands the
 * player back to LiveCameraPlayerManager, so every bind should be matched by a recycle before the
 * holder is reused.
 */
package com.meltelin.android.sites.legacy

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.meltelin.android.R
import com.meltelin.android.install.data.Sku
import com.meltelin.android.settings.helper.StreamQualityListener
import com.meltelin.android.settings.helper.StreamQualityManager
import com.meltelin.android.sites.SitesItemOverlay
import com.meltelin.android.util.DebouncingOnClickListener
import com.meltelin.cameras.helpers.CameraHelper
import com.meltelin.cameras.media.CameraPlayer
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.cameras.media.StreamInfo
import com.meltelin.cameras.media.StreamInterruption
import com.meltelin.cameras.media.StreamQuality
import com.meltelin.cameras.media.isNullOrReleased
import com.meltelin.cameras.playback.LiveCameraPlayerManager
import com.meltelin.cameras.status.CameraStatusAggregator
import com.meltelin.cameras.status.getStatus
import com.meltelin.cameras.views.CameraPlayerView
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_ui.recycler.AdapterViewHolder
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.imageResource

/**
 * Each of these properties calls findViewById on every access, so nothing is cached between reads.
 */
private val View.preview_player_view get() = findViewById<CameraPlayerView>(R.id.previewPlayerView)
private val View.selected_highlight_group get() = findViewById<View>(R.id.selectedHighlightGroup)
private val View.edit_mode_highlight_group get() = findViewById<View>(R.id.editModeHighlightGroup)
private val View.camera_preview_name get() = findViewById<TextView>(R.id.camera_preview_name)
private val View.cloud_loading_view get() = findViewById<LottieAnimationView>(R.id.cloudLoadingView)
private val View.new_offline_camera_view get() = findViewById<View>(R.id.new_offline_camera_view)
private val View.new_offline_camera_image get() = findViewById<ImageView>(R.id.new_offline_camera_image)
private val View.cannot_edit_view get() = findViewById<View>(R.id.cannotEditView)

/**
 * The holder is its own status observer, stream-state listener and quality listener, so every
 * callback it receives must be checked against the camera it currently holds.
 */
class PreviewCameraViewHolder(override val containerView: View, private val sitesItemCallback: SitesItemCallback?,
                              val editModeInterface: EditModeInterface,
                              val onClickPlayer: (Camera, LiveCameraPlayer, position: Int) -> Boolean?
) : AdapterViewHolder<CameraSitesItem>(containerView), StatusObserver<CameraStatus>,
    CameraPlayer.StreamStateListener, StreamQualityListener {
    // This is null until the first bind and again after recycle. Async callbacks compare against
    // its id to drop results meant for an earlier camera.
    var camera: Camera? = null
    private var currentItem: CameraSitesItem? = null
    private var liveCameraPlayer: LiveCameraPlayer? = null
    // This is the bound item's listener. Player events reach it through onStreamStateChanged, and
    // clearing it on recycle stops them from reaching a stale item.
    private var streamStateListener: CameraPlayer.StreamStateListener? = null
    // Its isAdmin flag decides whether a thumbnail is shown while the camera is not playable. It
    // resets to dataNotFound on recycle.
    private var historyPermission: AdminCache.AdminData = AdminCache.dataNotFound

    // This is created lazily from itemView on first use. Its scope runs the permission fetch and
    // bounds the status observation.
    private val lifecycleOwner: ViewLifecycleOwner by lazy {
        ViewLifecycleOwner(itemView)
    }

    // A player is acquired before any bind, so the view always has one. At this point
    // liveCameraPlayer is still null, so the new player gets no camera.
    init {
        setNewPlayer()
        containerView.preview_player_view.setOverlay(SitesItemOverlay())
    }

    override fun onBind(item: CameraSitesItem, position: Int) {
        // The previous camera is unregistered first; otherwise a rebound holder would keep getting
        // that camera's status updates.
        camera?.let { CameraStatusAggregator.removeObserver(it.id, this) }
        camera = item.camera
        currentItem = item
        streamStateListener = item.streamStateListener

        val nameTv = itemView.camera_preview_name
        nameTv.text = item.spannableString ?: item.camera.getNameOrDefault(itemView.context)

        // This is true for select-only items, or when the camera's group is found and AdminCache
        // reports both isAdmin and foundId. A null anywhere in the chain ends as false through the
        // == true check.
        val isEditable = item.selectModeOnly || item.camera.groupId
            .let { AppState.getCameraGroupById(it) }?.let {
                AdminCache.isSiteAdmin(it)
            }?.let { it.isAdmin && it.foundId } == true

        // The cached permission is applied at once. A fetch runs only when the cache has no entry,
        // meaning foundId is false.
        historyPermission = AdminCache.hasCameraHistoryPermission(item.camera)
        fetchHistoryPermissionIfNeeded(
            historyPermission,
            item.camera,
            item.adminRepository,
            lifecycleOwner.lifecycleScope
        )

        camera?.getStatus()?.let { cameraStatus ->
            val isOffline = !cameraStatus.state.isPlayable() && cameraStatus.lastOnlineSecs == 0L

            containerView.new_offline_camera_view?.isVisible = isOffline
            containerView.cloud_loading_view.run {
                if (isOffline) {
                    playAnimation()
                } else {
                    cancelAnimation()
                }
            }

            if (!cameraStatus.state.isPlayable()) {
                containerView.preview_player_view?.enableThumbnail = historyPermission.isAdmin
            }
        }

        (camera as? Camera)?.getModelOrNull()?.displayName?.let {
            containerView.new_offline_camera_image.imageResource =
                Sku.getSku(it).skuType.res
        }

        // When edit mode is already on, returning false leaves the event unconsumed. Otherwise
        // performClick runs the click listener set below while edit mode is still off, so no
        // toggle happens. Edit mode is then enabled and the camera is selected if it is editable.
        itemView.setOnLongClickListener {
            if (editModeInterface.isEditModeEnabled()) {
                return@setOnLongClickListener false
            }

            itemView.performClick()
            editModeInterface.enableEditMode(true)

            if (isEditable) {
                editModeInterface.selectCamera(item.camera)
            }
            return@setOnLongClickListener true
        }

        if (editModeInterface.isEditModeEnabled()) {
            itemView.selected_highlight_group.visibility = View.GONE
            itemView.edit_mode_highlight_group.setVisibleIf(
                editModeInterface.isCameraSelected(item.camera)
            )
        } else {
            itemView.edit_mode_highlight_group.visibility = View.GONE
        }

        CameraStatusAggregator.observe(item.camera.id, this, lifecycleOwner)

        // Select-only items show a static thumbnail and return here. They never set a player
        // camera, quality observer or stream listener, and their click only toggles selection.
        if (item.selectModeOnly) {
            itemView.preview_player_view.previewView.visibility = View.VISIBLE
            itemView.preview_player_view.loadThumbnail(CameraHelper.getLatestThumbnailUri(item.camera))

            itemView.setOnClickListener (
                DebouncingOnClickListener {
                    if (editModeInterface.isEditModeEnabled() && isEditable) {
                        editModeInterface.toggleCamera(item.camera)
                    }
                }
            )
            return
        }

        // The player is verified and its listener set before the camera is assigned, so the
        // listener is in place before any stream event for this camera.
        val player = verifyPlayer()
        player.streamStateListener = this
        sitesItemCallback?.streamQualityController?.observe(item.camera.id, this)
        player.camera = item.camera

        itemView.setOnClickListener (
            DebouncingOnClickListener {
                onClick?.invoke(item)

                if (editModeInterface.isEditModeEnabled() && isEditable) {
                    editModeInterface.toggleCamera(item.camera)
                }

                onClickPlayer(item.camera, player, position)
            }
        )

        // The cannot-edit overlay appears only in edit mode, and only on cameras this user cannot
        // edit.
        itemView.cannot_edit_view.visibility = if (editModeInterface.isEditModeEnabled()
            && !isEditable) View.VISIBLE else View.GONE
        updateSelected()
    }

    // The quality observer is removed while camera still holds its id, which is why camera is
    // cleared last. The player's listener is nulled before recycling so a reused player cannot
    // call back into this holder.
    override fun onRecycled() {
        super.onRecycled()
        camera?.id?.run {
            sitesItemCallback?.streamQualityController?.removeObserver(this, this@PreviewCameraViewHolder)
        }

        streamStateListener = null

        itemView.setOnClickListener(null)
        itemView.preview_player_view.cancelGlideDownload()
        itemView.cloud_loading_view.cancelAnimation()
        CameraStatusAggregator.removeObserver(this)

        liveCameraPlayer?.run {
            this.streamStateListener = null
            LiveCameraPlayerManager.recycle(this)
        }
        liveCameraPlayer = null
        historyPermission = AdminCache.dataNotFound
        camera = null
    }

    // In edit mode this shows only the edit highlight, restores the spannable name and returns
    // early, leaving name colour alone. Outside edit mode it recolours the name from the status
    // and shows the selected highlight when this camera's id equals lastSelected.
    fun updateSelected() {
        if (editModeInterface.isEditModeEnabled()) {

            camera?.let {
                itemView.selected_highlight_group.visibility = View.GONE
                itemView.edit_mode_highlight_group.visibility = if
                (editModeInterface.isCameraSelected(it))
                    View.VISIBLE else View.GONE

                val spannableString: SpannableString? = currentItem?.spannableString

                if (spannableString != null) {
                    itemView.camera_preview_name.text = spannableString
                }
            }

            return
        } else {
            itemView.edit_mode_highlight_group.visibility = View.GONE
        }

        camera?.let { camera ->
            val status = camera.getStatus()
            if (status != null) {
                updateCameraNameColor(status, status.cameraId)
            }
        }

        if (camera?.id == sitesItemCallback?.lastSelected) {
            itemView.selected_highlight_group.visibility = View.VISIBLE
        } else if (itemView.selected_highlight_group.visibility == View.VISIBLE){ // else if is equal to visible but shouldn't be
            itemView.selected_highlight_group.visibility = View.GONE
        }
    }

    // verifyPlayer replaces a released player and reapplies quality before playback starts.
    private fun play(): LiveCameraPlayer{
        val player = verifyPlayer()
        player.play()
        return player
    }

    override fun onStatusChanged(status: CameraStatus) {
        if (!editModeInterface.isEditModeEnabled()) {
            // Outside edit mode, start playback once the camera reports a playable state and
            // nothing is playing yet. Select-only items show a thumbnail and never play.
            if (liveCameraPlayer?.isPlaying != true && status.state.isPlayable() &&
                currentItem?.selectModeOnly != true) {
                play()
            }
        }

        updateCameraNameColor(status, status.cameraId)

        // A playable camera always shows thumbnails, while a non-playable one shows them only for
        // admins.
        if(!status.state.isPlayable()) {
            itemView.preview_player_view?.enableThumbnail = historyPermission.isAdmin
        }
        else if (status.state.isPlayable()) {
            itemView.preview_player_view?.enableThumbnail = true
        }

        // Example: state not playable with lastOnlineSecs of 0 shows the offline view and runs the
        // loading animation. A lastOnlineSecs of 120 hides it and cancels the animation.
        val isOffline = !status.state.isPlayable() && status.lastOnlineSecs == 0L
        itemView.new_offline_camera_view?.isVisible = isOffline
        itemView.cloud_loading_view.run {
            if (isOffline) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }
    }

    // The id check in the callback discards a result that arrives after the holder has been
    // rebound to another camera.
    private fun fetchHistoryPermissionIfNeeded(
        permission: AdminCache.AdminData,
        camera: Camera,
        adminRepository: AdminRepository,
        lifecycleScope: CoroutineScope
    ) {
        if (!permission.foundId) {
            AdminCache.fetchCameraHistoryPermission(
                camera,
                adminRepository,
                lifecycleScope
            ) { mCamera, adminData ->
                if (this@PreviewCameraViewHolder.camera?.id == mCamera.id) {
                    historyPermission = adminData
                    itemView.preview_player_view?.enableThumbnail = adminData.isAdmin
                }
            }
        }
    }

    override fun onStreamStateChanged(
        streamState: StreamInfo.StreamState,
        streamInfo: StreamInfo,
        streamInterruption: StreamInterruption?
    ) {
        streamStateListener?.onStreamStateChanged(streamState, streamInfo, streamInterruption)
    }

    // A null or released player is replaced. The camera's preferred quality is reapplied on each
    // call. setNewPlayer always assigns liveCameraPlayer, so the throw is never reached.
    private fun verifyPlayer(): LiveCameraPlayer {
        liveCameraPlayer.isNullOrReleased().applyTrue {
            setNewPlayer()
        }
        camera?.let {
            sitesItemCallback?.streamQualityController?.getPreferredStreamQuality(it)?.let { quality ->
                liveCameraPlayer?.quality = quality
            }
        }

        return liveCameraPlayer ?: throw Exception("Impossible Exception: liveCameraPlayer is null")
    }

    // Changes for other cameras are ignored, because the holder observes only its bound camera's
    // id.
    override fun onStreamQualityChanged(cameraId: String, streamQuality: StreamQuality) {
        if(cameraId == this@PreviewCameraViewHolder.camera?.id) {
            liveCameraPlayer?.quality = streamQuality
        }
    }

    // The camera is copied from the player being replaced, so swapping out a released player keeps
    // the same camera. In init that camera is null.
    private fun setNewPlayer() {
        val player = LiveCameraPlayerManager.acquire(itemView.context, "sites-camera-player")
        player.camera = liveCameraPlayer?.camera
        itemView.preview_player_view.player = player
        liveCameraPlayer = player
    }

    // Example: a non-playable camera gets the red accent at alpha 0.5. A playable camera matching
    // lastSelected gets grey_level_0, and any other playable camera gets grey_level_3, both at
    // alpha 1.
    private fun updateCameraNameColor(status: CameraStatus, cameraId: String?) {
        val lastSelectedId = sitesItemCallback?.lastSelected
        val alphaValue = if (status.state.isPlayable()) 1f else 0.5F
        val nameColor = if (!status.state.isPlayable())
            itemView.resources.getColor(R.color.accent_red_on_dark, null)
            else if (cameraId == lastSelectedId)
                itemView.resources.getColor(R.color.grey_level_0, null)
            else
                itemView.resources.getColor(R.color.grey_level_3, null)
        itemView.camera_preview_name.setTextColor(nameColor)
        itemView.camera_preview_name.alpha = alphaValue
    }

    // lastSelected drives the selected highlight and name colour. streamQualityController supplies
    // preferred quality and change callbacks, and may be null.
    interface SitesItemCallback {
        val lastSelected: String?
        val streamQualityController: StreamQualityManager?
    }

    companion object {

        /**
         * The layout is inflated with attachToRoot false, since the RecyclerView adds the item
         * view itself.
         */
        fun create(parent: ViewGroup, sitesItemCallback: SitesItemCallback?, editModeInterface: EditModeInterface,
                   onClick: (Camera, LiveCameraPlayer, position: Int) -> Boolean?): PreviewCameraViewHolder =
                PreviewCameraViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.holder_sites_item, parent, false),
                    sitesItemCallback, editModeInterface, onClick)
    }
}
