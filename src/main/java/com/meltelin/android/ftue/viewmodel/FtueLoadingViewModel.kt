/*
 * Starts the app-data load and reports success as a Boolean on a single LiveData that every caller
 * shares.
 */
package com.meltelin.android.ftue.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltelin.cameras.apis.domain.Status
import com.meltelin.core_infra.appinit.domain.AppDataUseCase

import javax.inject.Inject

class FtueLoadingViewModel @Inject constructor(
    private val appDataUseCase: AppDataUseCase,
) : ViewModel() {

    private val successLiveData = MutableLiveData<Boolean>()
    private var loading = false

    fun loadAppInit(): LiveData<Boolean> {
        // Prevents overlapping loads, so a second call while one is in flight starts nothing and
        // returns the same LiveData, which gets the one pending result.
        if (!loading) {
            loading = true
            appDataUseCase.invoke(viewModelScope) { responseWrapper ->
                loading = false
                successLiveData.postValue(responseWrapper.status == Status.SUCCESS)
            }
        }
        return successLiveData
    }
}
