/*
 * Edits, reboots and deletes a batch of cameras held in productsLiveData, taking a target site and
 * location from two LiveData fields that the screen sets. updateDevices builds one edit request
 * per camera and sends it through BatchEditUseCase. Edits and deletes do not post their final
 * result as soon as the call returns. They poll AppState through appInitRefresherViewModel until
 * the change appears, then post the result and raise a sticky UpdateGroupsEvent. The sites and
 * locations getters return the chosen value or, when none is chosen, the set of values the cameras
 * currently have.
 */
package com.meltelin.android.install.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.install.data.BatchEditCameras
import com.meltelin.android.install.data.BatchEditDevices
import com.meltelin.android.install.data.BatchEditResponse
import com.meltelin.android.install.data.EditCamera
import com.meltelin.android.install.data.EditSite
import com.meltelin.android.install.domain.BatchEditUseCase
import com.meltelin.android.install.domain.CameraDeleteUseCase
import com.meltelin.android.install.domain.RebootCameraUseCase
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.currentCameras
import com.meltelin.common.models.CameraLocationModel
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.common.models.cameras.Location
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class DeviceEditViewModel @Inject constructor(appDataUseCase: AppDataUseCase) :
    ViewModel() {

    // Common Data
    internal val appInitRefresherViewModel =
        AppInitRefresherViewModel(appDataUseCase)
    /**
     * Null means no site was chosen, so updateDevices sends no site change and sites falls back to
     * the cameras' own groups.
     */
    val siteLiveData = MutableLiveData<CameraGroup?>(null)
    /**
     * Null means no location was chosen, so no location change is sent and locations lists each
     * camera's current one.
     */
    val locationLiveData = MutableLiveData<Location?>(null)

    val productsLiveData = MutableLiveData(BatchEditCameras())
    /**
     * Moves from loading to the use-case result, which is posted only after the refresh confirms
     * the edit or after a failure.
     */
    val batchEditLiveData = MutableLiveData<LiveDataWrapper<BatchEditResponse>>()
    /**
     * Carries the camera count while loading and the deleted count on success.
     */
    val batchDeleteLiveData = MutableLiveData<LiveDataWrapper<Int>>()

    private val batchEditUseCase = BatchEditUseCase()
    private val rebootCameraUseCase: RebootCameraUseCase by lazy { RebootCameraUseCase() }
    private val deleteCameraUseCase: CameraDeleteUseCase by lazy { CameraDeleteUseCase() }

    /**
     * Does nothing when productsLiveData holds null; otherwise sends one batch request covering
     * every camera.
     */
    fun updateDevices() {
        productsLiveData.value?.let { products ->
            val editCameras = mutableListOf<EditCamera>()
            products.cameras.forEach { camera ->
                var site: EditSite? = null
                val currentSiteId = siteLiveData.value?.id
                // A site change is sent only when a site is chosen and differs from the camera's
                // group. With site 7 chosen and a camera in group 3, this gives EditSite(7, 3); a
                // camera already in group 7 gets null.
                if (siteLiveData.value?.id != camera.groupId && currentSiteId != null) {
                    site = EditSite(currentSiteId, camera.groupId)
                }

                var location: CameraLocationModel? = null
                // Only the label and coordinates of the chosen Location are copied into the
                // request.
                if (locationLiveData.value != camera.location) {
                    val loc = locationLiveData.value
                    if (loc != null) {
                        location =
                            CameraLocationModel(
                                "",
                                loc.label,
                                loc.latitude,
                                loc.longitude
                            )
                    }
                }
                // A camera is still included when both site and location are null, with its id and
                // current name.
                editCameras.add(EditCamera(camera.id, camera.name, site, location))
            }

            batchEditLiveData.value = LiveDataWrapper.loading()

            batchEditUseCase.invoke(BatchEditUseCase.Params(BatchEditDevices(editCameras)), viewModelScope) {
                if (it.status == Status.SUCCESS) {
                    val failedIds = it.data?.failed.orEmpty().map { it.cameraId }
                    // First camera whose edit was accepted; refresh until the change shows up in AppState
                    val failedCamera = editCameras.firstOrNull { it.cameraId !in failedIds }
                    appInitRefresherViewModel.refreshSitesUntil(object : AppInitRefresherViewModel.PendingRefreshCallback {
                        override fun isSatisfied(): Boolean {
                            // When every camera failed, nothing can be waited for, so the result
                            // is posted at once and polling stops.
                            val camera = failedCamera ?: run {
                                batchEditLiveData.value = it
                                return true
                            }
                            // Returning false keeps polling while the camera is missing from
                            // AppState.
                            val modifiedCamera = AppState.getCameraById(camera.cameraId) ?: return false

                            // A part with no requested change counts as done. For example, with a
                            // location-only request at 1.5, 2.5, polling ends once AppState shows
                            // those coordinates.
                            val processed: Boolean =
                                (camera.site?.let { it.add == modifiedCamera.groupId } ?: true) &&
                                    (camera.location?.let {
                                        it.latitude == modifiedCamera.location?.latitude &&
                                            it.longitude == modifiedCamera.location?.longitude
                                    } ?: true)
                            if (processed) {
                                batchEditLiveData.value = it
                                updateGroups()
                            }
                            return processed
                        }
                    })
                } else {
                    // A failed or non-success call is posted directly, with no refresh.
                    batchEditLiveData.value = it
                }
            }
        }
    }

    internal fun updateGroups() {
        // Sticky, so a subscriber that registers later still receives the group update.
        EventBus.getDefault().postSticky(UpdateGroupsEvent("DeviceEditViewModel", true))
    }

    /**
     * Holds one element when a site is chosen. Otherwise it holds the distinct groups of the
     * cameras, skipping group ids that AppState does not resolve.
     */
    val sites: Set<CameraGroup>
        get() {
            return siteLiveData.value?.let { setOf(it) }
                ?: run {
                    val sites = mutableSetOf<CameraGroup>()
                    productsLiveData.value?.cameras?.forEach { camera ->
                        AppState.getCameraGroupById(camera.groupId)?.let { sites.add(it) }
                    }
                    return@run sites
                }
        }

    /**
     * Keeps null for cameras without a location. Two cameras at A and one without give {A, null}.
     */
    val locations: Set<Location?>
        get() = locationLiveData.value?.let { setOf(it) } ?: run {
            val locations = mutableSetOf<Location?>()
            productsLiveData.value?.cameras?.forEach { camera ->
                locations.add(camera.location)
            }
            return@run locations
        }

    fun rebootCameras() {
        // Each reboot is started with no callback, and no result is posted to any LiveData.
        productsLiveData.value?.cameras?.forEach { camera ->
            rebootCameraUseCase.invoke(RebootCameraUseCase.Params(camera.id), viewModelScope)
        }
    }

    /**
     * Shared by every camera's polling callback, so the count covers the whole batch.
     */
    fun deleteCameras() {
        var deletedCount = 0
        productsLiveData.value?.cameras?.let { products ->
            batchDeleteLiveData.value = LiveDataWrapper.loading(products.size)
            products.forEach { camera ->
                var failed = false
                // Every camera's result is needed, so an earlier one is not cancelled.
                deleteCameraUseCase.invoke(CameraDeleteUseCase.Params(camera.id), viewModelScope, cancelPrevious = false) {
                    if (it.status != Status.SUCCESS) {
                        failed = true
                        // Each failure overwrites the LiveData, so only the last error stays
                        // visible.
                        batchDeleteLiveData.value = LiveDataWrapper.error(msg = it.message, throwable = it.throwable)
                    }
                }
                // Polling for this camera starts right after its delete is started, without
                // waiting for that call's callback.
                appInitRefresherViewModel.refreshSitesUntil(object : AppInitRefresherViewModel.PendingRefreshCallback {
                    override fun isSatisfied(): Boolean {
                        // A camera whose deletion failed is not waited for.
                        if (failed) return true
                        // A camera counts as deleted once its id is absent from
                        // AppState.currentCameras.
                        val processed = !AppState.currentCameras.any {
                            camera.id == it.id
                        }
                        if (processed) {
                            ++deletedCount
                        }
                        // With three cameras, success(3) and the group update are posted when the
                        // third camera disappears.
                        if (deletedCount == products.size) {
                            updateGroups()
                            batchDeleteLiveData.value = LiveDataWrapper.success(deletedCount)
                            return processed
                        }
                        return processed
                    }

                })
            }
        }
    }
}
