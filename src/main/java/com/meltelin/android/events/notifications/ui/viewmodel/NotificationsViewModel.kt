/*
 * Drives a paged notifications list and a separate status stream for its first load. A data source
 * factory built on the view model's scope feeds a LivePagedListBuilder. The builder's boundary
 * callback turns "no items" into an error state on initialLoadLiveData, and "first item loaded"
 * into success. setLoading and reload both post a loading state first. reload then invalidates the
 * current data source so the builder creates a new one from the factory.
 */
package com.meltelin.android.events.notifications.ui.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.events.notifications.repository.NotificationsDataSourceFactory
import com.meltelin.android.events.notifications.repository.NotificationsRepository
import com.meltelin.android.events.notifications.repository.NotificationsRequestManager
import com.meltelin.android.events.notifications.ui.NotificationsItem
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource
import javax.inject.Inject

class NotificationsViewModel @Inject constructor(
    repository: NotificationsRepository,
    val requestManager: NotificationsRequestManager
) : ViewModel() {
    private val logTag: String = NotificationsViewModel::class.java.simpleName

    /**
     * Written with postValue, so paging callbacks on background threads can update it.
     */
    val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    /**
     * Must stay declared before notificationsItemLiveData, because property initializers run in
     * order and the builder reads this factory while it is being constructed.
     */
    private val sourceFactory = NotificationsDataSourceFactory(
        viewModelScope,
        repository,
        requestManager
    )

    fun setLoading() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
    }

    val notificationsItemLiveData: LiveData<PagedList<NotificationsItem>> = LivePagedListBuilder(
        sourceFactory,
        VPageKeyedDataSource.getDefaultPagedListConfig()
    )
        .setBoundaryCallback(object: PagedList.BoundaryCallback<NotificationsItem>() {
            override fun onZeroItemsLoaded() {
                super.onZeroItemsLoaded()
                // An empty first load is reported as an error, not as an empty success.
                initialLoadLiveData.postValue(LiveDataWrapper.error())
            }

            override fun onItemAtFrontLoaded(itemAtFront: NotificationsItem) {
                super.onItemAtFrontLoaded(itemAtFront)
                initialLoadLiveData.postValue(LiveDataWrapper.success(null))
            }

            override fun onItemAtEndLoaded(itemAtEnd: NotificationsItem) {
                super.onItemAtEndLoaded(itemAtEnd)
                Log.d(logTag, "onItemAtEndLoaded")
            }
        })
        .build()

    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
        // Before the first PagedList is emitted, value is null and nothing is invalidated, so the
        // loading state stays posted.
        notificationsItemLiveData.value?.dataSource?.invalidate()
    }
}
