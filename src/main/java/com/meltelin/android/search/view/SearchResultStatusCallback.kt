package com.meltelin.android.search.view

/**
 * Callbacks for reporting the status of a search result.
 */
interface SearchResultStatusCallback {
    /**
     * Enable or disable the search result filters
     */
    fun enableSearchFilters(enable: Boolean)

    /**
     * Inform the fragment that search is loading
     */
    fun onSearchResultLoading()

    /**
     * Inform the fragment that search has loaded successfully
     */
    fun onSearchResultLoaded()

    /**
     * Inform the fragment that search has resulted in error
     */
    fun onSearchResultError()
}
