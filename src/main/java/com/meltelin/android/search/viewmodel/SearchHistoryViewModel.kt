/*
 * Adds and reads search history through its use cases, in viewModelScope. Both calls post their
 * result to the single searchHistoryLiveData. An observer cannot tell from the LiveData which call
 * produced a value, and whichever result is posted last wins.
 */
package com.meltelin.android.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.search.domain.AddSearchHistoryUseCase
import com.meltelin.android.search.domain.GetSearchHistoryUseCase
import com.meltelin.android.search.domain.SearchHistoryUseCases
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.core_infra.search.api.AddSearchHistoryRequest
import com.meltelin.core_infra.search.api.GetSearchHistoryRequest
import com.meltelin.core_infra.search.api.SearchHistory
import javax.inject.Inject

class SearchHistoryViewModel @Inject constructor(
        private val searchHistoryUseCases: SearchHistoryUseCases
) : ViewModel() {

    /**
     * Shared by both methods below and exposed read-only through searchHistoryLiveData.
     */
    private val searchHistoryViewModel: MutableLiveData<LiveDataWrapper<SearchHistory>> =
            MutableLiveData<LiveDataWrapper<SearchHistory>>()
    val searchHistoryLiveData: LiveData<LiveDataWrapper<SearchHistory>>
        get() = searchHistoryViewModel

    fun addSearchHistory(addSearchHistoryRequest: AddSearchHistoryRequest) {
        // Unlike the saved-search add, this posts the use case result. Observers get the add's
        // result as well as results from getSearchHistory.
        searchHistoryUseCases.addSearchHistoryUseCase.invoke(
                AddSearchHistoryUseCase.Params(addSearchHistoryRequest), viewModelScope
        ) { searchHistoryViewModel.postValue(it) }
    }

    fun getSearchHistory(getSearchHistoryRequest: GetSearchHistoryRequest) {
        // When this overlaps an add, the two results reach the LiveData in whatever order the use
        // cases finish.
        searchHistoryUseCases.getSearchHistoryUseCase.invoke(
                GetSearchHistoryUseCase.Params(getSearchHistoryRequest), viewModelScope
        ) { searchHistoryViewModel.postValue(it) }
    }

}
