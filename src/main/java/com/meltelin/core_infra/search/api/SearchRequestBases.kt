package com.meltelin.core_infra.search.api

/**
 * Sealed base for the saved-search request bodies.
 */
sealed class SavedSearchRequest

/**
 * Sealed base for the search-history request bodies.
 */
sealed class SearchHistoryRequest
