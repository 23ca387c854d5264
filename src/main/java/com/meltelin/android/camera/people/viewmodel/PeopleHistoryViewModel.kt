/*
 * Exposes paged people history and the state of its initial load to the UI. Pages of 100 items,
 * without placeholders, come from a source factory tied to viewModelScope. A boundary callback
 * turns the first page's outcome into initialLoadLiveData states. The time window lives on the
 * shared requestManager, so updateTime followed by reload makes a fresh source whose request body
 * is fetched from requestManager again.
 */
package com.meltelin.android.camera.people.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.people.repository.PeopleRepository
import com.meltelin.core_infra.people.repository.PeopleRequestManager
import javax.inject.Inject

class PeopleHistoryViewModel @Inject constructor(
    private val repository: PeopleRepository,
    val requestManager: PeopleRequestManager
) : ViewModel() {

    internal val logTag: String by lazy { this.javaClass.simpleName }

    companion object {
        private const val PAGE_SIZE = 100
    }

    private val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    /**
     * Defined after initialLoadLiveData, which the callbacks below post to. An empty first load
     * posts error, and a loaded front item posts success.
     */
    private val peopleHistoryLiveData = LivePagedListBuilder(
        initializeSourceFactory(),
        getPagedListConfig()
    ).setBoundaryCallback(object: PagedList.BoundaryCallback<ThumbnailItem>() {
        override fun onZeroItemsLoaded() {
            super.onZeroItemsLoaded()
            getInitialLoadLiveData().postValue(LiveDataWrapper.error())
            Log.d(logTag, "onZeroItemsLoaded")
        }

        override fun onItemAtFrontLoaded(itemAtFront: ThumbnailItem) {
            super.onItemAtFrontLoaded(itemAtFront)
            getInitialLoadLiveData().postValue(LiveDataWrapper.success(null))
            Log.d(logTag, "onItemAtFrontLoaded")
        }

        override fun onItemAtEndLoaded(itemAtEnd: ThumbnailItem) {
            super.onItemAtEndLoaded(itemAtEnd)
            Log.d(logTag, "onItemAtEndLoaded")
        }
    }).build()

    fun getPeopleHistoryLiveData(): LiveData<PagedList<ThumbnailItem>> = peopleHistoryLiveData

    fun getInitialLoadLiveData() = initialLoadLiveData

    private fun initializeSourceFactory(): PeopleHistoryDataSourceFactory {
        return PeopleHistoryDataSourceFactory(
            viewModelScope,
            repository,
            requestManager
        )
    }

    private fun getPagedListConfig(): PagedList.Config {
        // With prefetch distance equal to page size, the next page is requested while up to 100
        // items, headers included, remain unseen.
        return PagedList.Config.Builder().setEnablePlaceholders(false).setPrefetchDistance(
            PAGE_SIZE).setPageSize(PAGE_SIZE).build()
    }

    /**
     * Only stores the window; nothing is fetched until reload invalidates the current source.
     */
    fun updateTime(startTimeSec: Long?, endTimeSec: Long?) {
        requestManager.startTimeSec = startTimeSec
        requestManager.endTimeSec = endTimeSec
    }

    /**
     * Loading is posted even when no PagedList exists yet, in which case there is no source to
     * invalidate.
     */
    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
        peopleHistoryLiveData.value?.dataSource?.invalidate()
    }

    fun setLoading() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
    }

    fun getStartTime(): Long? = requestManager.startTimeSec

    fun getEndTime(): Long? = requestManager.endTimeSec
}
