/*
 * Turns the session in AppState into request headers for three uses: a header map for API calls,
 * Glide image URLs and DownloadManager requests. Token, user id and organization id are read from
 * AppState on each call, and each missing value is logged to CrashLogger. The header map needs
 * both the token and the user id, while the Glide and download builders attach whatever values
 * exist. Glide and download URLs are passed through BackendHost.rewrite first.
 */
package com.meltelin.core_infra.network

import com.meltelin.common.network.BackendHost
import android.app.DownloadManager
import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger

object NetworkUtil {
    private const val TAG = "NetworkUtil"

    /**
     * NO_AUTH_ERROR is built when the object initializes and reuses this throwable and its
     * message. Every failed auth check therefore returns the same wrapper instance.
     */
    val noAuthErr: Throwable by lazy { IllegalStateException("No Auth Token") }
    val NO_AUTH_ERROR = LiveDataWrapper.error(null, noAuthErr.message, Status.ERROR, noAuthErr)

    private fun getAuthToken(): String? {
        return AppState.currentAuth?.userToken
    }

    private fun getUserId(): String? {
        return AppState.currentUserId
    }

    private fun getOrgId(): String? {
        return AppState.currentOrgId
    }

    /**
     * Returns null if the token or user id is missing, so callers can fall back to NO_AUTH_ERROR.
     * A missing organization id only drops that header, giving two entries instead of three.
     */
    fun getAuthHeaders(): Map<String, String>? {
        val token = getAuthToken()
        if (token == null) {
            CrashLogger.log("$TAG - token is null")
            return null
        }
        val user = getUserId()
        if (user == null) {
            CrashLogger.log("$TAG - user is null")
            return null
        }
        val org = getOrgId()
        if (org == null) {
            CrashLogger.log("$TAG - org is null")
        }
        return if (org != null) mapOf(
            "x-meltelin-auth" to token,
            "x-meltelin-user-id" to user,
            "x-meltelin-organization-id" to org
        )
        else mapOf(
            "x-meltelin-auth" to token,
            "x-meltelin-user-id" to user
        )
    }

    fun getGlideUrlWithHeaders(uri: Uri): GlideUrl {
        return getGlideUrlWithHeaders(uri.toString())
    }

    fun getGlideUrlWithHeaders(url: String): GlideUrl {
        val token = getAuthToken()
        if (token == null) {
            CrashLogger.log("$TAG - glide - token is null")
        }
        val user = getUserId()
        if (user == null) {
            CrashLogger.log("$TAG - glide - user is null")
        }
        val org = getOrgId()
        if (org == null) {
            CrashLogger.log("$TAG - glide - org is null")
        }
        // Each header is added only when its value is non-null, so a missing token still gives a
        // usable URL, just without that header.
        val lazyHeaders = LazyHeaders.Builder()
            .apply {
                if (token != null) addHeader("x-meltelin-auth", token)
                if (user != null) addHeader("x-meltelin-user-id", user)
                if (org != null) addHeader("x-meltelin-organization-id", org)
            }.build()
        return GlideUrl(BackendHost.rewrite(url), lazyHeaders)
    }

    fun emptyGlideUrl(): GlideUrl = GlideUrl("")

    /**
     * Null values are skipped header by header rather than stopping the request, the same way the
     * Glide builder handles them.
     */
    fun getDownloadManagerRequest(uri: Uri): DownloadManager.Request {
        val request = DownloadManager.Request(Uri.parse(BackendHost.rewrite(uri.toString())))
        val token = getAuthToken()
        if (token == null) {
            CrashLogger.log("$TAG - DLMan - token is null")
        }
        val user = getUserId()
        if (user == null) {
            CrashLogger.log("$TAG - DLMan - user is null")
        }
        val org = getOrgId()
        if (org == null) {
            CrashLogger.log("$TAG - DLMan - org is null")
        }
        if (token != null) request.addRequestHeader("x-meltelin-auth", token)
        if (user != null) request.addRequestHeader("x-meltelin-user-id", user)
        if (org != null) request.addRequestHeader("x-meltelin-organization-id", org)
        return request
    }

    /**
     * Turns the GlideUrl back into a string and reparses it. The Uri overload then runs
     * BackendHost.rewrite on that string again.
     */
    fun getDownloadManagerRequest(uri: GlideUrl): DownloadManager.Request = getDownloadManagerRequest(Uri.parse(uri.toStringUrl()))
}
