package com.meltelin.core_infra.share.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Both endpoints use absolute URLs, so Retrofit ignores the client's base URL for them. Auth
 * headers come with each call through headerMap.
 */
interface ShareApi {

  /**
   * Creates a live link to share.
   *
   * @param headerMap Map of the headers with authentication session info.
   * @param shareRequestBody Root object containing the shared link info.
   * @return The created share link.
   */
  @POST("https://api.example/app/live_link/create")
  suspend fun createLinkToShare(
      @HeaderMap headerMap: Map<String, String>,
      @Body shareRequestBody: CreateShareRequestBody
  ): CreateShareResponse

  /**
   * Creates and shares a live link with a contact.
   *
   * @param headerMap Map of the headers with authentication session info.
   * @param shareRequestBody Root object containing the shared link info.
   * @return The created share links.
   */
  @POST("https://api.example/app/live_link/contacts/share_link")
  suspend fun shareLinkWithContact(
      @HeaderMap headerMap: Map<String, String>,
      @Body shareRequestBody: ContactShareRequestBody
  ): ContactShareResponse
}
