/*
 * Creates the camera settings Retrofit API from the inherited retrofit instance and extends the
 * inherited HTTP client setup with a two-minute read timeout.
 */
package com.meltelin.core_infra.settings.camera.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.settings.camera.api.CameraSettingsApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class CameraSettingsNetworkHelper : AbstractNetworkHelper() {
    val api: CameraSettingsApi = retrofit.create(CameraSettingsApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }
}
