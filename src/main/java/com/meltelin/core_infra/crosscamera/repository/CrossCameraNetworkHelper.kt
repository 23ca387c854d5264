/*
 * Supplies the cross camera API client, built on the shared network helper's setup except that its
 * HTTP client's read timeout is raised.
 */
package com.meltelin.core_infra.crosscamera.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.crosscamera.api.CrossCameraApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class CrossCameraNetworkHelper : AbstractNetworkHelper() {

    // Cross camera searches get a longer read timeout than the default client.
    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        super.onBuildHttpClient(builder)
            .readTimeout(READ_TIMEOUT_MINS, TimeUnit.MINUTES)

    val api: CrossCameraApi = retrofit.create(CrossCameraApi::class.java)

    companion object {
        // Read as minutes by onBuildHttpClient, so a search response may take up to 2 minutes
        // before the read times out.
        private const val READ_TIMEOUT_MINS: Long = 2
    }
}
