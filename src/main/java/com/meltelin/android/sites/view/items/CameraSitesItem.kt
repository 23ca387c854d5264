/*
 * Shows one camera as a tile in a Groupie sites list, with a live preview player, an offline
 * indicator, edit-mode highlights and a status-dependent name colour. `bind` acquires a player,
 * registers for camera status through `CameraStatusAggregator` using a lifecycle owner tied to the
 * tile's root view, and installs click handlers. Status updates then arrive in `onStatusChanged`,
 * which starts playback and refreshes visuals. `unbind` removes the observers and recycles the
 * player. The binding, player, lifecycle owner and history permission are kept in fields shared by
 * these paths, and in select-only mode the click only toggles selection and playback is never
 * started.
 */
package com.meltelin.android.sites.view.items

import android.text.SpannableString
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.meltelin.android.R
import com.meltelin.android.databinding.HolderSitesItemBinding
import com.meltelin.android.install.data.Sku
import com.meltelin.android.settings.helper.StreamQualityListener
import com.meltelin.android.sites.SitesItemOverlay
import com.meltelin.android.sites.legacy.EditModeInterface
import com.meltelin.android.sites.legacy.PreviewCameraViewHolder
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
import com.meltelin.common.AppState
import com.meltelin.common.extensions.models.getNameOrDefault
import com.meltelin.common.extensions.models.isPlayable
import com.meltelin.common.extensions.primitive.applyTrue
import com.meltelin.common.extensions.primitive.isFalse
import com.meltelin.common.extensions.view.setVisibleIf
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraStatus
import com.meltelin.common.status.StatusObserver
import com.meltelin.common.util.ViewLifecycleOwner
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.admin.repository.AdminRepository
import com.meltelin.core_ui.viewbinding.requireContext
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.imageResource

/**
 * `onClickPlayer` receives the camera, the tile's player and the adapter position; its Boolean
 * result is ignored here. `streamStateListener` is an optional downstream receiver for stream
 * events.
 */
