/*
 * Base view model for cross-camera search results, building a paged list of thumbnails once the
 * player view model is ready. The search time window lives in the request manager, which the data
 * source factory also receives. A boundary callback reports the first result as success, or no
 * results as an error, through initialLoadLiveData.
 */
package com.meltelin.android.camera.people.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRepository
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager

abstract class CrossCameraViewModel(
  val repository: CrossCameraRepository,
  override val requestManager: CrossCameraRequestManager
) : CrossCameraCompatViewModel(
    requestManager = requestManager
) {

    /**
     * Unset until onCrossCameraPlayerViewModelReady runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    final override lateinit var crossCameraLiveData: LiveData<PagedList<ThumbnailItem>>

    private fun initializeSourceFactory(
      crossCameraPlayerViewModel: CrossCameraPlayerViewModel?
    ): CrossCameraDataSourceFactory {
        return CrossCameraDataSourceFactory(
            scope = viewModelScope,
            repository = repository,
            requestManager = requestManager,
            crossCameraPlayerViewModel = crossCameraPlayerViewModel,
        )
    }

    /**
     * Pages of 100 items, another page requested within 100 items of the end, and no placeholders
     * for unloaded rows.
     */
    private fun getPagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(PAGE_SIZE)
            .setPageSize(PAGE_SIZE)
            .build()
    }

    /**
     * Only stores the window; null leaves that end unset in the request manager.
     */
    fun updateTime(startTimeSec: Long?, endTimeSec: Long?) {
        requestManager.startTimeSec = startTimeSec
        requestManager.endTimeSec = endTimeSec
    }
    fun getStartTime(): Long? {
        return requestManager.startTimeSec
    }

    fun getEndTime(): Long? {
        return requestManager.endTimeSec
    }

    override fun onCrossCameraPlayerViewModelReady(crossCameraPlayerViewModel: CrossCameraPlayerViewModel?) {
        // Each call builds a new factory and a new LiveData and replaces the property, so
        // observers of the previous instance stop getting updates.
        crossCameraLiveData = LivePagedListBuilder(
            initializeSourceFactory(crossCameraPlayerViewModel),
            getPagedListConfig()
        ).setBoundaryCallback(object : PagedList.BoundaryCallback<ThumbnailItem>() {
            override fun onZeroItemsLoaded() {
                super.onZeroItemsLoaded()
                // An empty result is reported as an error, not as a success with no items.
                initialLoadLiveData.postValue(LiveDataWrapper.error())
                Log.d(logTag, "onZeroItemsLoaded")
            }

            override fun onItemAtFrontLoaded(itemAtFront: ThumbnailItem) {
                super.onItemAtFrontLoaded(itemAtFront)
                // Success carries no data; it only signals that the first page has items.
                initialLoadLiveData.postValue(LiveDataWrapper.success(
                  data = null
                ))
                Log.d(logTag, "onItemAtFrontLoaded")
            }

            override fun onItemAtEndLoaded(itemAtEnd: ThumbnailItem) {
                super.onItemAtEndLoaded(itemAtEnd)
                Log.d(logTag, "onItemAtEndLoaded")
            }
        }).build()
    }

    companion object {
        /**
         * Shared by page size and prefetch distance.
         */
        private const val PAGE_SIZE = 100
    }
}
