/*
 * Sends site create, rename and camera-reorder requests through one Retrofit SitesApi held by this
 * singleton. Each suspend method first gets auth headers and returns NetworkUtil.NO_AUTH_ERROR
 * without a network call if there are none; otherwise makeApiCall wraps the request result.
 * reorderSiteAndSave instead works by callbacks on the object's own scope, chaining a reorder, an
 * app data reload and a sticky event.
 */
package com.meltelin.android.sites.helper

import com.meltelin.android.sites.api.SitesApi
import com.meltelin.android.sites.comms.UpdateGroupsEvent
import com.meltelin.android.sites.data.NewSite
import com.meltelin.android.sites.data.NewSiteResult
import com.meltelin.android.sites.data.SiteModifyRequest
import com.meltelin.android.sites.data.SiteReorderCameraRequest
import com.meltelin.android.sites.domain.ReorderSiteUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.cameras.apis.domain.makeApiCall
import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.appinit.repository.AppInitRepository
import com.meltelin.core_infra.network.NetworkUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus

object SitesHelper : AbstractNetworkHelper() {

    /**
     * Built once from the inherited retrofit instance, so every call here shares one SitesApi
     * proxy.
     */
    private val api = retrofit.create(SitesApi::class.java)
    /**
     * Lives as long as the object, runs work on Dispatchers.Default, and nothing here cancels it.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Default)

    suspend fun createNewSite(orgId: String, name: String): LiveDataWrapper<NewSiteResult> {
        // run makes the headers the receiver this, which the lambda passes to the API; null
        // headers skip the call.
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { api.createNewSite(this, NewSite(name, orgId)) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun modifySite(cameraGroupId: String, name: String): LiveDataWrapper<Any> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall { api.modifySite(this, SiteModifyRequest(cameraGroupId, name)) }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    suspend fun reorderSite(cameraGroupId: String, cameraIds: Array<String>): LiveDataWrapper<Any> {
        return NetworkUtil.getAuthHeaders()?.run {
            makeApiCall {
                // Goes to the same modifySite endpoint as a rename, differing only in the request
                // body.
                api.modifySite(this, SiteReorderCameraRequest(cameraGroupId, cameraIds))
            }
        } ?: NetworkUtil.NO_AUTH_ERROR
    }

    // Reorders the site, then reloads app data and notifies listeners that groups changed.
    fun reorderSiteAndSave(cameraGroupId: String, cameraIds: Array<String>, initRepo: AppInitRepository) {
        ReorderSiteUseCase().invoke(ReorderSiteUseCase.Params(cameraGroupId, cameraIds),
                scope) {
            // App data is reloaded only after a successful reorder; on failure nothing is reloaded
            // or posted.
            if (it.status == Status.SUCCESS) {
                AppDataUseCase(initRepo).invoke(scope) { response ->
                    if (response.status == Status.SUCCESS)
                        // A sticky post stays available to subscribers that register later; the
                        // string names the caller.
                        EventBus.getDefault().postSticky(UpdateGroupsEvent("reorderSiteAndSave"))
                }
            }
        }
    }
}
