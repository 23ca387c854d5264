/*
 * Request bodies for the search-history calls; both default searchHistoryKey to "pastSearches" and
 * userId to the current user.
 */
package com.meltelin.core_infra.search.api

public sealed class SearchHistoryRequest

public data class GetSearchHistoryRequest(
  public val organizationId: String? = "",
  public val userId: String = User.currentUserId,
  public val searchHistoryKey: String = "pastSearches",
) : SearchHistoryRequest()

/**
 * searchHistory here is one required string, unlike the list in SearchHistory.
 */
public data class AddSearchHistoryRequest(
  public val organizationId: String? = "",
  public val userId: String = User.currentUserId,
  public val searchHistoryKey: String = "pastSearches",
  public val searchHistory: String,
) : SearchHistoryRequest()
