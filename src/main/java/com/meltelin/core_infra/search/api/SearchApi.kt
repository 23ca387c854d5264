/*
 * Retrofit interface for the user-preference endpoints. Each suspend function POSTs its request
 * object as the JSON body with caller-supplied headers and decodes the reply into SavedSearch, a
 * list of them, or SearchHistory. The full URLs in the annotations take precedence over any base
 * URL set on the Retrofit instance.
 */
package com.meltelin.core_infra.search.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Every call is a suspend function and must run in a coroutine; each headerMap entry is added as a
 * request header on that call only.
 */
public interface SearchApi {
  /**
   * Add saved search item
   */
  @POST("https://api.example/user_preference/add_saved_search")
  public suspend fun addSavedSearch(
    @HeaderMap
    headerMap: Map<String, String>,
    @Body
    body: AddSavedSearchRequest,
  ): SavedSearch

  /**
   * Update saved search item
   */
  @POST("https://api.example/user_preference/update_saved_search")
  public suspend fun updateSavedSearch(
    @HeaderMap
    headerMap: Map<String, String>,
    @Body
    body: UpdateSavedSearchRequest,
  ): SavedSearch

  /**
   * Get saved search
   */
  @POST("https://api.example/user_preference/get_saved_searches")
  public suspend fun getSavedSearch(
    @HeaderMap
    headerMap: Map<String, String>,
    @Body
    body: GetSavedSearchRequest,
  ): List<SavedSearch>

  /**
   * Add search history item
   */
  @POST("https://api.example/user_preference/add_search_history")
  public suspend fun addSearchHistory(
    @HeaderMap
    headerMap: Map<String, String>,
    @Body
    body: AddSearchHistoryRequest,
  ): SearchHistory

  /**
   * Get recent search
   */
  @POST("https://api.example/user_preference/get")
  public suspend fun getSearchHistory(
    @HeaderMap
    headerMap: Map<String, String>,
    @Body
    body: GetSearchHistoryRequest,
  ): SearchHistory
}
