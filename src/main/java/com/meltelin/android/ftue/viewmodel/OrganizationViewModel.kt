/*
 * Renames an organization on the server and reloads app data only if the rename succeeds, then
 * reports the combined outcome through modifyOrganizationResponse. Observers see loading, followed
 * by either a success carrying whether the reload succeeded or error(false) when the rename
 * failed.
 */
package com.meltelin.android.ftue.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltelin.android.ftue.domain.ModifyOrganizationUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.cameras.apis.domain.Status
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.appinit.domain.AppDataUseCase
import com.meltelin.core_infra.organization.api.OrgModifyRequestBody

import javax.inject.Inject

class OrganizationViewModel @Inject constructor(
    private val modifyOrganizationUseCase: ModifyOrganizationUseCase,
    private val appDataUseCase: AppDataUseCase,
) : ViewModel() {

    private val modifyOrgLiveData: MutableLiveData<LiveDataWrapper<Boolean>> =
        MutableLiveData()

    // modify Organization response, determines if modify Organization network call was successful
    val modifyOrganizationResponse: LiveData<LiveDataWrapper<Boolean>>
        get() = modifyOrgLiveData

    // Updates the Org name on the server, then reloads app data
    fun modifyOrganization(organization: Organization, name: String) {
        modifyOrgLiveData.postValue(LiveDataWrapper.loading())
        // Only the organization's id is taken from the model, and the new name comes from the
        // argument.
        val requestBody = OrgModifyRequestBody(organization.id, name)

        modifyOrganizationUseCase.invoke(
                ModifyOrganizationUseCase.Params(requestBody),
                viewModelScope) { moveSitesToOrgResponse ->
            if (moveSitesToOrgResponse.status == Status.SUCCESS) {
                // Runs inside the rename callback, so the reload starts only after the server
                // accepted the new name. A successful rename followed by a failed reload still
                // ends as success(false, message).
                appDataUseCase.invoke(viewModelScope) { responseWrapper ->
                    val orgModified =
                            LiveDataWrapper.success(responseWrapper.status == Status.SUCCESS, responseWrapper.message)
                    modifyOrgLiveData.postValue(orgModified)
                }
            } else {
                // The rename response's message is not carried into this error.
                modifyOrgLiveData.postValue(LiveDataWrapper.error(false))
            }
        }
    }
}
