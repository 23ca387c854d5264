/*
 * Declares two video-export calls. One posts an export id in the body to get a download URL, and
 * the other sends the id as a query parameter to read the export status. Both return Calls and
 * take headers from the caller.
 */
package com.meltelin.cameras.apis

import com.meltelin.common.models.cameras.VideoExportId
import com.meltelin.common.models.cameras.VideoExportModels
import com.meltelin.common.models.cameras.VideoExportURL

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface ArchiveApi {

    @POST("https://vsubmit.cloud.example/library/export/download")
    fun getVideoArchiveURL(
        @HeaderMap headers: Map<String, String>,
        @Body videoExportId: VideoExportId
    ): Call<VideoExportURL>

    @GET("https://vsubmit.cloud.example/library/export/status")
    fun getArchiveStatus(
        @HeaderMap headers: Map<String, String>,
        @Query("videoExportId") videoExportId: String
    ): Call<VideoExportModels>
}
