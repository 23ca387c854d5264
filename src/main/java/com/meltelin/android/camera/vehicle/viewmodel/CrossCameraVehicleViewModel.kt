/*
 * Builds a paged LiveData of vehicle list items for the cross-camera view, and reports the state
 * of the first load separately. A VehicleDataSourceFactory feeds LivePagedListBuilder. Its
 * boundary callback turns an empty load into an error and a first item into success on
 * initialLoadLiveData. Filter and time changes are written into the shared VehicleRequestManager.
 * reload() then invalidates the current source so that the factory builds a new one, which reads
 * the updated request.
 */
package com.meltelin.android.camera.vehicle.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.R
import com.meltelin.android.camera.vehicle.view.BaseVehicleItem
import com.meltelin.android.camera.vehicle.view.filter.VehicleFilterState
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.extensions.lifecycle.context
import com.meltelin.common.extensions.lifecycle.observeOnce
import com.meltelin.core_infra.vehicle.repository.VehicleRepository
import com.meltelin.core_infra.vehicle.repository.VehicleRequestManager
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import javax.inject.Inject

class CrossCameraVehicleViewModel @Inject
    constructor(
        repository: VehicleRepository,
        val requestManager: VehicleRequestManager,
        application: Application
) : AndroidViewModel(application) {
    private val logTag = CrossCameraVehicleViewModel::class.java.simpleName
    private val sourceFactory: VehicleDataSourceFactory
    // Set to loading by reload() and to error or success by the boundary callback below, so
    // observers see the state of each fresh load.
    val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()
    var vehicleFilterState = VehicleFilterState()
    val vehiclesItemLiveData: LiveData<PagedList<BaseVehicleItem>>

    init {
        val todayString = context.getString(R.string.today).capitalize()
        val yesterdayString = context.getString(R.string.yesterday).capitalize()

        // The final true marks every source built here as cross-camera, and each vehicle item it
        // creates receives that flag.
        sourceFactory = VehicleDataSourceFactory(viewModelScope, repository, requestManager, todayString, yesterdayString, true)

        val dataSourceConfig = VPageKeyedDataSource.getDefaultPagedListConfig()
        vehiclesItemLiveData = LivePagedListBuilder(sourceFactory, dataSourceConfig)
                .setBoundaryCallback(object : PagedList.BoundaryCallback<BaseVehicleItem>() {
                    // Called when a load yields no items, so an empty result is reported as an
                    // error rather than as an empty list.
                    override fun onZeroItemsLoaded() {
                        super.onZeroItemsLoaded()

                        initialLoadLiveData.postValue(LiveDataWrapper.error())
                    }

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
    }

    // A LiveData from LivePagedListBuilder only starts loading once it has an active observer.
    // This attaches one through observeOnce so the first source begins its initial load.
    fun startLoading(lifecycleOwner: LifecycleOwner) {
        vehiclesItemLiveData.observeOnce(lifecycleOwner, Observer {
            Log.d(logTag, "cross camera started")
        })
    }

    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())

        // If no list has been delivered yet, value is null and nothing is invalidated, so the
        // loading state posted above stays in place.
        vehiclesItemLiveData.value?.dataSource?.invalidate()
    }

    // Changes reach the list only through a new data source, so call reload() after this method or
    // after updateTime().
    fun updateVehicleFilter() {
        vehicleFilterState.copyStateTo(requestManager)
    }

    // Null bounds are stored as given. As with the filter, they apply once reload() builds a new
    // source.
    fun updateTime(startTimeSec: Long?, endTimeSec: Long?) {
        requestManager.startTimeSeconds = startTimeSec
        requestManager.endTimeSeconds = endTimeSec
    }
}
