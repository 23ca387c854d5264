/*
 * Declares Retrofit suspend endpoints that provision, adjust and manage cameras during install,
 * split over a provisioning host and a licensing host. Every method takes a header map built by
 * the caller, so headers such as credentials come from the caller on each call rather than from
 * this interface. POST paths are absolute URLs, which Retrofit uses in place of any base URL, and
 * the two GET methods take their whole address through @Url. Calls that return Any leave the
 * response body untyped, while the batch calls return lists that report failures per camera.
 */
package com.meltelin.android.install.api

import com.meltelin.android.install.data.BatchEditDevices
import com.meltelin.android.install.data.BatchEditResponse
import com.meltelin.android.install.data.BatchInitializeDeviceResponse
import com.meltelin.android.install.data.BatchInitializeDevices
import com.meltelin.android.install.data.CameraFocus
import com.meltelin.android.install.data.CameraIdBody
import com.meltelin.android.install.data.CameraLocation
import com.meltelin.android.install.data.CameraName
import com.meltelin.android.install.data.CameraRotation
import com.meltelin.android.install.data.CameraSite
import com.meltelin.android.install.data.CameraZoom
import com.meltelin.android.install.data.ClaimLicense
import com.meltelin.android.install.data.CommissionCamera
import com.meltelin.android.install.data.DeviceInformation
import com.meltelin.android.install.data.InitializedDevice
import com.meltelin.android.install.data.OrderInformation
import com.meltelin.android.install.data.SerialNumber
import com.meltelin.cameras.model.CameraMotorStatus

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Internal, so only this module can build the Retrofit implementation and call it.
 */
internal interface CameraInstallApi {

    /* Device APIs */

    @GET
    suspend fun getCameraMotorStatus(@HeaderMap headers: Map<String, String>, @Url q: String): CameraMotorStatus

    /**
     * Reboot, decommission and autofocus each send only a camera ID body and return Any, so
     * callers get no typed result from them.
     */
    @POST("https://provisioning.install.example/camera/reboot")
    suspend fun rebootCamera(@HeaderMap headers: Map<String, String>, @Body bodyRaw: CameraIdBody?): Any

    @POST("https://provisioning.install.example/camera/decommission")
    suspend fun decommissionCamera(@HeaderMap headers: Map<String, String>, @Body bodyRaw: CameraIdBody?): Any

    @POST("https://provisioning.install.example/camera/autofocus")
    suspend fun autoFocusCamera(@HeaderMap headers: Map<String, String>, @Body bodyRaw: CameraIdBody?): Any

    /**
     * A call can return normally while some cameras fail, so check failedInit and failedSet in the
     * response as well as catching exceptions.
     */
    @POST("https://provisioning.install.example/camera/init/batch")
    suspend fun batchInitCameras(@HeaderMap headers: Map<String, String>, @Body bodyRaw: BatchInitializeDevices?): BatchInitializeDeviceResponse

    /**
     * Failures for single cameras come back in BatchEditResponse.failed rather than as an error,
     * so inspect that list after each call.
     */
    @POST("https://provisioning.install.example/camera/edit/batch")
    suspend fun batchEditCameras(@HeaderMap headers: Map<String, String>, @Body cameras: BatchEditDevices?): BatchEditResponse

    @POST("https://provisioning.install.example/org/camera_group/add_camera")
    suspend fun addCameraToSite(@HeaderMap headers: Map<String, String>, @Body bodyRaw: CameraSite?): Any

    @POST("https://provisioning.install.example/org/camera_group/remove_camera")
    suspend fun removeCameraFromSite(@HeaderMap headers: Map<String, String>, @Body bodyRaw: CameraSite?): Any

    /**
     * Goes to the licensing host, unlike every other fixed URL here, which points at the
     * provisioning host.
     */
    @POST("https://licensing.install.example/license/claim")
    suspend fun claimLicense(@HeaderMap headers: Map<String, String>, @Body bodyRaw: ClaimLicense?): Any

    /* Device Install APIs */

    //Device Info
    @POST("https://provisioning.install.example/v1/device/information")
    suspend fun fetchDeviceInformation(
        @HeaderMap headers: Map<String, String>,
        @Body serialNumber: SerialNumber
    ): DeviceInformation

    @POST("https://provisioning.install.example/device/initialize")
    suspend fun commissionCamera(@HeaderMap headers: Map<String, String>, @Body serialNumber: CommissionCamera): InitializedDevice

    @POST("https://provisioning.install.example/camera/name/set")
    suspend fun setCameraName(@HeaderMap headers: Map<String, String>, @Body cameraName: CameraName): Any

    @POST("https://provisioning.install.example/camera/rotate")
    suspend fun rotateCamera(@HeaderMap headers: Map<String, String>, @Body rotation: CameraRotation): Any

    @POST("https://provisioning.install.example/camera/manual_focus")
    suspend fun setCameraFocus(@HeaderMap headers: Map<String, String>, @Body rotation: CameraFocus): Any

    @POST("https://provisioning.install.example/camera/manual_zoom")
    suspend fun setCameraZoom(@HeaderMap headers: Map<String, String>, @Body rotation: CameraZoom): Any

    @POST("https://provisioning.install.example/camera/location/set")
    suspend fun setCameraLocation(@HeaderMap headers: Map<String, String>, @Body rotation: CameraLocation): Any

    /**
     * q supplies the request address, including any query string, because the annotation fixes no
     * path.
     */
    @GET
    suspend fun getOrderInformation(@HeaderMap headers: Map<String, String>, @Url q:String): OrderInformation
}
