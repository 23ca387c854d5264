/*
 * Exposes the result of setting an organization's user settings as read-only LiveData: the view
 * model posts a loading state, runs SetUserSettingsUseCase in viewModelScope with the
 * organization's ID, and posts whatever wrapper the use case passes to its callback.
 */
package com.meltelin.android.skyline.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltelin.android.skyline.domain.SetUserSettingsUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper
import com.meltelin.common.models.organization.Organization
import com.meltelin.core_infra.user.api.UserSettingsResponse
import javax.inject.Inject

class UserViewModel @Inject
constructor(
    private val userSettingsUseCase: SetUserSettingsUseCase
) : ViewModel() {

    private val userSettingsOrganization: MutableLiveData<LiveDataWrapper<UserSettingsResponse>> = MutableLiveData()
    val userSettingsOrganizationResponse: LiveData<LiveDataWrapper<UserSettingsResponse>>
        get() = userSettingsOrganization

    fun setUserSettingsOrganization(organization: Organization) {
        // postValue lets the callback run off the main thread; if both posts happen before the
        // main thread dispatches, observers see only the result, not loading.
        userSettingsOrganization.postValue(LiveDataWrapper.loading())
        userSettingsUseCase.invoke(SetUserSettingsUseCase.Params(organization.id), viewModelScope) {
            userSettingsOrganization.postValue(it)
        }
    }
}
