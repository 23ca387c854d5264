/*
 * Declares a Retrofit suspend call that posts vehicle attribute filters for one organization and
 * decodes the reply into a VehicleJsonResponse.
 */
package com.meltelin.core_infra.vehicle.api

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

interface VehicleApi {

    /**
     * The absolute URL takes the place of any base URL, and organizationId fills the path segment.
     */
    @POST("https://api.vehiclesearch.example/vehicle_attributes/org/{organizationId}")
    suspend fun vehicleSearch(
        @HeaderMap headerMap: Map<String, String>,
        @Path("organizationId") organizationId: String,
        @Body attributesRequestBody: VehicleAttributesRequestBody
    ): VehicleJsonResponse
}
