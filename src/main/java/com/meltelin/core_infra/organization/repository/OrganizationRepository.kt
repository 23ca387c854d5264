package com.meltelin.core_infra.organization.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.models.AppInit
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.organization.api.OrgModifyRequestBody
import com.meltelin.core_infra.organization.api.OrganizationApi
import javax.inject.Inject

class OrganizationRepository @Inject constructor(private val organizationApi: OrganizationApi) {

  /**
   * Endpoint request for modifying organization.
   * @param requestBody the request body with the organization id and the new name
   * @return a [LiveDataWrapper] around the resulting [AppInit], or the no-auth error when no auth headers are available
   */
  suspend fun modifyOrganization(requestBody: OrgModifyRequestBody): LiveDataWrapper<AppInit> {
    // Headers are read once. Without them no request is sent and NO_AUTH_ERROR is returned
    // instead.
    return NetworkUtil.getAuthHeaders()?.let {
      makeApiCall { organizationApi.orgModify(it, requestBody) }
    } ?: NetworkUtil.NO_AUTH_ERROR
  }
}
