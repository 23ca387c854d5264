/*
 * Builds a LiveData of paged thumbnail items from MotionDataSourceFactory and reports loading
 * progress through initialLoadLiveData. It posts an error when the list loads no items and a
 * success once an item reaches the front. reload posts a loading state and then invalidates the
 * current data source, so LivePagedListBuilder creates a new one from the factory.
 */
package com.meltelin.android.motionsearch.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.motion.repository.MotionRepository
import com.meltelin.core_infra.motion.repository.MotionRequestManager
import com.meltelin.core_infra.viewmodel.VPageKeyedDataSource

import javax.inject.Inject

class MotionViewModel @Inject constructor(private val repository: MotionRepository, val requestManager: MotionRequestManager) : ViewModel() {
    internal val logTag by lazy { javaClass.simpleName }

    val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    /**
     * This must be declared before the init block that reads it, because property initializers and
     * init blocks run in source order.
     */
    private val sourceFactory: DataSource.Factory<Long, ThumbnailItem> = initializeSourceFactory()
    val motionSearchLiveData: LiveData<PagedList<ThumbnailItem>>

    init {
        // The zero-items and front-item callbacks set initialLoadLiveData. The end callback only
        // logs.
        motionSearchLiveData = LivePagedListBuilder(sourceFactory, VPageKeyedDataSource.getDefaultPagedListConfig())
            .setBoundaryCallback(object : PagedList.BoundaryCallback<ThumbnailItem>() {
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    initialLoadLiveData.postValue(LiveDataWrapper.error())
                    Log.d(logTag, "onZeroItemsLoaded")
                }

                override fun onItemAtFrontLoaded(itemAtFront: ThumbnailItem) {
                    super.onItemAtFrontLoaded(itemAtFront)
                    initialLoadLiveData.postValue(LiveDataWrapper.success(null))
                    Log.d(logTag, "onItemAtFrontLoaded")
                }

                override fun onItemAtEndLoaded(itemAtEnd: ThumbnailItem) {
                    super.onItemAtEndLoaded(itemAtEnd)
                    Log.d(logTag, "onItemAtEndLoaded")
                }
            }).build()
    }

    /**
     * Using viewModelScope ties the data source's coroutines to this ViewModel, so they are
     * cancelled when it is cleared.
     */
    private fun initializeSourceFactory() = MotionDataSourceFactory(viewModelScope, repository, requestManager)

    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
        // If no list has been delivered yet, nothing is invalidated and the loading state posted
        // above stays.
        motionSearchLiveData.value?.dataSource?.invalidate()
    }
}
