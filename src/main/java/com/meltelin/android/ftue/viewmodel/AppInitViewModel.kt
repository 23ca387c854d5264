/*
 * Loads app data each time checkAppInit is called and exposes the outcome as LiveData. Observers
 * first get loading and then a success wrapper whose Boolean says whether the load succeeded.
 */
package com.meltelin.android.ftue.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltelin.android.sites.comms.UpdateAdminCacheEvent
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.appinit.domain.AppDataUseCase

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class AppInitViewModel @Inject constructor(
    private val appDataUseCase: AppDataUseCase
) :
    ViewModel() {

    private val liveData: MutableLiveData<LiveDataWrapper<Boolean>> =
        MutableLiveData()

    // app init response
    val appInitResponse: LiveData<LiveDataWrapper<Boolean>>
        get() = liveData

    // Loads app data and posts whether it succeeded
    fun checkAppInit() {
        liveData.postValue(LiveDataWrapper.loading())
        // Both outcomes are posted as LiveDataWrapper.success, so a failed load arrives as
        // success(false, message) and observers must read the Boolean rather than the wrapper
        // status.
        appDataUseCase.invoke(viewModelScope) { responseWrapper ->
            val ftueFlag: LiveDataWrapper<Boolean> =
                LiveDataWrapper.success(responseWrapper.status == Status.SUCCESS, responseWrapper.message)
            if (responseWrapper.status == Status.SUCCESS) {
                // Sticky, so subscribers that register later still receive the cache update, and
                // it is posted before the result reaches observers.
                EventBus.getDefault().postSticky(UpdateAdminCacheEvent("AppInitViewModel"))
            }
            liveData.postValue(ftueFlag)
        }
    }
}
