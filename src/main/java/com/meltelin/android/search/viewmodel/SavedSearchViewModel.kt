/*
 * Runs the add, update and get use cases for saved searches in viewModelScope, which is cancelled
 * when the ViewModel is cleared. Only the get call publishes its result to savedSearchLiveData.
 * The results of add and update are dropped, so observers see no change until getSavedSearch runs
 * again.
 */
package com.meltelin.android.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.search.domain.AddSavedSearchUseCase
import com.meltelin.android.search.domain.GetSavedSearchUseCase
import com.meltelin.android.search.domain.SavedSearchUseCases
import com.meltelin.android.search.domain.UpdateSavedSearchUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.search.api.AddSavedSearchRequest
import com.meltelin.core_infra.search.api.GetSavedSearchRequest
import com.meltelin.core_infra.search.api.SavedSearch
import com.meltelin.core_infra.search.api.UpdateSavedSearchRequest
import javax.inject.Inject

class SavedSearchViewModel @Inject constructor(
        private val savedSearchUseCases: SavedSearchUseCases
) : ViewModel() {

    /**
     * The mutable holder stays private, and observers get the read-only view below.
     */
    private val savedSearchViewModel: MutableLiveData<LiveDataWrapper<List<SavedSearch>>> =
            MutableLiveData<LiveDataWrapper<List<SavedSearch>>>()
    val savedSearchLiveData: LiveData<LiveDataWrapper<List<SavedSearch>>>
        get() = savedSearchViewModel

    /**
     * The result callback is empty, so neither success nor failure of the add reaches any
     * observer.
     */
    fun addSavedSearch(addSavedSearchRequest: AddSavedSearchRequest) {
        savedSearchUseCases.addSavedSearchUseCase.invoke(
                AddSavedSearchUseCase.Params(addSavedSearchRequest), viewModelScope
        ) { userWrapper -> }
    }

    /**
     * As with the add call, the result of the update is dropped.
     */
    fun updateSavedSearch(updateSavedSearchRequest: UpdateSavedSearchRequest) {
        savedSearchUseCases.updateSavedSearchUseCase.invoke(
                UpdateSavedSearchUseCase.Params(updateSavedSearchRequest), viewModelScope
        ) { userWrapper -> }
    }

    fun getSavedSearch(getSavedSearchRequest: GetSavedSearchRequest) {
        // postValue can be called from any thread. If several posts happen before the main thread
        // delivers them, observers get only the last one.
        savedSearchUseCases.getSavedSearchUseCase.invoke(
                GetSavedSearchUseCase.Params(getSavedSearchRequest), viewModelScope
        ) { savedSearchViewModel.postValue(it) }
    }

}
