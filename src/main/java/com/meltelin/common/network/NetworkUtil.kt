/*
 * Builds the identity headers for backend calls from the token, user id and organization id held
 * in AppState. It attaches them to plain header maps, Glide image URLs and DownloadManager
 * requests. Each call reads AppState afresh, so the headers reflect whoever is signed in at that
 * moment. The builders differ in strictness: getAuthHeaders needs both token and user id,
 * getSamlHeaders falls back to an empty map, and the Glide and download paths add whatever values
 * exist, logging each missing one through CrashLogger.
 */
package com.meltelin.common.network

import android.app.DownloadManager
import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.meltelin.common.AppState
import com.meltelin.common.util.CrashLogger

object NetworkUtil {

    private const val TAG = "NetworkUtil"

    fun getAuthHeaders(): Map<String, String>? {
        // A missing token or user id ends the call with null, so a null result means one of the
        // two was absent.
        val auth = getAuthToken() ?: run {
            CrashLogger.log("$TAG - token is null")
            return null
        }

        val user = getUserId() ?: run {
            CrashLogger.log("$TAG - user is null")
            return null
        }

        // Unlike the token and user id, a missing organization id only logs: the run block yields
        // null and a two-header map is still returned.
        val org = getOrgId() ?: run {
            CrashLogger.log("$TAG - org is null")
            null
        }

        return if (org != null) {
            mapOf(
                "x-meltelin-auth" to auth,
                "x-meltelin-user-id" to user,
                "x-meltelin-organization-id" to org
            )
        } else {
            mapOf(
                "x-meltelin-auth" to auth,
                "x-meltelin-user-id" to user
            )
        }
    }

    /**
     * Returns an empty map, without logging, when either the token or the user id is absent; the
     * organization id is never included here.
     */
    fun getSamlHeaders(): Map<String, String> {
        val auth = getAuthToken()
        val user = getUserId()

        return if (auth == null || user == null) {
            mapOf()
        } else {
            mapOf(
                "x-meltelin-auth" to auth,
                "x-meltelin-user-id" to user
            )
        }
    }

    fun getGlideUrlWithHeaders(uri: Uri) = getGlideUrlWithHeaders(uri.toString())

    fun getGlideUrlWithHeaders(url: String): GlideUrl {
        val auth = getAuthToken() ?: run {
            CrashLogger.log("$TAG - glide - token is null")
            null
        }

        val user = getUserId() ?: run {
            CrashLogger.log("$TAG - glide - user is null")
            null
        }

        val org = getOrgId() ?: run {
            CrashLogger.log("$TAG - glide - org is null")
            null
        }

        // Each header is added only when its value is present, so a signed-out state still yields
        // a GlideUrl, just without these headers.
        val authHeaderBuilder = LazyHeaders.Builder()
        auth?.let { authHeaderBuilder.addHeader("x-meltelin-auth", it) }
        user?.let { authHeaderBuilder.addHeader("x-meltelin-user-id", it) }
        org?.let { authHeaderBuilder.addHeader("x-meltelin-organization-id", it) }

        return GlideUrl(BackendHost.rewrite(url), authHeaderBuilder.build())
    }

    fun emptyGlideUrl() = GlideUrl("")

    fun getDownloadManagerRequest(uri: Uri): DownloadManager.Request {
        val request = DownloadManager.Request(Uri.parse(BackendHost.rewrite(uri.toString())))

        val auth = getAuthToken() ?: run {
            CrashLogger.log("$TAG - DLMan - token is null")
            null
        }

        val user = getUserId() ?: run {
            CrashLogger.log("$TAG - DLMan - user is null")
            null
        }

        val org = getOrgId() ?: run {
            CrashLogger.log("$TAG - DLMan - org is null")
            null
        }

        auth?.let { request.addRequestHeader("x-meltelin-auth", it) }
        user?.let { request.addRequestHeader("x-meltelin-user-id", it) }
        org?.let { request.addRequestHeader("x-meltelin-organization-id", it) }

        return request
    }

    /**
     * Only the URL string of the GlideUrl is kept; its own headers are not copied, and the request
     * gets fresh ones from AppState.
     */
    fun getDownloadManagerRequest(uri: GlideUrl) = getDownloadManagerRequest(Uri.parse(uri.toStringUrl()))

    /**
     * Created once on first access and then shared, so every use gets the same exception instance.
     */
    val noAuthErr: Throwable by lazy { IllegalStateException("No Auth Token") }

    private fun getAuthToken(): String? = AppState.currentAuth?.userToken

    private fun getUserId(): String? = AppState.currentUserId

    private fun getOrgId(): String? = AppState.currentOrgId
}
