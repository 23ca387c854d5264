/*
 * Lets a sensor's settings screen change one sensor on the server and report each change through
 * its own LiveData. Decommission requests run in parallel on the IO dispatcher, then the sensors
 * are removed from local data and a site refresh is started. Each update method posts a loading
 * state, sends a patch holding only the fields it changes, posts the repository result, and on
 * success asks the sensor manager to fetch the organisation's sensor list again. Site changes and
 * decommissions also post a sticky groups-update event while the app-init refresh waits to be
 * satisfied.
 */
package com.meltelin.android.sensor.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.Location
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.sensors.api.SensorDecommissionRequest
import com.meltelin.core_infra.sensors.api.SensorDecommissionResponse
import com.meltelin.core_infra.sensors.api.SensorDeviceListResponse
import com.meltelin.core_infra.sensors.api.SensorPatchRequest
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class SensorSettingsViewModel @Inject constructor(
    appDataUseCase: AppDataUseCase,
    private val sensorManager: SensorManager,
    private val sensorRepository: SensorRepository
): ViewModel() {

    companion object {
        private const val LOG_TAG = "SensorSettingsVM"
    }

    /**
     * The refresher is built here from the injected use case rather than injected itself, so it
     * lives only as long as this view model.
     */
    private val appInitRefresherViewModel = AppInitRefresherViewModel(appDataUseCase)

    val decommissionLiveData: MutableLiveData<LiveDataWrapper<SensorDecommissionResponse>> = MutableLiveData()
    /**
     * Each update LiveData first receives a loading wrapper and then the repository's wrapper for
     * that patch, in that order.
     */
    val nameLiveData = MutableLiveData<LiveDataWrapper<SensorDeviceListResponse>>()
    val locationLiveData = MutableLiveData<LiveDataWrapper<SensorDeviceListResponse>>()
    val siteLiveData = MutableLiveData<LiveDataWrapper<SensorDeviceListResponse>>()
    val notificationsLiveData = MutableLiveData<LiveDataWrapper<SensorDeviceListResponse>>()
    val contextCameraLiveData = MutableLiveData<LiveDataWrapper<SensorDeviceListResponse>>()

    fun decommission(deviceId: String) {
        decommission(listOf(deviceId))
    }

    /**
     * An empty list awaits nothing but still clears local data for no ids and still requests the
     * refresh.
     */
    fun decommission(deviceIds: List<String>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val sensorDecommissionRequest = ArrayList<Deferred<*>>()
                // Each device gets its own async child, so requests run concurrently; if any
                // throws, awaitAll rethrows and the local removal and refresh below are skipped.
                deviceIds.forEach { deviceId ->
                    sensorDecommissionRequest.add(async { sensorRepository.decommissionSensor(SensorDecommissionRequest(deviceId)) })
                }
                sensorDecommissionRequest.awaitAll()

                // Local removal happens only after every server call has returned.
                sensorManager.removeSensorsFromData(deviceIds)
            }

            // This runs back on the launch's dispatcher, after the IO block; the live data is set
            // only once the refresher checks the predicate, which always answers true.
            requestAppInitRefresh(Status.SUCCESS) {
                decommissionLiveData.value = LiveDataWrapper.success(null)
                return@requestAppInitRefresh true
            }
        }
    }

    fun updateName(deviceId: String, name: String) {
        viewModelScope.launch {
            nameLiveData.postValue(LiveDataWrapper.loading())
            // Only the name is set, so the patch carries no other field.
            val sensorPatchRequest = SensorPatchRequest().apply { this.name = name }
            patch(deviceId, sensorPatchRequest, true, {
                nameLiveData.postValue(it)
            })
        }
    }

    fun updateLocation(deviceId: String, location: Location) {
        viewModelScope.launch {
            locationLiveData.postValue(LiveDataWrapper.loading())
            val sensorPatchRequest = SensorPatchRequest().apply {
                locationLabel = location.label
                locationLat = location.latitude
                locationLon = location.longitude
            }
            patch(deviceId, sensorPatchRequest, true, {
                locationLiveData.postValue(it)
            })
        }
    }

    fun updateSite(deviceId: String, oldSiteId: String?, newSiteId: String?) {
        viewModelScope.launch {
            siteLiveData.postValue(LiveDataWrapper.loading())
            val sensorPatchRequest = SensorPatchRequest().apply {
                // Both the old and new site ids go in the request; either may be null.
                currentSiteId = oldSiteId
                siteId = newSiteId
            }
            patch(deviceId, sensorPatchRequest, true, {
                siteLiveData.postValue(it)
                // Status.SUCCESS is passed as a literal, so the refresh is started after every
                // site patch whatever the patch result was.
                requestAppInitRefresh(Status.SUCCESS) { true }
            })
        }
    }

    fun updateUsersToNotify(deviceId: String, userIds: List<String>) {
        Log.d(LOG_TAG, "updateUsersToNotify - userId=${userIds}")
        viewModelScope.launch {
            notificationsLiveData.postValue(LiveDataWrapper.loading())
            val sensorPatchRequest = SensorPatchRequest().apply {
                usersToNotify = userIds
            }
            patch(deviceId, sensorPatchRequest, true, {
                notificationsLiveData.postValue(it)
            })
        }
    }

    fun updateContextCamera(deviceId: String, contextCameraId: String) {
        viewModelScope.launch {
            contextCameraLiveData.postValue(LiveDataWrapper.loading())
            // The context camera goes through its own repository call instead of a
            // SensorPatchRequest.
            patchSerializeNulls(deviceId, contextCameraId, true, {
                contextCameraLiveData.postValue(it)
            })
        }
    }

    /**
     * A null predicate counts as satisfied. The sticky event is posted every time the refresher
     * checks the callback, before the predicate is evaluated.
     */
    private fun requestAppInitRefresh(status: Status, isSatisfied: (() -> Boolean)? = null) {
        if (status == Status.SUCCESS) {
            appInitRefresherViewModel.refreshSitesUntil(object : AppInitRefresherViewModel.PendingRefreshCallback {
                override fun isSatisfied(): Boolean {
                    EventBus.getDefault().postSticky(UpdateGroupsEvent("SensorSettingsVM", false))
                    return isSatisfied?.invoke() ?: true
                }
            })
        }
    }

    /**
     * With no current organisation or no org id, nothing is fetched.
     */
    private fun syncSites(status: Status) {
        if (status == Status.SUCCESS) {
            val currentOrg = AppState.currentOrg
            currentOrg?.id?.let {
                sensorManager.fetchSensorList(it)
            }
        }
    }

    /**
     * The network call runs on IO; the callback and the sync then run back on the caller's
     * context, so the result is posted before the sensor list fetch starts.
     */
    private suspend fun patch(deviceId: String, sensorPatchRequest: SensorPatchRequest, syncSites: Boolean, onPatchComplete: (data: LiveDataWrapper<SensorDeviceListResponse>) -> Unit) {
        val res = withContext(Dispatchers.IO) {
            sensorRepository.patchSensor(
                deviceId,
                sensorPatchRequest
            )
        }
        onPatchComplete(res)
        if (syncSites) syncSites(res.status)
    }

    /**
     * Mirrors patch, but hands the nullable camera id straight to the repository.
     */
    private suspend fun patchSerializeNulls(deviceId: String, contextCameraId: String?, syncSites: Boolean, onPatchComplete: (data: LiveDataWrapper<SensorDeviceListResponse>) -> Unit) {
        val res = withContext(Dispatchers.IO) {
            sensorRepository.patchSensorContextCamera(
                deviceId,
                contextCameraId
            )
        }
        onPatchComplete(res)
        if (syncSites) syncSites(res.status)
    }
}
