/*
 * Wraps the camera install service in suspend functions that each return a LiveDataWrapper. Each
 * method first asks NetworkUtil for auth headers and, if it gets null, returns
 * NetworkUtil.NO_AUTH_ERROR without touching the network. Otherwise it builds a request body, or a
 * path from Endpoints, and hands the service call to makeApiCall, which produces the wrapped
 * result the caller receives. All methods share one service instance held by the object; they keep
 * no other state and need no particular call order.
 */
package com.meltelin.android.install.helper

import com.meltelin.android.install.api.CameraInstallApi
import com.meltelin.android.install.data.BatchEditDevices
import com.meltelin.android.install.data.BatchEditResponse
import com.meltelin.android.install.data.BatchInitializeDeviceResponse
import com.meltelin.android.install.data.BatchInitializeDevices
import com.meltelin.android.install.data.CameraFocus
import com.meltelin.android.install.data.CameraIdBody
import com.meltelin.android.install.data.CameraInformation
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
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.cameras.model.CameraMotorStatus
import com.meltelin.common.Endpoints
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.network.NetworkUtil

/**
 * As a Kotlin object, this is a single instance, and its initializer runs on first access, so the
 * service below is created once and reused by every call.
 */
object CameraInstallHelper : AbstractNetworkHelper() {
    /**
     * The Retrofit-generated CameraInstallApi implementation that every method calls through.
     */
    private val api = retrofit.create(CameraInstallApi::class.java)

    suspend fun getDeviceInformation(serialNumber: String): LiveDataWrapper<DeviceInformation> {
        // The elvis return ends the function early when no auth headers are available, so the
        // block passed to makeApiCall is never built or run; every method below repeats this
        // guard.
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            // The raw serial string is wrapped in a SerialNumber body rather than sent as a bare
            // value.
            api.fetchDeviceInformation(authHeaders, SerialNumber(serialNumber))
        }
    }

    /**
     * Commissions a camera by sending the serial number, current user and organization id together
     * in one CommissionCamera body, in that order.
     */
    suspend fun addCamera(serialNumber: String, currentUser: String, organizationId: String): LiveDataWrapper<InitializedDevice> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.commissionCamera(authHeaders, CommissionCamera(serialNumber, currentUser, organizationId))
        }
    }

    suspend fun autoFocus(cameraId: String): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.autoFocusCamera(authHeaders, CameraIdBody(cameraId))
        }
    }

    /**
     * Deleting maps to the decommission endpoint, and the camera is identified only by its id in a
     * CameraIdBody.
     */
    suspend fun deleteCamera(cameraId: String): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.decommissionCamera(authHeaders, CameraIdBody(cameraId))
        }
    }

    suspend fun setCameraName(cameraId: String, name: String): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.setCameraName(authHeaders, CameraName(cameraId, name))
        }
    }

    suspend fun setCameraRotation(cameraId: String, rotation: Int): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            // The rotation is converted to its string form before sending, so a rotation of 90
            // goes out as "90".
            api.rotateCamera(authHeaders, CameraRotation(cameraId, rotation.toString()))
        }
    }

    /**
     * Every location argument except cameraId has a default, so a call that omits some of them
     * still sends a full CameraLocation body carrying the default values for those fields.
     */
    suspend fun setCameraLocation(cameraId: String, label: String = "", latitude: Double = 0.0,
                                  longitude: Double = 0.0, angle: Double = 0.0)
            : LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.setCameraLocation(
                authHeaders, CameraLocation(
                    cameraId,
                    label,
                    latitude,
                    longitude,
                    angle
                )
            )
        }
    }

    suspend fun addCameraToSite(cameraId: String, cameraGroupId: String): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.addCameraToSite(authHeaders, CameraSite(cameraId, cameraGroupId))
        }
    }

    /**
     * Uses the same CameraSite body shape as addCameraToSite; only the endpoint differs.
     */
    suspend fun removeCameraFromSite(cameraId: String, cameraGroupId: String): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.removeCameraFromSite(authHeaders, CameraSite(cameraId, cameraGroupId))
        }
    }

    suspend fun getCameraMotorStatus(cameraId: String): LiveDataWrapper<CameraMotorStatus> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            // The camera id goes into a path built by Endpoints.cameraMotorStatus instead of a
            // request body.
            api.getCameraMotorStatus(authHeaders, Endpoints.cameraMotorStatus(cameraId))
        }
    }

    /**
     * The zoom position is passed through as an Int unchanged, unlike the rotation value above.
     */
    suspend fun setCameraZoom(cameraId: String, position: Int): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.setCameraZoom(authHeaders, CameraZoom(cameraId, position))
        }
    }

    suspend fun setCameraFocus(cameraId: String, position: Int): LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.setCameraFocus(authHeaders, CameraFocus(cameraId, position))
        }
    }

    suspend fun getOrderInformation(orderCode: String): LiveDataWrapper<OrderInformation> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            // As with motor status, the order code is placed in a path from
            // Endpoints.orderInformation rather than a body.
            api.getOrderInformation(authHeaders, Endpoints.orderInformation(orderCode))
        }
    }

    /**
     * All cameras in the list are sent in a single request, paired with the one organization id in
     * a BatchInitializeDevices body.
     */
    suspend fun batchInitializeDevices(cameras: List<CameraInformation>, organizationId: String) : LiveDataWrapper<BatchInitializeDeviceResponse> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.batchInitCameras(authHeaders, BatchInitializeDevices(cameras, organizationId))
        }
    }

    /**
     * The caller builds the BatchEditDevices body, and it is forwarded as is with no changes here.
     */
    suspend fun batchEditDevices(cameras: BatchEditDevices) : LiveDataWrapper<BatchEditResponse> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.batchEditCameras(authHeaders, cameras)
        }
    }

    /**
     * Unlike autoFocus and deleteCamera, this takes a ready-made CameraIdBody from the caller
     * instead of a bare id.
     */
    suspend fun rebootCamera(cameraIdBody: CameraIdBody) : LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.rebootCamera(authHeaders, cameraIdBody)
        }
    }

    /**
     * The ClaimLicense body comes from the caller and is sent without change; the response is
     * returned untyped as LiveDataWrapper<Any>.
     */
    suspend fun claimLicense(license: ClaimLicense) : LiveDataWrapper<Any> {
        val authHeaders: Map<String, String> = NetworkUtil.getAuthHeaders() ?: return NetworkUtil.NO_AUTH_ERROR
        return makeApiCall {
            api.claimLicense(authHeaders, license)
        }
    }
}
