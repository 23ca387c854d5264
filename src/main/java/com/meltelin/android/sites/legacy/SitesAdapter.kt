/*
 * SitesAdapter turns a list of SitesItem into RecyclerView rows of three kinds (group header,
 * camera preview, expandable sensor), picking the holder from each item's viewHolderType, and it
 * also keeps the batch edit-mode camera selection. Each holder gets the adapter itself, so holders
 * can query and change that selection through the edit-mode interface. The selection is a map
 * keyed by camera id. Most calls that change it report the new size to the EditModeListener. In
 * single-selection mode, adding a camera clears the others first, and adding a whole group is
 * ignored.
 */
package com.meltelin.android.sites.legacy

import android.view.ViewGroup

import com.meltelin.android.adapters.GridHeaderInterface
import com.meltelin.android.sites.SitesItemDiffUtil
import com.meltelin.cameras.media.LiveCameraPlayer
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Camera
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.admin.repository.AdminCache
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_ui.recycler.AbstractItemAdapter
import com.meltelin.core_ui.recycler.AdapterViewHolder

typealias PreviewViewHolder = AdapterViewHolder<SitesItem>

open class SitesAdapter(
    private val sensorManager: SensorManager,
    private val sitesItemCallback: PreviewCameraViewHolder.SitesItemCallback? = null,
    private val singleSelectionEditMode: Boolean = false
) :
    AbstractItemAdapter<SitesItem, AdapterViewHolder<SitesItem>>(), GridHeaderInterface, EditModeInterface,
    NotifyInterface{

    companion object {
        /**
         * These codes are matched against each item's viewHolderType in onCreateViewHolder and
         * isHeader; any other code falls through to the superclass.
         */
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_CAMERA = 2
        const val ITEM_TYPE_SENSOR_EXPANDABLE = 5
    }

    var onItemClicked: ((SitesItem, Int) -> Boolean)? = null
    private var onPreviewClicked: ((Camera, LiveCameraPlayer, Int) -> Boolean)? = null

    private var onHeaderMenuClicked: ((CameraGroup, Int) -> Boolean)? = null

    // The item argument is unused; the row at that position is simply rebound.
    override fun notifyItemChanged(position: Int, item: SitesItem) {
        notifyItemChanged(position)
    }

    fun setOnPreviewClicked(listener: (Camera, LiveCameraPlayer, Int) -> Boolean) {
        onPreviewClicked = listener
    }

    fun setOnHeaderMenuClicked(listener: ((CameraGroup, Int) -> Boolean)?) {
        onHeaderMenuClicked = listener
    }

    protected var batchEditModeListener: EditModeListener? = null

    // Header and sensor holders get onHeaderMenuClicked and onItemClicked as they are at creation
    // time, so a listener set later does not reach holders that already exist.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder<SitesItem> {
        return when (viewType) {
            ITEM_TYPE_HEADER -> PreviewHeaderViewHolder.create(parent, this, onHeaderMenuClicked)
            // The camera holder's click lambda reads onPreviewClicked when the click happens, so a
            // later setOnPreviewClicked still applies; with no listener the click returns false.
            ITEM_TYPE_CAMERA -> PreviewCameraViewHolder.create(
                parent,
                sitesItemCallback,
                this
            ) { camera, viewModel, position ->
                onPreviewClicked?.invoke(camera, viewModel, position) ?: false
            }
            ITEM_TYPE_SENSOR_EXPANDABLE -> SensorViewHolder.create(parent, sensorManager, onItemClicked, this)
            else -> super.onCreateViewHolder(parent, viewType)
        } as AdapterViewHolder<SitesItem>
    }
    // The diff runs from the adapter's current itemList to the incoming list.
    override fun onCreateDiffUtilCallback(newItems: List<SitesItem>): SitesItemDiffUtil {
        return SitesItemDiffUtil(itemList, newItems)
    }


    // The bounds check and the lookup both run under itemListLock, so they see the same list; with
    // 3 items, position 3 or -1 returns false instead of throwing.
    override fun isHeader(position: Int): Boolean {
        synchronized(itemListLock) {
            val itemCount = itemList.size
            if (itemCount <= position || position < 0) {
                return false
            }
            return itemList[position].viewHolderType == ITEM_TYPE_HEADER
        }
    }

    fun setEditModeListener(listener: EditModeListener?) {
        batchEditModeListener = listener
    }

    private var editMode: Boolean = false
    protected val editSelectedCameras = mutableMapOf<String, Camera>()

    override fun isEditModeEnabled(): Boolean = editMode

    override fun enableEditMode(enable: Boolean) {
        // Turning edit mode off empties the selection, but only onEditModeEnabled is reported, not
        // a selection change.
        if (!enable) {
            editSelectedCameras.clear()
        }
        editMode = enable
        batchEditModeListener?.onEditModeEnabled(enable)
    }

    // Membership is by id, so another Camera instance with the same id counts as selected.
    override fun isCameraSelected(camera: Camera): Boolean = editSelectedCameras.containsKey(camera.id)

    override fun selectCamera(camera: Camera) {
        if (singleSelectionEditMode) {
            editSelectedCameras.clear()
        }

        // Selecting an id already present replaces its entry; the size stays the same, but the
        // listener is still notified.
        editSelectedCameras[camera.id] = camera
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    // Returns the camera's selected state after the toggle: false if it was removed, true if it
    // was added.
    override fun toggleCamera(camera: Camera): Boolean {
        return if (editSelectedCameras.containsKey(camera.id)) {
            editSelectedCameras.remove(camera.id)
            batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
            false
        } else {
            if (singleSelectionEditMode) {
                editSelectedCameras.clear()
            }

            editSelectedCameras[camera.id] = camera
            batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
            true
        }
    }

    // True only when every group id is selected, so a group with no ids counts as selected; with
    // ids [a, b] and only a selected, the mapped list is [false, true], which contains true, so
    // the result is false.
    override fun isCameraGroupSelected(cameraGroup: CameraGroup): Boolean {
        return !cameraGroup.cameraIds.map {
            editSelectedCameras.containsKey(it).not()
        }.contains(true)
    }

    override fun editSingleSelectionMode(): Boolean {
        return singleSelectionEditMode
    }

    override fun removeCameraGroup(cameraGroup: CameraGroup) {
        // Only this group's ids are dropped; cameras selected from other groups stay.
        cameraGroup.cameraIds.forEach { id -> editSelectedCameras.remove(id) }
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    override fun addCameraGroup(cameraGroup: CameraGroup) {
        if (singleSelectionEditMode) return

        // Ids that AppState cannot resolve are skipped, so the selection can grow by fewer than
        // the group's id count.
        cameraGroup.cameraIds.forEach { id ->
            AppState.getCameraById(id)?.run {
                editSelectedCameras[this.id] = this
            }
        }
        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)
    }

    override fun getSelectedCameraCount(cameraGroup: CameraGroup): Int {
        // Ids repeated in cameraIds are counted once per occurrence.
        return cameraGroup.cameraIds.filter {
            editSelectedCameras.containsKey(it)
        }.count()
    }

    fun getListOfSelectedCameras(): List<Camera> = editSelectedCameras.values.toList()

    // Selects every admin camera of the current org, or clears the selection if all are already selected.
    override fun selectAllCameras(): Boolean {
        // Keying by camera id removes duplicate ids returned by the cache.
        val allCameras = mutableMapOf<String, Camera>()
        AdminCache.getAdminCameraIdListByOrgId(AppState.currentOrg?.id ?: "")
            .forEach { cameraId ->
                AppState.getCameraById(cameraId)?.let { camera ->
                    allCameras[camera.id] = camera
                }
            }

        // Acts as a toggle by membership: with 10 admin cameras and 4 selected, all 10 get selected and
        // it returns true; with all 10 already selected, the selection is cleared and it returns
        // false.
        val selectingAll = !editSelectedCameras.keys.containsAll(allCameras.keys)
        editSelectedCameras.clear()
        if (selectingAll) {
            editSelectedCameras.putAll(allCameras)
        }

        batchEditModeListener?.onEditModeSelectionChanged(editSelectedCameras.size)

        return selectingAll
    }

    // Implemented by the screen hosting the adapter; it receives the selection size after changes
    // and the edit-mode flag after enableEditMode.
    interface EditModeListener {

        fun onEditModeSelectionChanged(numSelected: Int)

        fun onEditModeEnabled(enabled: Boolean)
    }
}
