/*
 * Builds the paged thumbnail list for the cross-camera view once a CrossCameraPlayerViewModel is
 * available. onCrossCameraPlayerViewModelReady pairs an IdentityHyperzoomDataSourceFactory, tied
 * to viewModelScope, the repository and the request manager, with a fixed paging config, and
 * assigns the result to crossCameraLiveData. The list's boundary callback posts to
 * initialLoadLiveData whether the first load came back empty (error) or with items (success).
 */
package com.meltelin.android.identity.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.android.camera.people.viewmodel.CrossCameraCompatViewModel
import com.meltelin.android.camera.people.viewmodel.CrossCameraPlayerViewModel
import com.meltelin.android.identity.repository.IdentityHyperzoomDataSourceFactory
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager
import com.meltelin.core_infra.identity.repository.IdentityRepository

/**
 * Identity view model for Hyperzoom fetching.
 */

open class IdentityHyperzoomViewModel(
    val repository: IdentityRepository,
    override val identityRequestManager: IdentityHyperzoomRequestManager,
) : CrossCameraCompatViewModel(identityRequestManager = identityRequestManager) {

    /**
     * Reading this before onCrossCameraPlayerViewModelReady throws
     * UninitializedPropertyAccessException. Each call replaces it with a new LiveData, so
     * observers must re-subscribe.
     */
    override lateinit var crossCameraLiveData: LiveData<PagedList<ThumbnailItem>>

    private fun initializeSourceFactory(crossCameraPlayerViewModel: CrossCameraPlayerViewModel?): IdentityHyperzoomDataSourceFactory {
        return IdentityHyperzoomDataSourceFactory(
            scope = viewModelScope,
            repository = repository,
            requestManager = identityRequestManager,
            crossCameraPlayerViewModel = crossCameraPlayerViewModel
        )
    }

    /**
     * With placeholders off, the list holds only loaded items. Pages hold 100 items, and with a
     * prefetch distance equal to the page size, the next page loads once the user is within 100
     * items of the loaded end.
     */
    private fun getPagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(PAGE_SIZE)
            .setPageSize(PAGE_SIZE)
            .build()
    }

    override fun onCrossCameraPlayerViewModelReady(crossCameraPlayerViewModel: CrossCameraPlayerViewModel?) {
        crossCameraLiveData = LivePagedListBuilder(
            initializeSourceFactory(crossCameraPlayerViewModel),
            getPagedListConfig()
        )
            .setBoundaryCallback(object : PagedList.BoundaryCallback<ThumbnailItem>() {
                // An empty first load is reported as an error, not as an empty success.
                override fun onZeroItemsLoaded() {
                    super.onZeroItemsLoaded()
                    initialLoadLiveData.postValue(LiveDataWrapper.error())
                    Log.d(logTag, "onZeroItemsLoaded")
                }

                // Fires when the first item loads, so a non-empty first load counts as success.
                override fun onItemAtFrontLoaded(itemAtFront: ThumbnailItem) {
                    super.onItemAtFrontLoaded(itemAtFront)
                    initialLoadLiveData.postValue(LiveDataWrapper.success(null))
                    Log.d(logTag, "onItemAtFrontLoaded")
                }

                // Only logs; further pages come from the data source, not from this callback.
                override fun onItemAtEndLoaded(itemAtEnd: ThumbnailItem) {
                    super.onItemAtEndLoaded(itemAtEnd)
                    Log.d(logTag, "onItemAtEndLoaded")
                }
            })
            .build()
    }

    companion object {
        private const val PAGE_SIZE = 100
    }
}
