/*
 * Builds a CameraCVFeatureApi from the retrofit instance inherited from AbstractNetworkHelper and
 * exposes it as a read-only property.
 */
package com.meltelin.core_infra.settings.cvfeature.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.settings.cvfeature.api.CameraCVFeatureApi

import javax.inject.Singleton

@Singleton
class CameraCVFeatureNetworkHelper : AbstractNetworkHelper() {
    val api: CameraCVFeatureApi

    init {
        api = retrofit.create(
            CameraCVFeatureApi::class.java
        )
    }
}