class CameraSitesItem(
    val camera: Camera,
    val adminRepository: AdminRepository,
    private val sitesItemCallback: PreviewCameraViewHolder.SitesItemCallback?,
    internal val editModeInterface: EditModeInterface,
    private val streamStateListener: CameraPlayer.StreamStateListener? = null,
    private val selectModeOnly: Boolean = false,
    var spannableString: SpannableString? = null,
    internal val onClickPlayer: (Camera, LiveCameraPlayer, Int) -> Boolean,
) :
    SitesItem<HolderSitesItemBinding>(),
    StatusObserver<CameraStatus>,
    CameraPlayer.StreamStateListener,
    StreamQualityListener {

    /**
     * Invoked before any edit-mode handling in the normal click path; never invoked for
     * select-only tiles.
     */
    var onClick: ((CameraSitesItem) -> Unit)? = null

    internal val item = this

    /**
     * The id is `camera.hashCode()` widened to Long, while `isSameAs` compares only camera ids.
     */
    override fun getItemId(): Long {
        return camera.hashCode().toLong()
    }

    override fun toString(): String {
        return camera.name ?: ""
    }

    /**
     * Non-null only between `bind` and `unbind`; later callbacks update views through it, so they
     * do nothing once the tile is unbound.
     */
    private var currentBinding: HolderSitesItemBinding? = null
    private var currentItem: CameraSitesItem? = null

    /**
     * @param viewBinding the [HolderSitesItemBinding] instance to access the view
     * @param position the [Int] index of the current item in the group
     */
    override fun bind(viewBinding: HolderSitesItemBinding, position: Int) {
        currentBinding = viewBinding

        // Every bind acquires a fresh player; `setNewPlayer` recycles the previous one if it is
        // not already released.
        setNewPlayer(viewBinding)

        // inject camera overlay
        viewBinding.previewPlayerView.setOverlay(SitesItemOverlay())

        // remove status observer and set camera name
        CameraStatusAggregator.removeObserver(camera.id, this)

        // A spannable supplied by the owner overrides the plain camera name.
        viewBinding.cameraPreviewName.text = spannableString ?: camera.getNameOrDefault(viewBinding.requireContext())

        val item = this.item
        // Select-only tiles always count as editable; otherwise the camera's site must be found
        // and report both `isAdmin` and `foundId`, so a missing group yields false.
        val userHasEditPermission = if (!item.selectModeOnly) {
            val site = AppState.getCameraGroupById(item.camera.groupId)
            val siteAdmin = site?.let { AdminCache.isSiteAdmin(it) }
            siteAdmin != null && siteAdmin.isAdmin && siteAdmin.foundId
        } else {
            true
        }

        // This owner's scope bounds both the permission fetch and the status observation to the
        // root view's lifecycle.
        val owner = ViewLifecycleOwner(viewBinding.root)
        // The cached value is read first; a network fetch happens only when it has no `foundId`.
        historyPermission = AdminCache.hasCameraHistoryPermission(item.camera)

        fetchHistoryPermissionIfNeeded(
            historyPermission,
            item.camera,
            item.adminRepository,
            owner.lifecycleScope
        )
        lifecycleOwner = owner

        val status = camera.getStatus()
        // For example, an unplayable camera with `lastOnlineSecs` 0 shows the offline view with
        // the animation, while an unplayable camera with `lastOnlineSecs` 1700 keeps it hidden and
        // only gets the red name.
        val isCameraOffline = !status.state.isPlayable() && status.lastOnlineSecs == 0L
        viewBinding.newOfflineCameraView.setVisibility(
            if (isCameraOffline) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )

        if (isCameraOffline) {
            viewBinding.cloudLoadingView.playAnimation()
        } else {
            viewBinding.cloudLoadingView.cancelAnimation()
        }

        // For unplayable cameras the thumbnail is allowed only with history admin permission;
        // playable cameras get it enabled in `onStatusChanged`.
        if (status.state.isPlayable().isFalse) {
            viewBinding.previewPlayerView.enableThumbnail = historyPermission.isAdmin
        }

        camera.getModelOrNull()?.displayName
            ?.let { viewBinding.newOfflineCameraImage.imageResource = Sku.getSku(it).skuType.res }

        // A long press while edit mode is already on is not consumed. Otherwise `performClick`
        // runs the short-click handler while edit mode is still off, so the player callback fires
        // first; then edit mode is enabled and the camera selected only if permitted.
        viewBinding.root.setOnLongClickListener {
            if (editModeInterface.isEditModeEnabled()) {
                return@setOnLongClickListener false
            }
            it.performClick() // to guarantee short click is also called
            editModeInterface.enableEditMode(true)
            if (userHasEditPermission) {
                editModeInterface.selectCamera(item.camera)
            }
            return@setOnLongClickListener true
        }

        if (editModeInterface.isEditModeEnabled()) {
            viewBinding.selectedHighlightGroup.setVisibility(View.GONE)
            viewBinding.editModeHighlightGroup.setVisibleIf(
                editModeInterface.isCameraSelected(item.camera)
            )
        } else {
            viewBinding.editModeHighlightGroup.setVisibility(View.GONE)
        }

        // Registered after `lifecycleOwner` is set; the earlier `removeObserver` in this method
        // keeps a rebind from registering this item twice.
        lifecycleOwner?.let {
            CameraStatusAggregator.observe(item.camera.id, this, it)
        }

        // The early return skips `cannotEditView` and `updateSelected`, and a click does nothing
        // unless edit mode is on and the user may edit.
        if (item.selectModeOnly) {
            viewBinding.previewPlayerView.previewView.visibility = View.VISIBLE
            viewBinding.previewPlayerView.loadThumbnail(CameraHelper.getLatestThumbnailUri(item.camera))
            viewBinding.root.setOnClickListener(DebouncingOnClickListener {
                if (!editModeInterface.isEditModeEnabled()) {
                    return@DebouncingOnClickListener
                }

                if (userHasEditPermission) {
                    editModeInterface.toggleCamera(item.camera)
                }
            })
            return
        } else {
            // `verifyPlayer` guarantees a live player with the preferred quality; the stream
            // listener and quality observer are attached here so events reach this item.
            val player = verifyPlayer(viewBinding)
            player.streamStateListener = this
            sitesItemCallback?.streamQualityController?.observe(item.camera.id, this)
            player.camera = item.camera
            viewBinding.root.setOnClickListener(DebouncingOnClickListener {
                onClick?.invoke(item)
                // Outside edit mode, or without permission, a click only forwards to
                // `onClickPlayer`; with permission in edit mode it toggles selection first and
                // then forwards.
                if (!editModeInterface.isEditModeEnabled() || !userHasEditPermission) {
                    onClickPlayer(item.camera, player, position)
                    return@DebouncingOnClickListener
                }

                editModeInterface.toggleCamera(item.camera)
                onClickPlayer(item.camera, player, position)
            })
        }

        viewBinding.cannotEditView.isVisible = editModeInterface.isEditModeEnabled() && !userHasEditPermission

        updateSelected()
    }

    /**
     * Undoes `bind`'s registrations: quality observer, click listener, image download, animation,
     * status observer and player.
     */
    override fun unbind(viewHolder: GroupieViewHolder<HolderSitesItemBinding>) {
        super.unbind(viewHolder)

        currentBinding = null

        viewHolder.binding.apply {
            sitesItemCallback?.streamQualityController?.removeObserver(camera.id, this@CameraSitesItem)

            root.setOnClickListener(null)
            previewPlayerView.cancelGlideDownload()
            cloudLoadingView.cancelAnimation()
            CameraStatusAggregator.removeObserver(this@CameraSitesItem)

            // The listener is cleared before recycling so a player reused by another tile no
            // longer reports to this item.
            liveCameraPlayer?.apply {
                this.streamStateListener = null
                LiveCameraPlayerManager.recycle(this)
                liveCameraPlayer = null
            }

            // Resetting to `dataNotFound`, whose `foundId` is false, makes the next bind check the
            // cache and fetch again if needed.
            historyPermission = AdminCache.dataNotFound
        }
    }

    override fun getLayout() = R.layout.holder_sites_item

    override fun initializeViewBinding(view: View): HolderSitesItemBinding {
        return HolderSitesItemBinding.bind(view)
    }

    /**
     * Refreshes highlight state after an external selection change; it is a no-op when unbound. In
     * edit mode only the selection highlight matters; otherwise the name colour and the
     * last-selected highlight are updated.
     */
    fun updateSelected() {
        currentBinding?.apply {
            if (editModeInterface.isEditModeEnabled()) {
                selectedHighlightGroup.setVisibility(View.GONE)
                editModeHighlightGroup.setVisibility(if (!editModeInterface.isCameraSelected(camera)) View.GONE else View.VISIBLE)

                spannableString?.let {
                    cameraPreviewName.setText(it)
                }
            } else {
                editModeHighlightGroup.setVisibility(View.GONE)
                val status = camera.getStatus()
                updateCameraNameColor(status, status.cameraId)
                if (camera.id == sitesItemCallback?.lastSelected) {
                    selectedHighlightGroup.setVisibility(View.VISIBLE)
                } else {
                    if (selectedHighlightGroup.visibility == View.VISIBLE) {
                        selectedHighlightGroup.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * Returns null when unbound; otherwise it revives the player if needed and starts it.
     */
    private fun play(): LiveCameraPlayer? {
        return currentBinding?.let { itBinding ->
            verifyPlayer(itBinding).also { it.play() }
        }
    }

    override fun onStatusChanged(status: CameraStatus) {

        // Playback starts automatically only outside edit mode, when not already playing, and when
        // the camera is playable. Select-only tiles show a thumbnail and never play.
        if (!editModeInterface.isEditModeEnabled() && !selectModeOnly &&
            liveCameraPlayer?.isPlaying != true &&
            status.state.isPlayable()
        ) {
            play()
        }

        updateCameraNameColor(status, status.cameraId)

        // Thumbnails are always enabled for playable cameras and for unplayable ones only with
        // history admin permission.
        if (status.state.isPlayable().isFalse) {
            currentBinding?.previewPlayerView?.enableThumbnail = historyPermission.isAdmin
        } else if (status.state.isPlayable()) {
            currentBinding?.previewPlayerView?.enableThumbnail = true
        }

        val isCameraOffline = !status.state.isPlayable() && status.lastOnlineSecs == 0L
        currentBinding?.newOfflineCameraView?.isVisible = isCameraOffline
        currentBinding?.cloudLoadingView?.apply {
            if (isCameraOffline) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }
    }

    /**
     * The callback applies the result only when the fetched camera's id matches this item's
     * camera.
     */
    private fun fetchHistoryPermissionIfNeeded(
        permission: AdminCache.AdminData,
        camera: Camera,
        adminRepository: AdminRepository,
        lifecycleScope: CoroutineScope
    ) {
        if (permission.foundId.not()) {
            AdminCache.fetchCameraHistoryPermission(camera, adminRepository, lifecycleScope) { cameraFetched, adminData ->
                if (this@CameraSitesItem.camera.id == cameraFetched.id) {
                    historyPermission = adminData
                    currentBinding?.previewPlayerView?.enableThumbnail = adminData.isAdmin
                }
            }
        }
    }

    private var liveCameraPlayer: LiveCameraPlayer? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Defaults to `dataNotFound` so a first bind without cached data triggers a fetch.
     */
    private var historyPermission: AdminCache.AdminData = AdminCache.dataNotFound

    /**
     * This item is the player's listener and forwards every event unchanged to the optional
     * external listener.
     */
    override fun onStreamStateChanged(
        streamState: StreamInfo.StreamState,
        streamInfo: StreamInfo,
        streamInterruption: StreamInterruption?,
    ) {
        streamStateListener?.onStreamStateChanged(streamState, streamInfo, streamInterruption)
    }

    /**
     * A null or released player is replaced first. The preferred quality is applied only when a
     * callback and controller exist and return a value; otherwise the player keeps its current
     * quality.
     */
    private fun verifyPlayer(viewBinding: HolderSitesItemBinding): LiveCameraPlayer {
        liveCameraPlayer.isNullOrReleased().applyTrue {
            setNewPlayer(viewBinding)
        }

        val camera = this.camera
        val streamQuality = sitesItemCallback?.let {
            sitesItemCallback.streamQualityController
                ?.getPreferredStreamQuality(camera)
        }
        if (streamQuality != null) {
            liveCameraPlayer?.quality = streamQuality
        }

        return liveCameraPlayer
            ?: throw Exception("Impossible Exception: liveCameraPlayer is null")
    }

    /**
     * Updates for other camera ids are ignored.
     */
    override fun onStreamQualityChanged(cameraId: String, streamQuality: StreamQuality) {
        if (cameraId != camera.id) return

        liveCameraPlayer?.quality = streamQuality
    }

    /**
     * The camera is copied from the old player before that player is recycled, and the recycle
     * happens only for a player that is not already released. On a first bind there is no old
     * player, so the new one gets a null camera.
     */
    private fun setNewPlayer(viewBinding: HolderSitesItemBinding) {
        val player = LiveCameraPlayerManager.acquire(viewBinding.requireContext(), "sites-camera-player")
        player.camera = liveCameraPlayer?.camera
        if (!liveCameraPlayer.isNullOrReleased()) {
            liveCameraPlayer?.apply {
                this.streamStateListener = null
                LiveCameraPlayerManager.recycle(this)
            }
        }
        viewBinding.previewPlayerView.player = player
        liveCameraPlayer = player
    }

    /**
     * An unplayable camera gets `accent_red_on_dark` at 0.5 alpha; a playable camera matching
     * `lastSelected` gets `grey_level_0`, and any other gets `grey_level_3`, both at alpha 1. When
     * unbound, resources is null and nothing changes.
     */
    private fun updateCameraNameColor(status: CameraStatus, cameraId: String?) {
        val context = currentBinding?.requireContext()
        val resources = context?.resources
        val lastSelected = sitesItemCallback?.lastSelected
        val alpha = if (status.state.isPlayable()) 1f else 0.5f
        val nameColorId = when {
            !status.state.isPlayable() ->
                resources?.getColor(R.color.accent_red_on_dark, null)

            cameraId == lastSelected ->
                resources?.getColor(R.color.grey_level_0, null)

            else ->
                resources?.getColor(R.color.grey_level_3, null)
        }

        if (nameColorId != null) {
            currentBinding?.cameraPreviewName?.setTextColor(nameColorId)
            currentBinding?.cameraPreviewName?.setAlpha(alpha)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is CameraSitesItem && camera.id == other.camera.id
    }

    /**
     * Content equality compares only names, so a list diff rebinds the tile only when the name
     * changes; status changes arrive through the observer instead.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is CameraSitesItem &&
                camera.name == other.camera.name
    }
}
