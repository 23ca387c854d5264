/*
 * Builds the SensorApi client from the inherited Retrofit setup and extends the base OkHttp client
 * with a two-minute read timeout.
 */
package com.meltelin.core_infra.sensors.repository

import com.meltelin.common.helpers.AbstractNetworkHelper
import com.meltelin.core_infra.sensors.api.SensorApi
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class SensorNetworkHelper : AbstractNetworkHelper() {

    val api: SensorApi = retrofit.create(SensorApi::class.java)

    override fun onBuildHttpClient(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return super.onBuildHttpClient(builder)
            .readTimeout(2, TimeUnit.MINUTES)
    }
}
