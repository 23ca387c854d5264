/*
 * Exposes two streams of faces-timeline data for a UI: a paged list built from
 * FacesTimelineDataSourceFactory, and a one-shot response from FacesTimelineUseCase. The paged
 * list's boundary callback reports through initialLoadLiveData whether the first load produced any
 * items. reload() sets that stream to loading, then invalidates the current data source so the
 * builder makes a new one from the factory. Both the factory and the use case run on
 * viewModelScope, so their work ends when the view model is cleared.
 */
package com.meltelin.android.faces.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.camera.people.adapter.FaceSearchItem
import com.meltelin.android.faces.domain.FacesTimelineUseCase
import com.meltelin.android.faces.repository.FacesTimelineDataSourceFactory
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.faces.api.FacesTimelineRequest
import com.meltelin.core_infra.faces.api.FacesTimelineResponse
import com.meltelin.core_infra.faces.repository.FacesRepository
import com.meltelin.core_infra.faces.repository.FacesTimelineRequestManager
import javax.inject.Inject

class FacesTimelineViewModel @Inject constructor(
    private val facesTimelineUseCase: FacesTimelineUseCase,
    repository: FacesRepository,
    val requestManager: FacesTimelineRequestManager
) : ViewModel() {

    /**
     * Receives each result that the use case hands to the callback in getFacesTimeline.
     */
    val oneTimeLiveData = MutableLiveData<LiveDataWrapper<FacesTimelineResponse>>()
    private val logTag = FacesTimelineViewModel::class.java.simpleName
    val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    private val sourceFactory = FacesTimelineDataSourceFactory(
        viewModelScope,
        repository,
        requestManager
    )

    /**
     * Page size and prefetch distance are both 30, so the next page is requested once the user
     * scrolls within 30 items of the end. With placeholders off, the list holds only items that
     * have loaded.
     */
    private val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPrefetchDistance(30)
        .setPageSize(30)
        .build()

    val pagedLiveData: LiveData<PagedList<FaceSearchItem>> =
        LivePagedListBuilder(sourceFactory, pagedListConfig)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<FaceSearchItem>() {
                override fun onItemAtEndLoaded(itemAtEnd: FaceSearchItem) {
                    super.onItemAtEndLoaded(itemAtEnd)
                }

                // Runs when the initial load returns no items, so an empty timeline is reported as
                // an error rather than as an empty success.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    Log.d(logTag, "onZeroItemsLoaded")
                    initialLoadLiveData.postValue(LiveDataWrapper.error())
                }

                // Runs when the first item of the list has loaded, which marks the initial load as
                // succeeded with no payload.
                override fun onItemAtFrontLoaded(itemAtFront: FaceSearchItem) {
                    super.onItemAtFrontLoaded(itemAtFront)
                    initialLoadLiveData.postValue(LiveDataWrapper.success(null))
                }
            })
            .build()

    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
        // If no PagedList has been delivered yet, value is null and only the loading state is
        // posted.
        pagedLiveData.value?.dataSource?.invalidate()
    }

    /**
     * endTimeSec defaults to null and is passed into the request unchanged.
     */
    fun getFacesTimeline(
        cameraId: String,
        startTimeSec: Long,
        endTimeSec: Long? = null
    ) {
        facesTimelineUseCase(
            FacesTimelineUseCase.Params(
                FacesTimelineRequest(
                    cameraId = cameraId,
                    startTimeSec = startTimeSec,
                    endTimeSec = endTimeSec
                )
            ),
            viewModelScope
        ) {
            // postValue lets the use case's callback run off the main thread.
            oneTimeLiveData.postValue(it)
        }
    }
}
