/*
 * Wraps a Retrofit CameraApi built from the inherited retrofit instance, and exposes one method
 * per camera request plus helpers that build media image URLs. Every callback-style method first
 * asks NetworkUtil for auth headers. If there are none, it reports a failure carrying noAuthErr
 * straight away and makes no request. Otherwise it enqueues the call and maps a transport error to
 * the Failed variant, a non-null body to the Success variant, and a null body to Failed with
 * UnknownNetworkError. The two suspend methods throw noAuthErr instead and hand the call to
 * makeApiCall. The media helpers prefix a fixed host to a relative location and attach headers
 * through NetworkUtil.
 */
package com.meltelin.cameras.helpers

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.squareup.moshi.Moshi
import com.meltelin.cameras.apis.AutoFocusCameraBody
import com.meltelin.cameras.apis.AvailableVideoBody
import com.meltelin.cameras.apis.CVEnabledFeaturesBody
import com.meltelin.cameras.apis.CameraApi
import com.meltelin.cameras.apis.LanTokenBody
import com.meltelin.cameras.apis.LiveLinkBody
import com.meltelin.cameras.apis.LocalCameraAuthBody
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.cameras.apis.responses.AutoFocusResponse
import com.meltelin.cameras.apis.responses.CameraMotorStatusFailed
import com.meltelin.cameras.apis.responses.CameraMotorStatusResponse
import com.meltelin.cameras.apis.responses.CameraMotorStatusSuccess
import com.meltelin.cameras.apis.responses.EnabledCVFeaturesFailed
import com.meltelin.cameras.apis.responses.EnabledCVFeaturesResponse
import com.meltelin.cameras.apis.responses.EnabledCVFeaturesSuccess
import com.meltelin.cameras.apis.responses.LiveLinkFailed
import com.meltelin.cameras.apis.responses.LiveLinkResponse
import com.meltelin.cameras.apis.responses.LiveLinkSuccess
import com.meltelin.cameras.apis.responses.LocalCameraAuthFailed
import com.meltelin.cameras.apis.responses.LocalCameraAuthResponse
import com.meltelin.cameras.apis.responses.LocalCameraAuthSuccess
import com.meltelin.cameras.apis.responses.LocalCameraLanTokenFailed
import com.meltelin.cameras.apis.responses.LocalCameraLanTokenResponse
import com.meltelin.cameras.apis.responses.LocalCameraLanTokenSuccess
import com.meltelin.cameras.apis.responses.LocalCameraPingFailed
import com.meltelin.cameras.apis.responses.LocalCameraPingResponse
import com.meltelin.cameras.apis.responses.LocalCameraPingSuccess
import com.meltelin.cameras.cv.EnabledCVFeatures
import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.cameras.model.ObjectSearch
import com.meltelin.cameras.model.ObjectSearchBody
import com.meltelin.cameras.model.ObjectSearchFail
import com.meltelin.cameras.model.ObjectSearchResponse
import com.meltelin.cameras.model.ObjectSearchSuccess
import com.meltelin.cameras.people.DetectedObject
import com.meltelin.cameras.people.DetectedObjectsAdapter
import com.meltelin.common.Endpoints
import com.meltelin.common.helpers.BaseCameraHelper
import com.meltelin.common.helpers.UnknownNetworkError
import com.meltelin.common.models.cameras.AvailableVideo
import com.meltelin.common.models.cameras.LocalCameraAuthResponseModel
import com.meltelin.common.models.cameras.LocalCameraLanTokens
import com.meltelin.common.models.cameras.LocalCameraPing
import com.meltelin.common.network.NetworkUtil
import com.meltelin.common.responses.AvailableVideoFail
import com.meltelin.common.responses.AvailableVideoResponse
import com.meltelin.common.responses.AvailableVideoSuccess
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CameraHelper : BaseCameraHelper() {

    /**
     * Created once when the object is initialized, from the retrofit instance inherited from
     * BaseCameraHelper; every request method below shares this one proxy.
     */
    private val api = retrofit.create(CameraApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // super runs first so the base builder settings are kept; the read timeout set afterwards
        // replaces any read timeout the base configured, since OkHttp keeps the last value set.
        return super.onBuildHttpClient(builder).readTimeout(2, TimeUnit.MINUTES)
    }

    override fun onBuildMoshi(builder: Moshi.Builder): Moshi.Builder {
        // Registers DetectedObjectsAdapter on top of the base Moshi configuration, so responses
        // containing detected objects can be parsed.
        return super.onBuildMoshi(builder)
            .add(DetectedObjectsAdapter)
    }

    fun getAvailableVideo(cameraId: String, callback: (AvailableVideoResponse) -> Unit) {
        // The elvis branch runs when there are no auth headers, so the callback is then invoked
        // synchronously, before this method returns, and no request is made.
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.getAvailableVideo(headers, AvailableVideoBody(cameraId))
                .enqueue(object : Callback<AvailableVideo> {
                    override fun onFailure(call: Call<AvailableVideo>, t: Throwable) {
                        callback(AvailableVideoFail(t))
                    }

                    override fun onResponse(call: Call<AvailableVideo>, response: Response<AvailableVideo>) {
                        // Retrofit returns a null body for non-2xx responses and for 204/205
                        // replies, so those cases become failures wrapping the raw response.
                        if (response.body() != null)
                            callback(AvailableVideoSuccess(response.body()!!))
                        else
                            callback(AvailableVideoFail(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(AvailableVideoFail(NetworkUtil.noAuthErr))
    }

    /**
     * The search body is forwarded unchanged; success and failure are mapped the same way as in
     * getAvailableVideo.
     */
    fun objectSearch(
        parameters: ObjectSearchBody,
        callback: (ObjectSearchResponse) -> Unit
    ) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.objectSearch(headers, parameters)
                .enqueue(object : Callback<ObjectSearch> {
                    override fun onFailure(call: Call<ObjectSearch>, t: Throwable) {
                        callback(ObjectSearchFail(t))
                    }

                    override fun onResponse(call: Call<ObjectSearch>, response: Response<ObjectSearch>) {
                        if (response.body() != null)
                            callback(ObjectSearchSuccess(response.body()!!))
                        else
                            callback(ObjectSearchFail(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(ObjectSearchFail(NetworkUtil.noAuthErr))
    }

    /**
     * Posts a LiveLinkBody.Link; a null label is passed through as is.
     */
    fun getLiveLink(
        cameraId:String,
        expirationSecs:Long,
        label:String?,
        callback: (LiveLinkResponse) -> Unit
    ) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.createLiveLink(headers, LiveLinkBody.Link(expirationSecs, cameraId, label))
                .enqueue(object : Callback<LiveLinkSuccess> {
                    override fun onFailure(call: Call<LiveLinkSuccess>, t: Throwable) {
                        callback(LiveLinkFailed(t))
                    }

                    override fun onResponse(call: Call<LiveLinkSuccess>, response: Response<LiveLinkSuccess>) {
                        // The parsed LiveLinkSuccess is itself a LiveLinkResponse, so it goes to
                        // the callback without wrapping; a null body becomes LiveLinkFailed.
                        response.body()
                            ?.let { callback(it) }
                            ?: callback(LiveLinkFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(LiveLinkFailed(NetworkUtil.noAuthErr))
    }

    /**
     * Uses the same createLiveLink endpoint as getLiveLink, but with the Sms body variant, which
     * takes phoneNumber first and then the same expiration, camera and label values.
     */
    fun sendSmsLiveLink(
        cameraId:String,
        phoneNumber: String,
        expirationSecs:Long,
        label:String?,
        callback: (LiveLinkResponse) -> Unit
    ) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.createLiveLink(headers, LiveLinkBody.Sms(phoneNumber, expirationSecs, cameraId, label))
                .enqueue(object : Callback<LiveLinkSuccess> {
                    override fun onFailure(call: Call<LiveLinkSuccess>, t: Throwable) {
                        callback(LiveLinkFailed(t))
                    }

                    override fun onResponse(call: Call<LiveLinkSuccess>, response: Response<LiveLinkSuccess>) {
                        response.body()
                            ?.let { callback(it) }
                            ?: callback(LiveLinkFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(LiveLinkFailed(NetworkUtil.noAuthErr))
    }

    /**
     * Wraps the single camera id in a one-element list, because LanTokenBody takes a list.
     */
    fun getLanToken(cameraId: String, callback: (LocalCameraLanTokenResponse) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.getLanToken(headers, LanTokenBody(listOf(cameraId)))
                .enqueue(object : Callback<LocalCameraLanTokens> {
                    override fun onFailure(call: Call<LocalCameraLanTokens>, t: Throwable) {
                        callback(LocalCameraLanTokenFailed(t))
                    }

                    override fun onResponse(
                        call: Call<LocalCameraLanTokens>,
                        response: Response<LocalCameraLanTokens>
                    ) {
                        if (response.body() != null)
                            callback(LocalCameraLanTokenSuccess(response.body()!!))
                        else
                            callback(LocalCameraLanTokenFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(LocalCameraLanTokenFailed(NetworkUtil.noAuthErr))
    }

    /**
     * Suspend counterpart of the callback getLanToken: missing headers throw noAuthErr instead of
     * reaching a callback, and it calls getLanCameraToken rather than getLanToken on the API.
     */
    @Throws(Throwable::class)
    suspend fun getLanToken(cameraId: String): LiveDataWrapper<LocalCameraLanTokens> {
        val headers = NetworkUtil.getAuthHeaders() ?: throw NetworkUtil.noAuthErr
        return  makeApiCall {
            api.getLanCameraToken(headers, LanTokenBody(listOf(cameraId)))
        }
    }

    /**
     * Missing auth headers throw noAuthErr, as in the suspend getLanToken.
     */
    suspend fun getLanBaseUrl(cameraId: String): LiveDataWrapper<String> {
        val headers = NetworkUtil.getAuthHeaders() ?: throw NetworkUtil.noAuthErr
        return  makeApiCall {
            api.getLocalBaseUrl(headers, cameraId)
                .string() + ":4100"
        }
    }

    /**
     * Targets a full URL that Endpoints.localCameraAuthUrl derives from baseUrl, so the request
     * bypasses the Retrofit base URL. The account auth headers are still required; without them it
     * fails with noAuthErr.
     */
    fun sendLocalCameraAuth(baseUrl:String, auth: String, callback: (LocalCameraAuthResponse) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.sendLocalCameraAuth(headers, Endpoints.localCameraAuthUrl(baseUrl), LocalCameraAuthBody(auth))
                .enqueue(object : Callback<LocalCameraAuthResponseModel> {
                    override fun onFailure(call: Call<LocalCameraAuthResponseModel>, t: Throwable) {
                        callback(LocalCameraAuthFailed(t))
                    }

                    override fun onResponse(call: Call<LocalCameraAuthResponseModel>, response: Response<LocalCameraAuthResponseModel>) {
                        if (response.body() != null)
                            callback(LocalCameraAuthSuccess(response.body()!!))
                        else
                            callback(LocalCameraAuthFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(LocalCameraAuthFailed(NetworkUtil.noAuthErr))
    }

    /**
     * Like sendLocalCameraAuth, this builds the full ping URL from baseUrl with
     * Endpoints.localCameraPingUrl and requires the auth headers.
     */
    fun sendLocalCameraPing(baseUrl: String, callback: (LocalCameraPingResponse) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.sendLocalCameraPing(headers, Endpoints.localCameraPingUrl(baseUrl))
                .enqueue(object : Callback<LocalCameraPing> {
                    override fun onFailure(call: Call<LocalCameraPing>, t: Throwable) {
                        callback(LocalCameraPingFailed(t))
                    }

                    override fun onResponse(call: Call<LocalCameraPing>, response: Response<LocalCameraPing>) {
                        if (response.body() != null)
                            callback(LocalCameraPingSuccess(response.body()!!))
                        else
                            callback(LocalCameraPingFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(LocalCameraPingFailed(NetworkUtil.noAuthErr))
    }

    // TODO verify if this location method is correct
    fun getPeopleUri(detectedObject: DetectedObject): GlideUrl {
        // Resolves the image through the detected object's location, using the same host prefix as
        // getUriFromLocation.
        return getUriFromLocation(detectedObject.location)
    }

    fun getUriFromLocation(location: String): GlideUrl =
        NetworkUtil.getGlideUrlWithHeaders("https://media.example$location")

    fun getFaceExemplarUri(location: String, boundingBoxCoordinates: List<Int>): GlideUrl {
        // JSONArray renders the list in compact form, e.g. [10,20,30,40].
        val json = JSONArray(boundingBoxCoordinates)
        return NetworkUtil.getGlideUrlWithHeaders("https://media.example$location&boundingBoxCoordinates=" + json + "&isExemplar=true")
    }

    /**
     * A null url is rendered by the string template as the text null after the host.
     */
    fun getIdentityFaceUri(url: String?): GlideUrl = NetworkUtil.getGlideUrlWithHeaders("https://media.example$url")

    /**
     * Builds the same host-prefixed address as getIdentityFaceUri, but as a plain Uri without the
     * headers that GlideUrl carries.
     */
    fun getIdentityFacePureUri(url: String): Uri = Uri.parse("https://media.example$url")

    /**
     * Unlike most methods here, this checks isSuccessful before reading the body. On success it
     * passes only cameraConfigParams, not the whole EnabledCVFeatures object.
     */
    internal fun getEnabledCVFeatures(cameraId: String, callback: (EnabledCVFeaturesResponse) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.getEnabledCVFeatures(headers, CVEnabledFeaturesBody(cameraId))
                .enqueue(object : Callback<EnabledCVFeatures> {
                    override fun onFailure(call: Call<EnabledCVFeatures>, t: Throwable) {
                        callback(EnabledCVFeaturesFailed(t))
                    }

                    override fun onResponse(call: Call<EnabledCVFeatures>, response: Response<EnabledCVFeatures>) {
                        if (response.isSuccessful) {
                            response.body()?.let { enabledCVFeatures ->
                                callback(EnabledCVFeaturesSuccess(enabledCVFeatures.cameraConfigParams))
                            } ?: callback(EnabledCVFeaturesFailed(UnknownNetworkError(response)))
                        } else callback(EnabledCVFeaturesFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(EnabledCVFeaturesFailed(NetworkUtil.noAuthErr))
    }

    /**
     * The request URL comes from Endpoints.cameraMotorStatus(cameraId) rather than from a request
     * body.
     */
    internal fun getCameraMotorStatus(cameraId: String, callback: (CameraMotorStatusResponse) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.getCameraMotorStatus(headers, Endpoints.cameraMotorStatus(cameraId))
                .enqueue(object : Callback<CameraMotorStatus> {
                    override fun onFailure(call: Call<CameraMotorStatus>, t: Throwable) {
                        callback(CameraMotorStatusFailed(t))
                    }

                    override fun onResponse(
                        call: Call<CameraMotorStatus>,
                        response: Response<CameraMotorStatus>
                    ) {
                        if (response.body() != null)
                            callback(CameraMotorStatusSuccess(response.body()!!))
                        else
                            callback(CameraMotorStatusFailed(UnknownNetworkError(response)))
                    }
                })
        } ?: callback(CameraMotorStatusFailed(NetworkUtil.noAuthErr))
    }

    /**
     * Collapses every outcome into a Boolean, so missing headers, a transport failure and a
     * rejected request all arrive as the same false.
     */
    fun autoFocusCamera(cameraId: String, callback: (isSuccess: Boolean) -> Unit) {
        NetworkUtil.getAuthHeaders()?.let { headers ->
            api.autoFocusCamera(headers, AutoFocusCameraBody(cameraId))
                .enqueue(object : Callback<AutoFocusResponse> {
                    override fun onFailure(call: Call<AutoFocusResponse>, t: Throwable) {
                        callback.invoke(false)
                    }

                    override fun onResponse(call: Call<AutoFocusResponse>, response: Response<AutoFocusResponse>) {
                        // Only an exact 200 counts as success and the body is ignored. For
                        // example, a 204 or a 201 reports false.
                        callback.invoke(response.code() == 200)
                    }
                })
        } ?: callback.invoke(false)
    }
}
