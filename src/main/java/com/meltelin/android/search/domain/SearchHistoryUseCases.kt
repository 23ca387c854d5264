/*
 * Bundles the get and add search-history use cases for one injection.
 */
package com.meltelin.android.search.domain

import javax.inject.Inject

class SearchHistoryUseCases @Inject constructor(
    val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    val addSearchHistoryUseCase: AddSearchHistoryUseCase
)
