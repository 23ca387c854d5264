/*
 * Request bodies for the saved-search calls in SearchApi, grouped under one sealed base so that a
 * when over them can be exhaustive.
 */
package com.meltelin.core_infra.search.api

public sealed class SavedSearchRequest

/**
 * userId defaults to User.currentUserId, read each time a request is built; organizationId
 * defaults to an empty string but also accepts null.
 */
public data class GetSavedSearchRequest(
  public val organizationId: String? = "",
  public val userId: String = User.currentUserId,
) : SavedSearchRequest()

/**
 * name and savedSearch have no default, so callers must supply them.
 */
public data class AddSavedSearchRequest(
  public val organizationId: String? = "",
  public val userId: String = User.currentUserId,
  public val name: String,
  public val savedSearch: MutableMap<String, MutableMap<String, String>>,
) : SavedSearchRequest()

public data class UpdateSavedSearchRequest(
  public val organizationId: String? = "",
  public val userId: String = User.currentUserId,
  public val name: String,
  public val savedSearch: MutableMap<String, MutableMap<String, String>>,
) : SavedSearchRequest()
