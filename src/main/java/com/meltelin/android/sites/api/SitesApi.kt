/*
 * Declares the Retrofit endpoints for creating a site, changing its details and reordering its
 * cameras. Each one is a suspending POST that takes caller-built headers and a request body.
 */
package com.meltelin.android.sites.api

import com.meltelin.android.sites.data.NewSite
import com.meltelin.android.sites.data.NewSiteResult
import com.meltelin.android.sites.data.SiteModifyRequest
import com.meltelin.android.sites.data.SiteReorderCameraRequest

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface SitesApi {

    @POST("https://provision.service.example/org/camera_group/create")
    suspend fun createNewSite(
        @HeaderMap headerMap: Map<String, String>,
        @Body newSite: NewSite
    ): NewSiteResult

    @POST("https://provision.service.example/org/camera_group/modify")
    suspend fun modifySite(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SiteModifyRequest
    ): Any

    /**
     * Overloads modifySite by body type, so passing a SiteReorderCameraRequest selects this
     * reorder endpoint.
     */
    @POST("https://provision.service.example/org/camera_group/reorder_cameras")
    suspend fun modifySite(
        @HeaderMap headerMap: Map<String, String>,
        @Body body: SiteReorderCameraRequest
    ): Any
}
