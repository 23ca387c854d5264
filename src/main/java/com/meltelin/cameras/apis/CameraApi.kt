/*
 * Declares the Retrofit camera calls. Most of them return a Call, which the caller must execute or
 * enqueue. The two suspend methods return the parsed body inside a coroutine and throw on failure.
 * Every method takes a header map, so no header is fixed here.
 */
package com.meltelin.cameras.apis

import com.meltelin.cameras.apis.responses.AutoFocusResponse
import com.meltelin.cameras.apis.responses.LiveLinkSuccess
import com.meltelin.cameras.cv.EnabledCVFeatures
import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.cameras.model.ObjectSearch
import com.meltelin.cameras.model.ObjectSearchBody
import com.meltelin.common.models.cameras.AvailableVideo
import com.meltelin.common.models.cameras.LocalCameraAuthResponseModel
import com.meltelin.common.models.cameras.LocalCameraLanTokens
import com.meltelin.common.models.cameras.LocalCameraPing

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface CameraApi {

    /**
     * This uses the same endpoint and body type as getLanCameraToken, but returns a Call instead
     * of suspending.
     */
    @POST("https://vprovision.cloud.example/camera/lan_token")
    fun getLanToken(
        @HeaderMap headers: Map<String, String>,
        @Body bodyAccountUser: LanTokenBody
    ): Call<LocalCameraLanTokens>

    /**
     * This overload and the next post to one endpoint and differ only in body type. Kotlin picks
     * between them at compile time from the argument's type.
     */
    @POST("https://vauth.cloud.example/live_link/create")
    fun createLiveLink(
        @HeaderMap headers: Map<String, String>,
        @Body bodyAccountUser: LiveLinkBody.Link
    ): Call<LiveLinkSuccess>

    @POST("https://vauth.cloud.example/live_link/create")
    fun createLiveLink(
        @HeaderMap headers: Map<String, String>,
        @Body bodyAccountUser: LiveLinkBody.Sms
    ): Call<LiveLinkSuccess>

    @POST("https://vsubmit.cloud.example/library/available")
    fun getAvailableVideo(
        @HeaderMap headers: Map<String, String>,
        @Body availableVideoBody: AvailableVideoBody
    ): Call<AvailableVideo>

    @POST
    fun sendLocalCameraAuth(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body localCameraAuthBody: LocalCameraAuthBody
    ): Call<LocalCameraAuthResponseModel>

    /**
     * Like sendLocalCameraAuth, it has no fixed path and declares no body parameter.
     */
    @POST
    fun sendLocalCameraPing(@HeaderMap headers: Map<String, String>, @Url url: String): Call<LocalCameraPing>

    @POST("https://vsubmit.cloud.example/library/object_search")
    fun objectSearch(
            @HeaderMap headerMap: Map<String, String>,
            @Body objectSearchBody: ObjectSearchBody
    ): Call<ObjectSearch>

    @POST("https://vprovision.cloud.example/camera/cv/get_enabled_features")
    fun getEnabledCVFeatures(
            @HeaderMap headerMap: Map<String, String>,
            @Body cvEnabledFeaturesBody: CVEnabledFeaturesBody
    ): Call<EnabledCVFeatures>

    @POST("https://vprovision.cloud.example/camera/autofocus")
    fun autoFocusCamera(
            @HeaderMap headers: Map<String, String>,
            @Body autoFocusCamera: AutoFocusCameraBody
    ): Call<AutoFocusResponse>

    /**
     * This GET is addressed entirely by the caller's url.
     */
    @GET
    fun getCameraMotorStatus(
            @HeaderMap headers: Map<String, String>,
            @Url url: String
    ): Call<CameraMotorStatus>

    /**
     * serialNumber fills the {cameraId} path segment. The raw ResponseBody leaves parsing and
     * closing to the caller.
     */
    @POST("https://vlocaldns.cloud.example/v1/{cameraId}/url")
    suspend fun getLocalBaseUrl(
        @HeaderMap headers: Map<String, String>,
        @Path("cameraId") serialNumber: String
    ): ResponseBody

    /**
     * This is the suspend counterpart of getLanToken.
     */
    @POST("https://vprovision.cloud.example/camera/lan_token")
    suspend fun getLanCameraToken(
        @HeaderMap headers: Map<String, String>,
        @Body body: LanTokenBody
    ): LocalCameraLanTokens
}
