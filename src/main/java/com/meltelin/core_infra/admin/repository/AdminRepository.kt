/*
 * Checks one entity id against the permission service: hasAdminAccess requires ADMIN,
 * hasHistoryAccess requires camera.history. Both send the request on the IO dispatcher and report
 * only whether it succeeded.
 */
package com.meltelin.core_infra.admin.repository

import com.meltelin.core_infra.admin.api.AdminApi
import com.meltelin.core_infra.admin.api.AdminRequestBody
import com.meltelin.core_infra.network.NetworkUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdminRepository @Inject constructor(private val adminApi: AdminApi) {

    suspend fun hasAdminAccess(id: String): Boolean {
        val body = AdminRequestBody(listOf(id))
        // Without auth headers no request is sent and the elvis yields false.
        return NetworkUtil.getAuthHeaders()?.let {
            return@let withContext(Dispatchers.IO) {
                // Any thrown exception, such as Retrofit's HttpException on a non-2xx status,
                // means no access; the response body is never read.
                runCatching {
                    adminApi.userPermission(it, body)
                }.isSuccess
            }
        } ?: false
    }

    suspend fun hasHistoryAccess(id: String): Boolean {
        val body = AdminRequestBody(listOf(id), listOf("camera.history"))
        return NetworkUtil.getAuthHeaders()?.let {
            return@let withContext(Dispatchers.IO) {
                runCatching {
                    adminApi.userPermission(it, body)
                }.isSuccess
            }
        } ?: false
    }
}
