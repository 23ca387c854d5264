/*
 * Use case that hands a ClaimLicense request object to CameraInstallHelper.claimLicense and
 * returns its wrapper; no field of the request is read or checked here.
 */
package com.meltelin.android.install.domain

import com.meltelin.android.install.data.ClaimLicense
import com.meltelin.android.install.helper.CameraInstallHelper
import com.meltelin.cameras.apis.domain.AbstractUseCase
import com.meltelin.cameras.apis.domain.LiveDataWrapper

class ClaimLicenseUseCase :  AbstractUseCase<LiveDataWrapper<out Any>, ClaimLicenseUseCase.Params>() {

    override suspend fun run(params: ClaimLicenseUseCase.Params): LiveDataWrapper<out Any> {
        return CameraInstallHelper.claimLicense(params.claimLicense)
    }

    data class Params(val claimLicense: ClaimLicense)
}
