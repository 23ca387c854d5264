/*
 * Exposes a paged list of vehicle items built by VehicleDataSourceFactory and reports how its
 * first load ended through initialLoadLiveData. The boundary callback posts an error when the list
 * comes back empty and a success once the front item loads. reload posts a loading state and then
 * invalidates the current data source, so the paging builder asks the factory for a fresh one.
 * Filter and time-window changes are written into the request manager, which the factory also
 * holds.
 */
package com.meltelin.android.camera.vehicle.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.R
import com.meltelin.android.camera.vehicle.view.BaseVehicleItem
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.extensions.lifecycle.context
import com.meltelin.core_infra.vehicle.repository.VehicleRepository
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import javax.inject.Inject

class VehicleViewModel @Inject constructor(
    repository: VehicleRepository,
    val requestManager: VehicleRequestManager,
    application: Application
) : AndroidViewModel(application) {
    private val logTag = VehicleViewModel::class.java.simpleName
    /**
     * Carries the loading, error or success state of the first page; postValue is used so paging
     * callbacks on background threads can update it.
     */
    val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()
    /**
     * Edited by the UI; its contents reach the request manager only when updateVehicleFilter is
     * called.
     */
    var vehicleFilterState = VehicleFilterState()

    /**
     * The "today" and "yesterday" labels are read from resources and capitalized once, when the
     * view model is created.
     */
    private val sourceFactory = VehicleDataSourceFactory(
        viewModelScope,
        repository,
        requestManager,
        context.getString(R.string.today).capitalize(),
        context.getString(R.string.yesterday).capitalize(),
        false
    )

    val vehiclesItemLiveData: LiveData<PagedList<BaseVehicleItem>> = LivePagedListBuilder(sourceFactory, VPageKeyedDataSource.getDefaultPagedListConfig())
        .setBoundaryCallback(object : PagedList.BoundaryCallback<BaseVehicleItem>() {
            // An empty initial result is reported as an error, not as an empty success.
            override fun onZeroItemsLoaded() {
                super.onZeroItemsLoaded()
                initialLoadLiveData.postValue(LiveDataWrapper.error())
            }

            // The first item at the front marks the initial load as successful; success carries no
            // payload.
            override fun onItemAtFrontLoaded(itemAtFront: BaseVehicleItem) {
                super.onItemAtFrontLoaded(itemAtFront)
                initialLoadLiveData.postValue(LiveDataWrapper.success(null))
            }

            override fun onItemAtEndLoaded(itemAtEnd: BaseVehicleItem) {
                super.onItemAtEndLoaded(itemAtEnd)
                Log.d(logTag, "onItemAtEndLoaded")
            }
        })
        .build()

    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
        // If no paged list has been delivered yet, value is null and nothing is invalidated,
        // although loading has already been posted.
        vehiclesItemLiveData.value?.dataSource?.invalidate()
    }

    fun updateVehicleFilter() {
        vehicleFilterState.copyStateTo(requestManager)
    }

    /**
     * Either bound may be null, and both are stored as given.
     */
    fun updateTime(startTimeSec: Long?, endTimeSec: Long?) {
        requestManager.startTimeSeconds = startTimeSec
        requestManager.endTimeSeconds = endTimeSec
    }

    fun getStartTime() = requestManager.startTimeSeconds

    fun getEndTime() = requestManager.endTimeSeconds
}
