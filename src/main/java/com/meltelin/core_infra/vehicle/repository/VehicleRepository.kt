/*
 * Runs the vehicle search for one organization. It fetches the auth headers first and returns
 * NetworkUtil.NO_AUTH_ERROR if there are none. Otherwise it runs the search through makeApiCall
 * and returns that LiveDataWrapper unchanged.
 */
package com.meltelin.core_infra.vehicle.repository

import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.core_infra.network.NetworkUtil
import com.meltelin.core_infra.vehicle.api.VehicleApi
import com.meltelin.core_infra.vehicle.api.VehicleAttributesRequestBody
import com.meltelin.core_infra.vehicle.api.VehicleJsonResponse

import javax.inject.Inject

class VehicleRepository @Inject constructor(private val vehicleApi: VehicleApi) {

    suspend fun getVehicles(
        orgId: String,
        attributesRequestBody: VehicleAttributesRequestBody
    ): LiveDataWrapper<VehicleJsonResponse> {

        // When there are no headers, the method returns early and makes no network request.
        val authHeaders = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR

        return makeApiCall {
            vehicleApi.vehicleSearch(
                headerMap = authHeaders,
                organizationId = orgId,
                attributesRequestBody = attributesRequestBody
            )
        }
    }
}
