/*
 * Calls the organization favorites endpoints from suspend functions and returns each result as a
 * LiveDataWrapper of string arrays. Both methods follow one path: read the auth headers, and if
 * they are present, hand the Retrofit call to makeApiCall. If the headers are absent, they return
 * an ERROR wrapper with null data and NetworkUtil.noAuthErr without touching the network.
 */
package com.meltelin.cameras.helpers

import com.meltelin.cameras.apis.OrganizationApi
import com.meltelin.cameras.apis.data.GetFavoritesBody
import com.meltelin.cameras.apis.data.ModifyFavoritesBody
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.common.network.NetworkUtil
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrganizationHelper @Inject constructor() : AbstractNetworkHelper() {

    /**
     * Created from the inherited retrofit when the helper is constructed.
     */
    private val api: OrganizationApi = retrofit.create(OrganizationApi::class.java)

    suspend fun getFavoritesEndpoint(getFavoritesBody: GetFavoritesBody): LiveDataWrapper<Array<String>> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall { api.callGetFavoritesEndpoint(
                it,
                getFavoritesBody
            ) }
        } ?: LiveDataWrapper.error(null, NetworkUtil.noAuthErr.message, Status.ERROR, NetworkUtil.noAuthErr)
    }

    suspend fun modifyFavoritesEndpoint(modifyFavoritesBody: ModifyFavoritesBody): LiveDataWrapper<Array<String>> {
        return NetworkUtil.getAuthHeaders()?.let {
            makeApiCall { api.callModifyFavoritesEndpoint(
                    it,
                    modifyFavoritesBody
            ) }
        } ?: LiveDataWrapper.error(null, NetworkUtil.noAuthErr.message, Status.ERROR, NetworkUtil.noAuthErr)
    }
}
