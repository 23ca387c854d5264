/*
 * Exposes a paged list of sensor alert events plus a loading, success or error state for that
 * list. getSensorAlertEvents must run first: it wraps its arguments in an
 * AlertEventListRequestManager, builds a factory around it and builds the paged LiveData from that
 * factory. Every data source the factory creates shares that request manager and gets this view
 * model as its item callback. The callback reads chart scales back from the same manager. reload
 * invalidates the current data source, so paging asks the factory for a fresh one.
 */
package com.meltelin.android.sensor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.meltelin.android.sensor.adapter.SensorAlertEventItem
import com.meltelin.android.sensor.model.SensorReadingType
import com.meltelin.android.sensor.repository.AlertEventListDataSource
import com.meltelin.android.sensor.repository.AlertEventListRequestManager
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.sensors.VSensorAlertConfig
import com.meltelin.core_infra.sensors.repository.SensorManager
import com.meltelin.core_infra.sensors.repository.SensorRepository
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import com.xwray.groupie.viewbinding.BindableItem

import javax.inject.Inject

import org.threeten.bp.ZoneId

class SensorAlertEventsViewModel @Inject constructor(
    private val sensorManager: SensorManager,
    private val sensorRepository: SensorRepository
) : ViewModel(),
    SensorAlertEventItem.DataCallback {

    companion object {
        private const val LOG_TAG = "SensorAlertEventsVM"
    }

    /**
     * Null until getSensorAlertEvents runs; the scale getters read through it.
     */
    private var dataSource: AlertEventDataSourceFactory? = null

    /**
     * Null until getSensorAlertEvents runs, and replaced on each later call, so observers must
     * re-subscribe to the new instance.
     */
    var pagedAlertsLiveData: LiveData<PagedList<BindableItem<*>>>? = null
        private set

    /**
     * Fed by setLoading and by the boundary callback below.
     */
    private val mutablePagedAlertsNetworkState = MutableLiveData<LiveDataWrapper<Any>>()
    val pagedAlertsNetworkState: LiveData<LiveDataWrapper<Any>> get() = mutablePagedAlertsNetworkState

    fun getSensorAlertEvents(
        deviceId: String,
        alertConfigId: String,
        sensorGraphViewModel: SensorGraphViewModel,
        sensorReadingType: SensorReadingType,
        sensorAlertConfig: VSensorAlertConfig,
        useFahrenheit: Boolean,
        todayString: String,
        yesterdayString: String,
        orgId: String,
        zoneId: ZoneId,
        start: Long,
        end: Long
    ) {
        AlertEventListRequestManager(
            deviceId,
            alertConfigId,
            sensorGraphViewModel,
            sensorReadingType,
            sensorAlertConfig,
            useFahrenheit,
            todayString,
            yesterdayString,
            orgId,
            zoneId,
            start,
            end
        ).run {
            AlertEventDataSourceFactory(this).run {
                // Stored before the list is built so the scale getters can reach the request
                // manager.
                dataSource = this
                pagedAlertsLiveData = LivePagedListBuilder(
                    this,
                    VPageKeyedDataSource.getDefaultPagedListConfig()
                )
                    .setBoundaryCallback(object : PagedList.BoundaryCallback<BindableItem<*>>() {

                        // An empty first load is reported as an error state rather than as
                        // success.
                        override fun onZeroItemsLoaded() {
                            super.onZeroItemsLoaded()

                            mutablePagedAlertsNetworkState.postValue(LiveDataWrapper.error())
                        }

                        // The first item becoming available marks the load as successful, with no
                        // payload.
                        override fun onItemAtFrontLoaded(itemAtFront: BindableItem<*>) {
                            super.onItemAtFrontLoaded(itemAtFront)
                            mutablePagedAlertsNetworkState.postValue(LiveDataWrapper.success(null))
                        }
                    })
                    .build()
            }
        }
    }

    /**
     * Returns -1.0 while no request has been set up; the two getters below do the same.
     */
    override val currentMaxHeight: Double get() {
        return dataSource?.requestManager?.currentHeightScale ?: -1.0
    }

    override val currentMinHeight: Double get() {
        return dataSource?.requestManager?.currentMinHeightScale ?: -1.0
    }

    override val currentMaxWidth: Long get() {
        return dataSource?.requestManager?.currentTimeScale ?: -1L
    }

    /**
     * postValue allows calls from any thread; the value reaches observers later on the main
     * thread.
     */
    fun setLoading() {
        mutablePagedAlertsNetworkState.postValue(LiveDataWrapper.loading())
    }

    fun reload(setLoading: Boolean = true) {
        if (setLoading) {
            setLoading()
        }

        // Does nothing if no list has been built or loaded yet; otherwise the factory creates a
        // new source with the same request parameters.
        pagedAlertsLiveData?.value?.dataSource?.invalidate()
    }

    inner class AlertEventDataSourceFactory(
        val requestManager: AlertEventListRequestManager
    ) : DataSource.Factory<Int, BindableItem<*>>() {

        /**
         * Called again after every invalidation; all sources share one request manager and this
         * view model's coroutine scope.
         */
        override fun create(): DataSource<Int, BindableItem<*>> {
            return AlertEventListDataSource(
                viewModelScope,
                sensorRepository,
                requestManager,
                this@SensorAlertEventsViewModel
            )
        }
    }
}
