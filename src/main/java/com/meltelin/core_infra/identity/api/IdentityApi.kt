/*
 * Retrofit interface for identity services: listing, creating, updating and bulk-fetching
 * identities, searching by person or by image, and uploading exemplar images. Each call is a
 * suspending POST that takes a header map from the caller and a JSON body, and returns the decoded
 * response.
 */
package com.meltelin.core_infra.identity.api

import com.meltelin.core_infra.identity.model.Identity

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface IdentityApi {

    /**
     * Because each annotation holds an absolute URL, Retrofit ignores its base URL for these
     * calls, so the host is fixed here and not by configuration.
     */
    @POST("https://submit.service.example/identity/list")
    suspend fun getIdentityList(
        @HeaderMap headerMap: Map<String, String>,
        @Body requestBody: IdentityListRequest,
    ): IdentityListResponse

    @POST("https://submit.service.example/identity/create")
    suspend fun createIdentity(
        @HeaderMap headerMap: Map<String, String>,
        @Body requestBody: IdentityCreateRequest,
    ): Identity

    @POST("https://submit.service.example/identity/update")
    suspend fun updateIdentity(
        @HeaderMap headerMap: Map<String, String>,
        @Body requestBody: IdentityUpdateRequest,
    ): Identity

    @POST("https://submit.service.example/identity/bulk/get")
    suspend fun bulkGetIdentity(
        @HeaderMap headerMap: Map<String, String>,
        @Body request: IdentityBulkGetRequest,
    ): IdentityBulkGetResponse

    @POST("https://submit.service.example/hyperzoom/person/search")
    suspend fun getIdentityHyperzoom(
        @HeaderMap headerMap: Map<String, String>,
        @Body requestBody: IdentityHyperzoomRequest,
    ): IdentityHyperzoomResponse

    @POST("https://submit.service.example/identity/search_by_image")
    suspend fun searchIdentityByImage(
        @HeaderMap headerMap: Map<String, String>,
        @Body request: IdentitySearchByImageRequest,
    ): IdentitySearchByImageResponse

    /**
     * This endpoint goes to a different host from every other call in this interface.
     */
    @POST("https://search.service.example/exemplars/upload")
    suspend fun uploadExemplar(
        @HeaderMap headerMap: Map<String, String>,
        @Body request: ExemplarUploadRequest,
    ): UploadExemplarResponse
}
