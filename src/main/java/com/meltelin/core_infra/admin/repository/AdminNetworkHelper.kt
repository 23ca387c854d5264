/*
 * Network helper that builds AdminApi from the inherited Retrofit setup and lengthens the read
 * timeout for its client.
 */
package com.meltelin.core_infra.admin.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.admin.api.AdminApi
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Singleton
class AdminNetworkHelper : AbstractNetworkHelper() {
    /**
     * Created during construction from the inherited retrofit instance.
     */
    val api: AdminApi = retrofit.create(AdminApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Keeps the base builder settings and only adds a two-minute read timeout.
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }
}
