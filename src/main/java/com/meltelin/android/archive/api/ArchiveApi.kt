/*
 * Retrofit interface for archived video exports: starting, relabelling, publishing, listing by
 * user or organization, and deleting them, plus creating live links and shared resources. Every
 * call is a suspend function that takes a caller-built header map and uses an absolute URL, which
 * overrides any base URL. Bodies are sent as the given data objects, and the organization list
 * passes organizationId as a query parameter.
 */
package com.meltelin.android.archive.api

import com.meltelin.android.archive.data.CreateLiveLinkBody
import com.meltelin.android.archive.data.CreateResources
import com.meltelin.android.archive.data.CreateSharedResourceBody
import com.meltelin.android.archive.data.CreateVideoExportBody
import com.meltelin.android.archive.data.LiveLinksModel
import com.meltelin.android.archive.data.SetVideoExportVisibilityBody
import com.meltelin.android.archive.data.VideoExportVisibilitySetResult
import com.meltelin.common.models.cameras.VideoExportId
import com.meltelin.common.models.cameras.VideoExportLabel
import com.meltelin.common.models.cameras.VideoExportListModels
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * On suspend calls, Retrofit throws for non-2xx responses. Nullable return types let a call give
 * null instead of failing when the response body is empty; non-null ones do not.
 */
interface ArchiveApi {

    /**
     * Starts an export from the body's parameters and returns the resulting export list model.
     */
    @POST("https://vsubmit.command.meltelin.com/library/export/start")
    suspend fun startArchivingVideoEndpoint(
        @HeaderMap headerMap: Map<String, String>,
        @Body createVideoExportBody: CreateVideoExportBody
    ): VideoExportListModels

    /**
     * Creates a live link and returns the server's LiveLinksModel.
     */
    @POST("https://vauth.command.meltelin.com/live_link/create")
    suspend fun createLiveLink(
        @HeaderMap headerMap: Map<String, String>,
        @Body createLiveLinkBody: CreateLiveLinkBody
    ): LiveLinksModel

    /**
     * Creates a shared resource; the result is nullable, so callers must handle an empty body.
     */
    @POST("https://vprovision.command.meltelin.com/resource/create")
    suspend fun createSharedResource(
        @HeaderMap headerMap: Map<String, String>,
        @Body createSharedResourceBody: CreateSharedResourceBody
    ): CreateResources?

    @POST("https://vsubmit.command.meltelin.com/library/export/label/set")
    suspend fun editVideoExportLabel(
        @HeaderMap headerMap: Map<String, String>,
        @Body videoExportLabel: VideoExportLabel
    ): VideoExportListModels?

    @POST("https://vsubmit.command.meltelin.com/library/export/public/set")
    suspend fun setArchivePublic(
        @HeaderMap headerMap: Map<String, String>,
        @Body setVideoExportVisibilityBody: SetVideoExportVisibilityBody
    ): VideoExportVisibilitySetResult?

    @GET("https://vsubmit.command.meltelin.com/library/export/list/user")
    suspend fun getUserArchiveListEndpoint(
        @HeaderMap headerMap: Map<String, String>
    ): VideoExportListModels?

    @GET("https://vsubmit.command.meltelin.com/library/export/list/organization")
    suspend fun getOrganizationArchiveListEndpoint(
        @HeaderMap headerMap: Map<String, String>,
        @Query("organizationId") organizationId: String
    ): VideoExportListModels

    /**
     * Deletes the export named by the id body and returns the updated export list model.
     */
    @POST("https://vsubmit.command.meltelin.com/library/export/delete")
    suspend fun deleteVideoExportEndpoint(
        @HeaderMap headerMap: Map<String, String>,
        @Body videoExportId: VideoExportId
    ): VideoExportListModels
}
