package com.meltelin.android.sites.view.adapter

import com.meltelin.android.adapters.GridHeaderInterface
import com.meltelin.android.sensor.viewmodel.SensorAlertsViewModel
import com.meltelin.android.sensor.viewmodel.SensorGraphViewModel
import com.meltelin.android.sites.legacy.EditModeInterface
import com.meltelin.android.sites.legacy.PreviewCameraViewHolder
import com.meltelin.android.sites.legacy.SitesAdapter
import com.meltelin.android.sites.view.items.HeaderSitesItem
import com.meltelin.android.sites.view.items.SitesItem
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_ui.recycler.groupie.GroupAdapterContextProvider
import com.meltelin.core_ui.recycler.groupie.VGroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem

/**
 * [VGroupAdapter] adapter specific to the Sites screen for the editmode and the device selection implementation.
 */
class SitesGroupieAdapter(
    groupAdapterContextProvider: GroupAdapterContextProvider,
    val screenWidth: Int,
    val sitesItemCallback: PreviewCameraViewHolder.SitesItemCallback,
    val sensorAlertsViewModel: SensorAlertsViewModel,
    val sensorGraphViewModel: SensorGraphViewModel,
) : VGroupAdapter<GroupieViewHolder>(groupAdapterContextProvider),
    GridHeaderInterface, EditModeInterface, NotifyInterface {

    /**
     * Used only by isHeader, so it guards the bounds check and getItem as one step, not the
     * selection map.
     */
    private val itemListLock = Any()

    var onItemClicked: ((
        item: BindableItem<*>, viewId: Int,
    ) -> Boolean)? = null

    var onPreviewClicked: ((
        camera: Camera, player: LiveCameraPlayer, viewId: Int,
    ) -> Boolean)? = null

    var onHeaderMenuClicked: ((
        cameraGroup: CameraGroup, viewId: Int,
    ) -> Boolean)? = null

    private var batchEditModeListener: SitesAdapter.EditModeListener? = null

    private var editMode: Boolean = false
    /**
     * Keyed by camera id, so selecting the same camera twice keeps one entry and the count
     * unchanged.
     */
    private val editSelectedCameras: MutableMap<String, Camera> = mutableMapOf()

    /**
     * Method to override notifyItemChanged for [VGroupAdapter] so that we can use notifyItemChanged with SitesItem
     *
     * @param position position of the item to be notified
     * @param item The item which is notified to change
     */
    override fun notifyItemChanged(position: Int, item: SitesItem<*>) {
        // The item is ignored; only the position is rebound.
        notifyItemChanged(position)
    }

    /**
     * To check whether the item is [HeaderSitesItem]
     *
     * @param position position to load the item from the group adapter
     */
    override fun isHeader(position: Int): Boolean = synchronized(itemListLock) {
        (position < 0 || itemCount <= position) && return false
        // Out-of-range positions answer false above instead of reaching getItem.
        getItem(position) is HeaderSitesItem
    }

    /**
     * Setter method for [SitesAdapter.EditModeListener] for the group adapter
     *
     * @param listener to inform the [EditModeInterface] implementer
     */
    fun setEditModeListener(listener: SitesAdapter.EditModeListener?) {
        this.batchEditModeListener = listener
    }

    /**
     * To check whether the [editMode] for the adapter
     *
     * @return true when enabled otherwise false
     */
    override fun isEditModeEnabled(): Boolean {
        return editMode
    }

    /**
     * To set the [editMode] for the adapter
     *
     * @param enable set the [editMode] to this value
     */
    override fun enableEditMode(enable: Boolean) {
        // On disable the selection is emptied before the listener hears of it, but no
        // onEditModeSelectionChanged call is made for that clearing.
        if (!enable) {
            editSelectedCameras.clear()
        }
        editMode = enable
        batchEditModeListener?.onEditModeEnabled(enable)
    }

    /**
     * To check whether the camera is present on the [editSelectedCameras]
     *
     * @param camera the value of camera to be checked
     * @return true when present otherwise false
     */
    override fun isCameraSelected(camera: Camera): Boolean {
        return editSelectedCameras.containsKey(camera.id)
    }

    /**
     * To add the camera to the list [editSelectedCameras]
     *
     * @param camera the value of camera to be added to the list
     */
    override fun selectCamera(camera: Camera) {
        editSelectedCameras[camera.id] = camera
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    /**
     * If the camera with the ID is present, remove the camera from the list [editSelectedCameras] or else add the camera with ID to the list
     *
     * @param camera the value of camera to be toggled
     * @return true when the camera is present on the [editSelectedCameras] otherwise false
     */
    override fun toggleCamera(camera: Camera): Boolean {
        // Returns the new state: false after removal, true after adding.
        if (editSelectedCameras.containsKey(camera.id)) {
            editSelectedCameras.remove(camera.id)
            batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
            return false
        } else {
            editSelectedCameras[camera.id] = camera
            batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
            return true
        }
    }

    /**
     * Returns true if all the cameras that belong to the camera group are present in the list [editSelectedCameras]
     *
     * @param cameraGroup a [CameraGroup] object which contains the cameraIds
     * @return true when all the cameras that belong to the camera group are present in the list [editSelectedCameras], otherwise false
     */
    override fun isCameraGroupSelected(cameraGroup: CameraGroup): Boolean {
        // A group with no camera ids counts as selected, since all on an empty list is true.
        return cameraGroup.cameraIds.all { editSelectedCameras.containsKey(it) }
    }

    /**
     * Remove the camera Ids belonging to the [cameraGroup] from the list [editSelectedCameras]
     *
     * @param cameraGroup a [CameraGroup] object which contains the cameraIds
     */
    override fun removeCameraGroup(cameraGroup: CameraGroup) {
        for (id in cameraGroup.cameraIds) {
            editSelectedCameras.remove(id)
        }
        // The listener is told once, after the whole group is removed.
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    /**
     * Add the camera Ids belonging to the [cameraGroup] to the list [editSelectedCameras]
     *
     * @param cameraGroup a [CameraGroup] object which contains the cameraIds
     */
    override fun addCameraGroup(cameraGroup: CameraGroup) {
        for (id in cameraGroup.cameraIds) {
            // Ids that AppState cannot resolve are skipped, so isCameraGroupSelected can stay
            // false right after this call.
            AppState.getCameraById(id)?.let {
                editSelectedCameras[it.id] = it
            }
        }
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    /**
     * Count the cameras belonging to the [cameraGroup] that are present in the list [editSelectedCameras]
     *
     * @param cameraGroup a [CameraGroup] object which contains the cameraIds
     * @return the number of selected cameras of the group
     */
    override fun getSelectedCameraCount(cameraGroup: CameraGroup): Int {
        return cameraGroup.cameraIds.count { editSelectedCameras.containsKey(it) }
    }

    /**
     * Get the list of the selected cameras
     *
     * @return a list of [Camera]s
     */
    fun getListOfSelectedCameras(): List<Camera> {
        // A snapshot copy, so later selection changes do not show in the returned list.
        return editSelectedCameras.values.toList()
    }

    /**
     * Select every admin camera of the current organization, or clear the selection when all of them
     * are already selected
     *
     * @return true when the cameras were selected, false when the selection was cleared
     */
    override fun selectAllCameras(): Boolean {

        // Decides whether this call clears the selection instead of filling it.
        var allAdminCamerasSelected = false

        val totalCameras = mutableMapOf<String, Camera>()
        AdminCache.getAdminCameraIdListByOrgId(AppState.currentOrg?.id ?: "").forEach { id ->
            AppState.getCameraById(id)?.let {
                totalCameras[it.id] = it
            }
        }

        // Judged by membership: this clears only when every admin camera is already selected.
        // With no admin cameras, all is true on an empty list, so this always clears and returns false.
        if (totalCameras.keys.all { editSelectedCameras.containsKey(it) }) {
            allAdminCamerasSelected = true
        }

        // Clearing first leaves the selection equal to the admin list, dropping any camera not in
        // it.
        editSelectedCameras.clear()

        if (!allAdminCamerasSelected) {
            editSelectedCameras.putAll(totalCameras)
        }

        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
        return !allAdminCamerasSelected
    }
}
