/*
 * Declares the Retrofit endpoint that posts an organization change with caller-supplied headers
 * and decodes the response as AppInit.
 */
package com.meltelin.core_infra.organization.api

import com.meltelin.common.models.AppInit
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface OrganizationApi {
  /**
   * The absolute URL bypasses the Retrofit base URL.
   */
  @POST("https://provision.api.example/org/modify")
  suspend fun orgModify(
      @HeaderMap headerMap: Map<String, String>,
      @Body body: OrgModifyRequestBody
  ): AppInit

}
