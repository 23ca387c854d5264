/*
 * Sends the user's notification preference reads and writes, and the permission checks, through
 * one UserApi built from the inherited retrofit. Every public method first asks NetworkUtil for
 * auth headers and, without them, answers its callback at once and sends nothing. Preference calls
 * turn a body into the success type, and a missing body or a transport error into the matching
 * fail type. The six permission checks differ only in the ids, the permission name and the any
 * flag they hand to assert. Each call answers its callback exactly once.
 */
package com.meltelin.common.helpers

import com.meltelin.common.apis.AuthAssertBody
import com.meltelin.common.apis.UserApi
import com.meltelin.common.models.NotificationPreferences
import com.meltelin.common.models.SetNotificationPreference
import com.meltelin.common.network.NetworkUtil
import com.meltelin.common.responses.NotificationPreferencesFail
import com.meltelin.common.responses.NotificationPreferencesResponse
import com.meltelin.common.responses.NotificationPreferencesSuccess
import com.meltelin.common.responses.SetNotificationPreferenceFail
import com.meltelin.common.responses.SetNotificationPreferenceResponse
import com.meltelin.common.responses.SetNotificationPreferenceSuccess
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The signed-in user's notification preferences and permission checks. A permission holds when
 * the assert call answers 2xx; no auth headers, a failure or any other status means it does not.
 */
object UserHelper : AbstractNetworkHelper() {

    /**
     * ADMIN is shared by the camera-group and organization checks; only the ids passed differ.
     */
    private const val ADMIN = "ADMIN"
    private const val CAMERA_HISTORY = "camera.history"
    private const val CAMERA_LIVE_LINK = "camera.live_link"

    /**
     * Created on first use of the object, from the retrofit instance that AbstractNetworkHelper
     * supplies.
     */
    private val api = retrofit.create(UserApi::class.java)

    fun getNotificationPreferences(callback: (NotificationPreferencesResponse) -> Unit) {
        // return callback(...) reports the failure and leaves the function in one step, because
        // callback returns Unit.
        val headers = NetworkUtil.getAuthHeaders() ?: return callback(NotificationPreferencesFail(NetworkUtil.noAuthErr))
        api.getNotificationPreferences(headers).enqueue(object : Callback<NotificationPreferences> {
            override fun onFailure(call: Call<NotificationPreferences>, t: Throwable) =
                callback(NotificationPreferencesFail(t))

            override fun onResponse(call: Call<NotificationPreferences>, response: Response<NotificationPreferences>) {
                // Retrofit gives no body for a non-2xx status, so those responses, and a 2xx with
                // an empty body, both become a fail wrapping the response.
                response.body()?.let { callback(NotificationPreferencesSuccess(it.notificationPreferences)) }
                    ?: callback(NotificationPreferencesFail(UnknownNetworkError(response)))
            }
        })
    }

    fun setNotificationPreference(
        id: String,
        enablePush: Boolean,
        notificationType: String,
        callback: (SetNotificationPreferenceResponse) -> Unit
    ) {
        val headers = NetworkUtil.getAuthHeaders() ?: return callback(SetNotificationPreferenceFail(NetworkUtil.noAuthErr))
        api.setNotificationPreference(headers, SetNotificationPreference(id, enablePush, notificationType))
            .enqueue(object : Callback<NotificationPreferences> {
                override fun onFailure(call: Call<NotificationPreferences>, t: Throwable) =
                    callback(SetNotificationPreferenceFail(t))

                override fun onResponse(call: Call<NotificationPreferences>, response: Response<NotificationPreferences>) {
                    // The success carries the whole NotificationPreferences returned, unlike the
                    // getter, which passes on only its list.
                    response.body()?.let { callback(SetNotificationPreferenceSuccess(it)) }
                        ?: callback(SetNotificationPreferenceFail(UnknownNetworkError(response)))
                }
            })
    }

    /**
     * A one-element list with any = false goes to userHasPermission rather than
     * userHasAnyPermission.
     */
    fun userHasLiveLinkPermission(cameraId: String, callback: (Boolean) -> Unit) =
        assert(listOf(cameraId), CAMERA_LIVE_LINK, any = false, callback = callback)

    fun userHasCameraHistoryPermission(cameraId: String, callback: (Boolean) -> Unit) =
        assert(listOf(cameraId), CAMERA_HISTORY, any = false, callback = callback)

    /**
     * any = true selects userHasAnyPermission for the whole list.
     */
    fun userHasAnyCameraHistoryPermission(cameraIds: List<String>, callback: (Boolean) -> Unit) =
        assert(cameraIds, CAMERA_HISTORY, any = true, callback = callback)

    fun userHasAdminRole(cameraGroupId: String, callback: (Boolean) -> Unit) =
        assert(listOf(cameraGroupId), ADMIN, any = false, callback = callback)

    fun userHasAnyAdminRole(cameraGroupIds: List<String>, callback: (Boolean) -> Unit) =
        assert(cameraGroupIds, ADMIN, any = true, callback = callback)

    fun userHasOrganizationAdminRole(orgId: String, callback: (Boolean) -> Unit) =
        assert(listOf(orgId), ADMIN, any = false, callback = callback)

    private fun assert(entityIds: List<String>, permission: String, any: Boolean, callback: (Boolean) -> Unit) {
        val headers = NetworkUtil.getAuthHeaders()
        // An empty id list answers false locally; for example, userHasAnyAdminRole(emptyList())
        // sends no request.
        if (headers == null || entityIds.isEmpty()) return callback(false)
        val body = AuthAssertBody(entityIds, listOf(permission))
        (if (any) api.userHasAnyPermission(headers, body) else api.userHasPermission(headers, body))
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) = callback(false)

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The body is never read, so it is closed at once to free the connection, and
                    // only the status decides.
                    response.body()?.close()
                    callback(response.isSuccessful)
                }
            })
    }
}
