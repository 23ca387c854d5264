/*
 * Creates a new site for the current organization and reports the outcome through siteLiveData as
 * loading, error or success. createNewSite first posts loading, then runs the create-site use case
 * in viewModelScope. On success it asks the refresher to keep reloading sites until the returned
 * site appears in AppState's current sites. Once it is found, a sticky admin-cache update event is
 * posted and the matching site from AppState is published as success.
 */
package com.meltelin.android.siteselector.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.sites.domain.CreateSiteUseCase
import com.meltelin.android.sites.viewmodel.AppInitRefresherViewModel
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.AppState
import com.meltelin.common.models.cameras.CameraGroup
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import org.greenrobot.eventbus.EventBus
import com.meltelin.android.sites.comms.UpdateAdminCacheEvent
import javax.inject.Inject

class SiteSelectorViewModel @Inject constructor(appDataUseCase: AppDataUseCase) :
    ViewModel() {

    private val appInitRefresherViewModel = AppInitRefresherViewModel(appDataUseCase)

    private val createSiteUseCase = CreateSiteUseCase()

    val siteLiveData: MutableLiveData<LiveDataWrapper<CameraGroup>> =
        MutableLiveData()

    fun createNewSite(siteName: String) {
        siteLiveData.value = LiveDataWrapper.loading()
        val orgId = AppState.currentOrg?.id
        // A null or blank org id publishes an error, replacing the loading value set just above.
        if (orgId.isNullOrBlank()) {
            siteLiveData.value =
                LiveDataWrapper.error(null, "Organization cannot be empty", Status.ERROR, null)
        }
        orgId?.let {
            createSiteUseCase.invoke(CreateSiteUseCase.Params(siteName, it), viewModelScope) {
                if (it.status == Status.SUCCESS) {
                    // Only the first returned camera group is treated as the new site.
                    val site = it.data?.cameraGroups?.firstOrNull()
                    appInitRefresherViewModel.refreshSitesUntil(object :
                        AppInitRefresherViewModel.PendingRefreshCallback {

                        // The refresher checks this after each reload, and a true result ends the
                        // refresh, so success is published only once AppState lists the new site.
                        override fun isSatisfied(): Boolean {
                            for (siteItr: CameraGroup in AppState.getCurrentSites()) {
                                if (siteItr.id == site?.id) {
                                    EventBus.getDefault().postSticky(UpdateAdminCacheEvent("SiteSelectorViewModel"))
                                    siteLiveData.value =
                                        LiveDataWrapper.success(siteItr)
                                    return true
                                }
                            }
                            return false
                        }
                    })

                } else {
                    // Any non-success status from the use case becomes this generic error.
                    siteLiveData.value =
                        LiveDataWrapper.error(null, "Site could not be created", Status.ERROR, null)
                }
            }
        }
    }
}
