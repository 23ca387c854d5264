/*
 * Base for view models that expose a paged list of thumbnails and publish an initial-load state.
 * Subclasses supply the paged LiveData and react when a player view model is attached, while
 * reload marks the state as loading and invalidates the current data source so paging builds a
 * fresh list.
 */
package com.meltelin.android.camera.people.viewmodel

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.PagedList
import com.meltelin.android.camera.people.view.ThumbnailItem
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.extensions.lifecycle.observeOnce
import com.meltelin.core_infra.crosscamera.repository.CrossCameraRequestManager
import com.meltelin.core_infra.identity.repository.IdentityHyperzoomRequestManager

abstract class CrossCameraCompatViewModel(
    open val requestManager: CrossCameraRequestManager? = null,
    open val identityRequestManager: IdentityHyperzoomRequestManager? = null
) : ViewModel() {

    var crossCameraPlayerViewModel: CrossCameraPlayerViewModel? = null
        set(value) {
            // The hook runs before the backing field is assigned, so inside it the getter still
            // returns the previous player view model.
            onCrossCameraPlayerViewModelReady(value)
            field = value
        }

    internal val logTag by lazy { this::class.java.simpleName }

    val initialLoadLiveData = MutableLiveData<LiveDataWrapper<Any>>()

    abstract var crossCameraLiveData: LiveData<PagedList<ThumbnailItem>>

    fun startLoading(lifecycleOwner: LifecycleOwner) {
        crossCameraLiveData.observeOnce(lifecycleOwner, Observer {
            Log.d(logTag, "cross camera started")
        })
    }

    abstract fun onCrossCameraPlayerViewModelReady(crossCameraPlayerViewModel: CrossCameraPlayerViewModel?)

    fun reload() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
        // If no page list has been delivered yet, the value is null and nothing is invalidated,
        // but the loading state is still posted.
        crossCameraLiveData.value?.dataSource?.invalidate()

    }

    fun setLoading() {
        initialLoadLiveData.postValue(LiveDataWrapper.loading())
    }

}
